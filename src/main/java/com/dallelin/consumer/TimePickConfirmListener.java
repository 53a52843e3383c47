/*
 * Checks the time chosen in the wheel picker when its dialog is confirmed. It rebuilds a full date
 * string with the deadline year, parses it, and rejects past times with a toast. A time under ten
 * minutes away gets a warning but is still accepted, and any accepted choice is shown in timeView.
 */
package com.dallelin.consumer;

import android.content.DialogInterface;
import android.widget.Toast;

import com.dallelin.consumer.utils.Logger;
import com.dallelin.consumer.widget.wheel.WheelTimePicker;

import java.text.ParseException;
import java.util.Calendar;

final class TimePickConfirmListener implements DialogInterface.OnClickListener {

    TimePickConfirmListener(CallBidActivity owner, WheelTimePicker wheelPicker,
            Calendar calendar) {
        this.owner = owner;
        this.wheelPicker = wheelPicker;
        this.calendar = calendar;
    }

    public final void onClick(DialogInterface arg0, int arg1) {

        String str = wheelPicker.getSelectedTime();

        // Replaces the first two characters of the picker text with the deadline's year. The rest
        // must match MM月dd日 HH:mm or parsing fails.
        str = CallBidActivity.deadlineYear(calendar, str.substring(2)) + "年" + str.substring(2);

        try {
            if (CallBidActivity.parseToMillis("yy年MM月dd日 HH:mm", str)
                    - System.currentTimeMillis() < 0) {
                Logger.showToast(this.owner, "不能选择以前的时间", Toast.LENGTH_SHORT);
            } else {
                // 10 * 60 * 1000 is ten minutes in milliseconds. A time 5 minutes ahead gives
                // 300000, so the warning shows and the time is still set.
                if (CallBidActivity.parseToMillis("yy年MM月dd日 HH:mm", str)
                        - System.currentTimeMillis() < 10 * 60 * 1000)
                    Logger.showToast(this.owner, "设定的时间这么短，有可能收不到商家的回应喔！",
                            Toast.LENGTH_SHORT);
                // timeView gets the picker's own text, not the rebuilt string with the year.
                owner.timeView.setText(wheelPicker.getSelectedTime());
            }
        } catch (ParseException e) {
            // A parse failure is only logged, and timeView keeps its old text.
            e.printStackTrace();
        }
    }

    final CallBidActivity owner;
    private final Calendar calendar;
    private final WheelTimePicker wheelPicker;

}
