/*
 * Fills three scroll pickers once in the constructor with fixed labels: a list of dates starting
 * today, hours 00–23 and minutes 00–59. setTime later sizes the pickers and selects positions, and
 * getSelectedTime turns each picker's index back into text. A picker's index and its displayed
 * label always match, because every range starts at 0.
 */
package com.dallelin.consumer.widget.wheel;

import android.view.View;
import android.widget.NumberPicker;

import com.dallelin.consumer.R;

import java.text.SimpleDateFormat;
import java.util.Calendar;

/**
 * Date, hour and minute wheels over the views of R.layout.time_picker (ids date, hour, min),
 * plain scroll pickers. The dates run from today over the next DAYS days, each shown as its
 * weekday and its month and day, e.g. "周一 12月15日".
 */
public class WheelTimePicker {
	private static final int DAYS = 30;
	/**
	 * Indexed by DAY_OF_WEEK minus one, because Calendar numbers Sunday as 1; for example, Monday
	 * (2) picks index 1.
	 */
	private static final String[] WEEKDAYS = { "周日", "周一", "周二", "周三", "周四", "周五", "周六" };

	/** The screen height in pixels, set before setTime; each wheel is a quarter of it tall. */
	public int screenHeight;
	private final NumberPicker datePicker;
	private final NumberPicker hourPicker;
	private final NumberPicker minutePicker;

	public WheelTimePicker(View view) {
		datePicker = (NumberPicker) view.findViewById(R.id.date);
		hourPicker = (NumberPicker) view.findViewById(R.id.hour);
		minutePicker = (NumberPicker) view.findViewById(R.id.min);
		String[] dates = new String[DAYS];
		Calendar day = Calendar.getInstance();
		SimpleDateFormat format = new SimpleDateFormat("MM月dd日");
		// Each pass labels the current day and then steps forward one day, so dates[0] is today
		// and dates[29] is 29 days later; Calendar carries month and year ends over.
		for (int i = 0; i < DAYS; i++) {
			dates[i] = WEEKDAYS[day.get(Calendar.DAY_OF_WEEK) - 1] + " " + format.format(day.getTime());
			day.add(Calendar.DAY_OF_MONTH, 1);
		}
		setValues(datePicker, dates);
		setValues(hourPicker, twoDigits(24));
		setValues(minutePicker, twoDigits(60));
	}

	/**
	 * The range is set before the labels so that its size, values.length, already matches the
	 * array when the labels are attached.
	 */
	private static void setValues(NumberPicker picker, String[] values) {
		picker.setMinValue(0);
		picker.setMaxValue(values.length - 1);
		picker.setDisplayedValues(values);
	}

	private static String[] twoDigits(int count) {
		String[] values = new String[count];
		for (int i = 0; i < count; i++) {
			values[i] = String.format("%02d", i);
		}
		return values;
	}

	/** Sizes the wheels from screenHeight and turns them to today at hour:minute. */
	public void setTime(int hour, int minute) {
		for (NumberPicker picker : new NumberPicker[] { datePicker, hourPicker, minutePicker }) {
			// The pickers must already have layout params, as inflated children do. For example, a
			// screenHeight of 1920 makes each picker 480 pixels tall, and a screenHeight of 0
			// makes them 0 pixels tall.
			picker.getLayoutParams().height = screenHeight / 4;
		}
		datePicker.setValue(0);
		// The value is the label index, so hour must be in 0–23 and minute in 0–59 to land on the
		// matching label.
		hourPicker.setValue(hour);
		minutePicker.setValue(minute);
	}

	/** The chosen time as its date's text and HH:mm, e.g. "周一 12月15日 09:30". */
	public String getSelectedTime() {
		// getValue is an index into the labels that were set in the constructor, so the date text
		// is exactly what the wheel showed.
		return datePicker.getDisplayedValues()[datePicker.getValue()] + " "
				+ String.format("%02d:%02d", hourPicker.getValue(), minutePicker.getValue());
	}
}
