/*
 * Background thread that sends the editor's item id and count to ApiClient.updateCartCount along
 * with the handler for the reply. The count is read when run executes, not when the thread is
 * created.
 */
package com.dallelin.consumer.adapter;

import android.os.Handler;

import com.dallelin.consumer.utils.ApiClient;

final class UpdateCartThread extends Thread{
    //监听
    final ConfirmEditListener confirmListener;
    //异步处理机制
    private final Handler handler;
    UpdateCartThread(ConfirmEditListener confirmEditListener, Handler updateHandler){
        confirmListener = confirmEditListener;
        handler = updateHandler;
    }

    @Override
    public void run(){
         ApiClient.updateCartCount(confirmListener.editor.item.id, String.valueOf(confirmListener.editor.count),handler);
    }
}
