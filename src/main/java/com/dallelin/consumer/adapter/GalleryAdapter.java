package com.dallelin.consumer.adapter;

import android.content.Context;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;

import com.dallelin.consumer.R;

/**
 * 商品图片画廊
 */
public final class GalleryAdapter extends BaseAdapter {
    
    // 图片URL
    String[] imageUrls;
    // 依赖的上下文
    private Context context;
    // 用于图片展示的handler
    private Handler handler = new Handler();
    
    /**
     * 构造函数
     * @param ctx 上下文
     * @param urls 图片资源路径
     */
    public GalleryAdapter(Context ctx, String[] urls) {
        // handler was created with the adapter, so image loads run on the thread that constructed
        // it, which needs a Looper.
        this.context = ctx;
        this.imageUrls = urls;
    }
    /**
     * 图片数量
     * @return int(图片的总数量)
     */
    public final int getCount() {
        // urls must be non-null; each position indexes imageUrls directly.
        return this.imageUrls.length;
    }

    /**
     * 获得对象
     * @param position
     * @return Object
     */
    public final Object getItem(int position) {
        return this.imageUrls[position];
    }

    /**
     * 获得ID
     * @param pos
     * @return long
     */
    public final long getItemId(int pos) {
        return pos;
    }

    /**
     * 获得图片
     * @param position
     * @param convertView
     * @param parent
     * @return View
     */
    public final View getView(int position, View convertView, ViewGroup parent) {
        // A fresh row is inflated on every call, and its image is loaded 50 ms later through
        // handler, so getView returns before the image is set.
        View view = LayoutInflater.from(this.context).inflate(R.layout.ads_product_item, null);
        ImageView imageView = (ImageView) view.findViewById(R.id.ads_product_gallery_image);
        //加载图片
        handler.postDelayed(new GalleryImageLoader(this, imageView, position), 50);
        return view;
    }
}
