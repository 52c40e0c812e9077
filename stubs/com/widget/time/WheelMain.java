// Stand-in for the date-picker widget library's WheelMain: a small working picker made of three
// NumberPickers (year, month, day) placed in the given view.
package com.widget.time;

import android.view.View;
import android.view.ViewGroup;
import android.widget.NumberPicker;

import java.util.Calendar;
import java.util.Locale;

public class WheelMain {
	public int screenheight;
	private final View view;
	private NumberPicker wv_year;
	private NumberPicker wv_month;
	private NumberPicker wv_day;

	public WheelMain(View view) {
		this.view = view;
	}

	/**
	 * month is 0-based, as Calendar.MONTH gives it; years run from minYear to maxYear.
	 */
	public void initDateTimePicker2(int year, int month, int day, int maxYear, int textSize, int minYear) {
		ViewGroup group = (ViewGroup) view;
		group.removeAllViews();
		wv_year = picker(group, minYear, maxYear, Math.max(minYear, Math.min(year, maxYear)), textSize);
		wv_month = picker(group, 1, 12, month + 1, textSize);
		wv_day = picker(group, 1, 31, day, textSize);
		NumberPicker.OnValueChangeListener fitDays = new NumberPicker.OnValueChangeListener() {
			@Override
			public void onValueChange(NumberPicker picker, int oldVal, int newVal) {
				fitDays();
			}
		};
		wv_year.setOnValueChangedListener(fitDays);
		wv_month.setOnValueChangedListener(fitDays);
		fitDays();
	}

	private NumberPicker picker(ViewGroup group, int min, int max, int value, int textSize) {
		NumberPicker picker = new NumberPicker(view.getContext());
		picker.setMinValue(min);
		picker.setMaxValue(max);
		picker.setValue(value);
		picker.setTextSize(textSize);
		group.addView(picker);
		return picker;
	}

	private void fitDays() {
		Calendar calendar = Calendar.getInstance();
		calendar.clear();
		calendar.set(wv_year.getValue(), wv_month.getValue() - 1, 1);
		wv_day.setMaxValue(calendar.getActualMaximum(Calendar.DAY_OF_MONTH));
	}

	public String getTime() {
		return String.format(Locale.US, "%d-%02d-%02d", wv_year.getValue(), wv_month.getValue(), wv_day.getValue());
	}
}
