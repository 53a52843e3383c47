/*
 * Task posted with a 50 ms delay from GalleryAdapter.getView. When it runs, it reads imageUrls at
 * the stored index and loads that image into the ImageView through the application image loader.
 */
package com.dallelin.consumer.adapter;

import android.widget.ImageView;

import com.dallelin.consumer.SSWineApplication;

final class GalleryImageLoader implements Runnable {
    
	//用于显示图片的图片控件
    private final ImageView imageView;
    //图片从哪里来
    final GalleryAdapter adapter;
    //图片的位置索引
    private final int index;
    
    GalleryImageLoader(GalleryAdapter galleryAdapter, ImageView imgView, int imgIndex) {
        adapter = galleryAdapter;
        imageView = imgView;
        index = imgIndex;
    }

    public final void run() {
        //加载图片
        SSWineApplication.getImageLoader().displayImage(this.imageView, adapter.imageUrls[this.index]);
    }
}
