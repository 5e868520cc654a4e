package com.dalveren.ui.component.picker;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.LinearLayout;
import android.widget.NumberPicker;

import java.util.Calendar;

/**
 * Date picker of the bottom sheet: year, month and day wheels side by side. Months run from 1 to 12.
 * The type hides the day wheel (TYPE_MONTH) or the month and day wheels (TYPE_YEAR). Minimum and
 * maximum dates narrow the wheels so that no date outside them can be picked.
 */
public class PDatePicker extends LinearLayout {

    public static final int TYPE_DATE = 0;
    public static final int TYPE_MONTH = 1;
    public static final int TYPE_YEAR = 2;

    private static final int FIRST_YEAR = 1900;
    private static final int LAST_YEAR = 2100;

    private final YearPicker yearPicker;
    private final NumberPicker monthPicker;
    private final NumberPicker dayPicker;
    private final Calendar minDate = Calendar.getInstance();
    private final Calendar maxDate = Calendar.getInstance();

    public PDatePicker(Context context) {
        this(context, null);
    }

    public PDatePicker(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(HORIZONTAL);
        minDate.set(FIRST_YEAR, Calendar.JANUARY, 1);
        maxDate.set(LAST_YEAR, Calendar.DECEMBER, 31);
        yearPicker = new YearPicker(context);
        monthPicker = new NumberPicker(context);
        dayPicker = new NumberPicker(context);
        NumberPicker.OnValueChangeListener listener = (picker, oldVal, newVal) -> updateRanges();
        for (NumberPicker picker : new NumberPicker[]{yearPicker, monthPicker, dayPicker}) {
            picker.setOnValueChangedListener(listener);
            addView(picker, new LayoutParams(0, LayoutParams.WRAP_CONTENT, 1f));
        }
        Calendar today = Calendar.getInstance();
        setSelectedDate(today.get(Calendar.YEAR), today.get(Calendar.MONTH) + 1, today.get(Calendar.DAY_OF_MONTH));
    }

    public void setType(int type) {
        monthPicker.setVisibility(type == TYPE_YEAR ? GONE : VISIBLE);
        dayPicker.setVisibility(type == TYPE_DATE ? VISIBLE : GONE);
    }

    public void setMinDate(long millis) {
        minDate.setTimeInMillis(millis);
        updateRanges();
    }

    public void setMaxDate(long millis) {
        maxDate.setTimeInMillis(millis);
        updateRanges();
    }

    public void setSelectedDate(int year, int month, int day) {
        // The wheels are opened wide first so that the values are not cut by the previous ranges.
        yearPicker.setMinValue(FIRST_YEAR);
        yearPicker.setMaxValue(LAST_YEAR);
        monthPicker.setMinValue(1);
        monthPicker.setMaxValue(12);
        dayPicker.setMinValue(1);
        dayPicker.setMaxValue(31);
        yearPicker.setValue(year);
        monthPicker.setValue(month);
        dayPicker.setValue(day);
        updateRanges();
    }

    public YearPicker getYearPicker() {
        return yearPicker;
    }

    public int getYear() {
        return yearPicker.getValue();
    }

    public int getMonth() {
        return monthPicker.getValue();
    }

    public int getDay() {
        return dayPicker.getValue();
    }

    /** Narrows each wheel to the dates between the minimum and maximum, keeping the values inside. */
    private void updateRanges() {
        int year = clamp(yearPicker.getValue(), minDate.get(Calendar.YEAR), maxDate.get(Calendar.YEAR));
        yearPicker.setMinValue(minDate.get(Calendar.YEAR));
        yearPicker.setMaxValue(maxDate.get(Calendar.YEAR));
        yearPicker.setValue(year);

        int firstMonth = year == minDate.get(Calendar.YEAR) ? minDate.get(Calendar.MONTH) + 1 : 1;
        int lastMonth = year == maxDate.get(Calendar.YEAR) ? maxDate.get(Calendar.MONTH) + 1 : 12;
        int month = clamp(monthPicker.getValue(), firstMonth, lastMonth);
        monthPicker.setMinValue(firstMonth);
        monthPicker.setMaxValue(lastMonth);
        monthPicker.setValue(month);

        Calendar monthStart = Calendar.getInstance();
        monthStart.set(year, month - 1, 1);
        boolean minMonth = year == minDate.get(Calendar.YEAR) && month == firstMonth && firstMonth == minDate.get(Calendar.MONTH) + 1;
        boolean maxMonth = year == maxDate.get(Calendar.YEAR) && month == lastMonth && lastMonth == maxDate.get(Calendar.MONTH) + 1;
        int firstDay = minMonth ? minDate.get(Calendar.DAY_OF_MONTH) : 1;
        int lastDay = maxMonth ? maxDate.get(Calendar.DAY_OF_MONTH) : monthStart.getActualMaximum(Calendar.DAY_OF_MONTH);
        int day = clamp(dayPicker.getValue(), firstDay, lastDay);
        dayPicker.setMinValue(firstDay);
        dayPicker.setMaxValue(lastDay);
        dayPicker.setValue(day);
    }

    private static int clamp(int value, int min, int max) {
        return Math.max(min, Math.min(max, value));
    }

    /** The year wheel. */
    public class YearPicker extends NumberPicker {
        YearPicker(Context context) {
            super(context);
        }

        /** Selects the year, kept inside the allowed dates. */
        public void setSelectedYear(int year) {
            setValue(clamp(year, getMinValue(), getMaxValue()));
            updateRanges();
        }
    }
}
