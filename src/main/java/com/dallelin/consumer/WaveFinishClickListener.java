/*
 * Click handler that calls its AWaveFragment's finish() method and does nothing else.
 */
package com.dallelin.consumer;

import android.view.View;

final class WaveFinishClickListener implements View.OnClickListener {
    final AWaveFragment fragment;

    WaveFinishClickListener(AWaveFragment aWaveFragment) {
        this.fragment = aWaveFragment;
    }

    @Override
    public final void onClick(View v) {
        this.fragment.finish();
    }
}
