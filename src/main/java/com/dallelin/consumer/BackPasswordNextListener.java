/*
 * On click, starts a new BackPassWord screen carrying the typed phone and code as the extras
 * number and code. It then finishes this screen so it leaves the back stack.
 */
package com.dallelin.consumer;

import android.content.Intent;
import android.view.View;

final class BackPasswordNextListener implements android.view.View.OnClickListener {

	final BackPassWord page;

	BackPasswordNextListener(BackPassWord backpassword) {
		page = backpassword;
	}

	@Override
	public final void onClick(View view) {
		page.intent = new Intent(page, BackPassWord.class);
		page.intent.putExtra("number", page.phoneEdit.getText().toString());
		page.intent.putExtra("code", page.codeEdit.getText().toString());
		page.startActivity(page.intent);
		page.finish();
	}
}
