/*
 * Parcelable creator that rebuilds CirclePageIndicator saved state from a parcel and allocates
 * typed arrays of that state.
 */
package com.dallelin.consumer.lib;

import android.os.Parcel;
import android.os.Parcelable;

final class SavedStateCreator implements Parcelable.Creator {
   public final Object[] newArray(int size) {
      return new CirclePageIndicator.SavedState[size];
   }

   public final Object createFromParcel(Parcel in) {
      return new CirclePageIndicator.SavedState(in, (byte)0);
   }
}
