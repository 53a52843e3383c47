package com.dallelin.consumer;

import android.view.View;

import com.dallelin.consumer.utils.AppHelper;
import com.dallelin.consumer.utils.Logger;

/**
 * Submit handler for the address form; collects the form and extras and passes them to
 * AddressSubmitThread2.
 */
final class AddressSubmitListener2
  implements View.OnClickListener
{
  final ReviseDeliveryAddress address;

  AddressSubmitListener2(ReviseDeliveryAddress paramReviseDeliveryAddress)
  {
    this.address = paramReviseDeliveryAddress;
  }

  @Override
  public final void onClick(View paramView)
  {
    Object localObject1 = this.address.extras.getString("id");
    Object localObject2 = this.address.extras.getString("prov");
    Object localObject3 = this.address.citySpinner.getSelectedItem().toString();
    Object localObject4 = this.address.districtSpinner.getSelectedItem().toString();
    String str1 = this.address.consigneeNameField.getText().toString();
    String str2 = this.address.consigneePhoneField.getText().toString();
    // An invalid phone number shows a toast and returns before anything is sent.
    if (!AppHelper.isValidPhoneNumber(str2))
    {
      Logger.showToast(this.address, "请输入正确的手机号码", 0);
      return;
    }
    Object localObject5 = this.address.detailAddressField.getText().toString();
    String str3 = this.address.extras.getString("zipcode");
    // isDefault is stored on the activity as "1" or "0" before the thread starts.
    if (this.address.isDefault)
      this.address.isDefaultValue = "1";
    else
      this.address.isDefaultValue = "0";
    new AddressSubmitThread2(this, (String)localObject1, (String)localObject2, (String)localObject3, (String)localObject4, str1, str2, (String)localObject5, str3).start();
  }
}
