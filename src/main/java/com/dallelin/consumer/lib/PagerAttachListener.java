/*
 * Page-change listener that can also be handed the ViewPager it observes.
 */
package com.dallelin.consumer.lib;

import android.support.v4.view.ViewPager;

public interface PagerAttachListener extends ViewPager.OnPageChangeListener {
   void onAttachPager(ViewPager viewPager);
}
