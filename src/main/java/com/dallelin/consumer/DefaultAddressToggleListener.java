/*
 * Flips the screen's isDefault flag on each tap and redraws the check image from the new value.
 * The "1"/"0" string is derived from this flag later, when the address is submitted.
 */
package com.dallelin.consumer;

import android.view.View;

final class DefaultAddressToggleListener
  implements View.OnClickListener
{
  final ReviseDeliveryAddress address;

  DefaultAddressToggleListener(ReviseDeliveryAddress paramReviseDeliveryAddress)
  {
    this.address = paramReviseDeliveryAddress;
  }

  @Override
  public final void onClick(View paramView)
  {
    this.address.isDefault = (!this.address.isDefault);
    ReviseDeliveryAddress localReviseDeliveryAddress = this.address;
    ReviseDeliveryAddress.setDefaultIcon(this.address.defaultCheckImage, this.address.isDefault);
  }
}
