/*
 * Dialog button handler that does nothing, so a tap only dismisses the dialog and leaves the
 * introduction screen open.
 */
package com.dallelin.consumer;

import android.content.DialogInterface;

final class IntroduceNoOpDialogListener implements DialogInterface.OnClickListener {
	final IntroduceActivity owner;

	IntroduceNoOpDialogListener(IntroduceActivity owner) {
		this.owner = owner;
	}

	public final void onClick(DialogInterface i, int j) {
	}
}
