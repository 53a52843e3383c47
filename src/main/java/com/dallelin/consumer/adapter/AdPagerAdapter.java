/*
 * Feeds a ViewPager with ad images, reporting an effectively endless count and mapping each page
 * position onto the ad list by remainder so paging wraps. Each page inflates an image item, loads
 * the ad's pic through the application's image loader with a preloaded default bitmap as
 * placeholder, and attaches an AdClickListener that reads the shared context field. With an empty
 * list every page shows the default drawable and gets no click handler.
 */
package com.dallelin.consumer.adapter;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Parcelable;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;

import com.dallelin.consumer.R;
import com.dallelin.consumer.SSWineApplication;
import com.dallelin.consumer.model.AdInfo;

import java.util.List;

public final class AdPagerAdapter
extends PagerAdapter {
    Context context;
    private List ads;
    /**
     * Decoded once in the constructor and handed to every displayImage call as the placeholder.
     */
    private Bitmap defaultImage;

    public AdPagerAdapter (Context context, List list) {
        this.context = context;
        this.ads = list;
        this.defaultImage = BitmapFactory.decodeResource(context.getResources(), R.drawable.ads_default);
    }

    @Override
    public final void destroyItem (View view, int n, Object object) {
        ((ViewPager)view).removeView((View)object);
    }

    @Override
    public final void finishUpdate (View view) {
    }

    // Effectively endless paging; positions wrap around the ad list
    @Override
    public final int getCount () {
        return Integer.MAX_VALUE;
    }

    @Override
    public final Object instantiateItem (View view, int n) {
        // Example: with 3 ads, position 7 gives 7 % 3 = 1, the second ad; the size check avoids a
        // division by zero when the list is empty.
        AdInfo adInfo = this.ads.size() == 0 ? null : (AdInfo)this.ads.get(n % this.ads.size());
        View itemView = LayoutInflater.from(this.context).inflate(R.layout.ads_item, null);
        ImageView imageView = (ImageView)itemView.findViewById(R.id.ads_gallery_image);
        if (this.ads.size() == 0) {
            imageView.setImageResource(R.drawable.ads_default);
        } else {
            SSWineApplication.getImageLoader().displayImage(imageView, ((AdInfo)this.ads.get(n % this.ads.size())).pic, this.defaultImage, 0);
        }
        if (adInfo != null) {
            imageView.setOnClickListener(new AdClickListener(this, adInfo));
        }
        ((ViewPager)view).addView(itemView, 0);
        return itemView;
    }

    @Override
    public final boolean isViewFromObject (View view, Object object) {
        // Pages are matched by identity because instantiateItem returns the inflated view itself
        // as the page key.
        return view == ((View)object);
    }

    @Override
    public final void restoreState (Parcelable parcelable, ClassLoader classLoader) {
    }

    @Override
    public final Parcelable saveState () {
        return null;
    }

    @Override
    public final void startUpdate (View view) {
    }
}
