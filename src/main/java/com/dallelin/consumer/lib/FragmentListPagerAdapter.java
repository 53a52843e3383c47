/*
 * Serves a fixed list of fragments to a view pager, one page per list entry, in list order.
 */
package com.dallelin.consumer.lib;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentStatePagerAdapter;

import java.util.ArrayList;

public final class FragmentListPagerAdapter extends FragmentStatePagerAdapter {
   /**
    * Held by reference, not copied. Each element must be a Fragment, or getItem throws
    * ClassCastException.
    */
   private ArrayList fragments;

   public FragmentListPagerAdapter(FragmentManager fm, ArrayList fragments) {
      super(fm);
      this.fragments = fragments;
   }

   public final Fragment getItem(int position) {
      return (Fragment)this.fragments.get(position);
   }

   public final int getCount() {
      return this.fragments.size();
   }
}
