/*
 * Click handler that hides the owning fragment's helpLayout with GONE, so the panel also stops
 * taking layout space.
 */
package com.dallelin.consumer;

import android.view.View;

final class AWaveHideListener2 implements View.OnClickListener {

    AWaveHideListener2(AWaveFragment owner) {
        this.owner = owner;
    }

    @Override
    public final void onClick(View v) {
        owner.helpLayout.setVisibility(View.GONE);
    }

    final AWaveFragment owner;

}
