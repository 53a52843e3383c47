/*
 * Dialog button handler that finishes the introduction screen, whichever button index it receives.
 */
package com.dallelin.consumer;

import android.content.DialogInterface;

final class IntroduceCloseDialogListener implements DialogInterface.OnClickListener {
	final IntroduceActivity owner;

	IntroduceCloseDialogListener(IntroduceActivity owner) {
		this.owner = owner;
	}

	public final void onClick(DialogInterface dialogInterface, int which) {
		owner.finish();
	}
}
