/*
 * Marks the price option "/500以上" as chosen in a popup held by the AWaveClickListener's fragment:
 * the text goes into priceText, popupText11 turns red and popupText7 to popupText10 go back to
 * black.
 */
package com.dallelin.consumer;

import android.graphics.Color;
import android.view.View;

final class PriceRangeHintClickListener
  implements View.OnClickListener
{
  final AWaveClickListener panel;

  PriceRangeHintClickListener(AWaveClickListener paramAWaveClickListener)
  {
    this.panel = paramAWaveClickListener;
  }

  public final void onClick(View paramView)
  {
    this.panel.fragment.priceText.setText("/500以上");
    this.panel.fragment.popupText11.setTextColor(Color.rgb(204, 51, 0));
    // -16777216 is 0xFF000000, opaque black.
    this.panel.fragment.popupText8.setTextColor(-16777216);
    this.panel.fragment.popupText9.setTextColor(-16777216);
    this.panel.fragment.popupText10.setTextColor(-16777216);
    this.panel.fragment.popupText7.setTextColor(-16777216);
  }
}
