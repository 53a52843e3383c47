/*
 * Mirrors the popup's visibility on the fragment's shakeButton, reached through the
 * AWaveClickListener owner. It shows shake_next while the popup is visible and shake_top once it
 * hides.
 */
package com.dallelin.consumer;

import com.dallelin.consumer.utils.PopupMenuHelper;

final class ShakeStateListener implements PopupMenuHelper.PopupStateListener {
    final AWaveClickListener owner;

    ShakeStateListener(AWaveClickListener owner) {
        this.owner = owner;
    }   

    @Override
    public final void onStateChanged(boolean visible) {
        if (!visible) {
            owner.fragment.shakeButton.setBackgroundResource(R.drawable.shake_top);
            return;
        }
        owner.fragment.shakeButton.setBackgroundResource(R.drawable.shake_next);
    }
}
