/*
 * On each tab selection, stores the checked radio button of the tab group in the app-wide
 * lastTabIndex.
 */
package com.dallelin.consumer;

import android.widget.RadioGroup;

import com.dallelin.consumer.adapter.TabSwitcher;

final class CheckedRadioListener
  implements TabSwitcher.OnTabSelectedListener
{
  final SSWineActivity activity;

  CheckedRadioListener(SSWineActivity paramSSWineActivity)
  {
    this.activity = paramSSWineActivity;
  }

  @Override
  public final void onTabSelected(RadioGroup paramRadioGroup)
  {
    // The stored value is the button's view id, not a position in the group.
    SSWineApplication.lastTabIndex = paramRadioGroup.getCheckedRadioButtonId();
  }
}
