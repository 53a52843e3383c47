/*
 * Background loop behind banner auto-rotation: it sends the wrapped page index through the
 * handler, and the handler changes the pager, so this thread never touches views itself.
 */
package com.dallelin.consumer;

import android.os.Handler;
import android.os.Message;

final class BannerRotateTask implements Runnable {
    private final Handler handler;
    final ShopFragment owner;

    BannerRotateTask(ShopFragment owner, Handler netHandler) {
        this.owner = owner;
        this.handler = netHandler;
    }

    @Override
    public void run() {
        // move to the next banner every five seconds while the fragment is running
        while (owner.running) {

            // Wraps the index into range before it is sent, e.g. index 3 with 3 banners becomes
            // page 0; bannerCount must be nonzero here.
            owner.bannerIndex = owner.bannerIndex % owner.bannerCount; 
            
            Message msg = handler.obtainMessage(ShopFragment.bannerMessageWhat,
                    owner.bannerIndex, 0);
            handler.sendMessage(msg);

            // After running is cleared, the loop still finishes its current sleep before it checks
            // the flag and exits.
            try {
                Thread.sleep(5000);
            } catch (InterruptedException e) {
                e.printStackTrace();
            }
            owner.bannerIndex += 1; 
        }
    }
}
