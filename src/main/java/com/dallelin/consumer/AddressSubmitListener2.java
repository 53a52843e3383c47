/*
 * Handles the submit tap on the address-revision screen. It gathers the address id, province and
 * zip code from the screen's extras, the city and district from its spinners, and the consignee
 * name, phone and detail from its text fields. An invalid phone number is rejected with a toast;
 * otherwise all values go to an AddressSubmitThread2 started on a new thread.
 */
package com.dallelin.consumer;

import android.view.View;

import com.dallelin.consumer.utils.AppHelper;
import com.dallelin.consumer.utils.Logger;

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
    String id = this.address.extras.getString("id");
    String province = this.address.extras.getString("prov");
    String city = this.address.citySpinner.getSelectedItem().toString();
    String district = this.address.districtSpinner.getSelectedItem().toString();
    String name = this.address.consigneeNameField.getText().toString();
    String phone = this.address.consigneePhoneField.getText().toString();
    // The check runs before the detail field is read or isDefaultValue is touched, so a rejected
    // phone number leaves the screen's state unchanged.
    if (!AppHelper.isValidPhoneNumber(phone))
    {
      Logger.showToast(this.address, "请输入正确的手机号码", 0);
      return;
    }
    String detail = this.address.detailAddressField.getText().toString();
    String zipcode = this.address.extras.getString("zipcode");
    // isDefault is turned into "1" or "0" on the screen before the thread starts; the thread is
    // given this listener, so it can reach the screen and that value.
    if (this.address.isDefault)
      this.address.isDefaultValue = "1";
    else
      this.address.isDefaultValue = "0";
    new AddressSubmitThread2(this, id, province, city, district, name, phone, detail, zipcode).start();
  }
}
