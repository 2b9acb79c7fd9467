// Stand-in for Android-PickerView (com.bigkoo.pickerview, not served): date wheels (year, month,
// day, hours, minutes, seconds, as setType enables them). Fields without a wheel keep the value of
// the date set on it; returnData() gives the chosen Date to the select listener.
package com.bigkoo.pickerview.view;

import android.view.View;
import android.widget.NumberPicker;

import com.bigkoo.pickerview.configure.PickerOptions;

import java.util.Calendar;

public class TimePickerView extends BasePickerView {
    private static final int[] FIELDS = {Calendar.YEAR, Calendar.MONTH, Calendar.DAY_OF_MONTH,
            Calendar.HOUR_OF_DAY, Calendar.MINUTE, Calendar.SECOND};
    private static final int START_YEAR = 1900, END_YEAR = 2100;

    private final Calendar date = Calendar.getInstance();
    private final NumberPicker[] wheels = new NumberPicker[FIELDS.length];

    public TimePickerView(PickerOptions options) {
        super(options);
        if (options.date != null) {
            date.setTimeInMillis(options.date.getTimeInMillis());
        }
        for (int i = 0; i < FIELDS.length; i++) {
            final int field = FIELDS[i];
            NumberPicker wheel = addWheel();
            wheel.setVisibility(options.type != null && i < options.type.length && options.type[i] ? View.VISIBLE : View.GONE);
            wheel.setOnValueChangedListener((p, oldVal, newVal) -> {
                set(field, field == Calendar.MONTH ? newVal - 1 : newVal);
                refresh();
            });
            wheels[i] = wheel;
        }
        refresh();
    }

    /** Moves the wheels to this date. */
    public void setDate(Calendar calendar) {
        date.setTimeInMillis(calendar.getTimeInMillis());
        refresh();
    }

    @Override
    public void returnData() {
        if (options.timeSelectListener != null) {
            options.timeSelectListener.onTimeSelect(date.getTime(), clickView);
        }
    }

    // 换年/月时日子不溢出到下个月（1月31日 -> 2月28/29日）
    private void set(int field, int value) {
        int day = date.get(Calendar.DAY_OF_MONTH);
        date.set(Calendar.DAY_OF_MONTH, 1);
        date.set(field, value);
        if (field != Calendar.DAY_OF_MONTH) {
            date.set(Calendar.DAY_OF_MONTH, Math.min(day, date.getActualMaximum(Calendar.DAY_OF_MONTH)));
        }
    }

    private void refresh() {
        int year = date.get(Calendar.YEAR);
        range(wheels[0], Math.min(START_YEAR, year), Math.max(END_YEAR, year), year);
        range(wheels[1], 1, 12, date.get(Calendar.MONTH) + 1);
        range(wheels[2], 1, date.getActualMaximum(Calendar.DAY_OF_MONTH), date.get(Calendar.DAY_OF_MONTH));
        range(wheels[3], 0, 23, date.get(Calendar.HOUR_OF_DAY));
        range(wheels[4], 0, 59, date.get(Calendar.MINUTE));
        range(wheels[5], 0, 59, date.get(Calendar.SECOND));
    }

    private static void range(NumberPicker wheel, int min, int max, int value) {
        wheel.setMinValue(min);
        wheel.setMaxValue(max);
        wheel.setWrapSelectorWheel(false);
        wheel.setValue(value);
    }
}
