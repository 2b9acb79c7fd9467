/*
 * Builds a year-month-day picker with the pickerview library, preselected to the current date; the
 * chosen date reaches the listener given at construction.
 */
package com.app.appmana.utils.timepicker;

import android.content.Context;

import com.bigkoo.pickerview.builder.TimePickerBuilder;
import com.bigkoo.pickerview.listener.OnTimeSelectListener;
import com.bigkoo.pickerview.view.TimePickerView;

import java.util.Calendar;

/**
 * 日期选择器（年、月、日），如选生日。initDate() 建好选择器后返回，调用方 show()；
 * 点确定时把选中的日期交给 listener。
 */
public class TimePickerUtils {

    /**
     * Replaced on every initDate call, so whatever the constructor received is overwritten.
     */
    private TimePickerView pvTime;
    private final Context context;
    private final OnTimeSelectListener listener;

    /**
     * @param pvTime 已有的选择器（可为空），initDate 时重建
     */
    public TimePickerUtils(TimePickerView pvTime, Context context, OnTimeSelectListener listener) {
        this.pvTime = pvTime;
        this.context = context;
        this.listener = listener;
    }

    /**
     * 建年、月、日三列的选择器，从今天开始。
     */
    public TimePickerView initDate() {
        pvTime = new TimePickerBuilder(context, listener)
                .setDate(Calendar.getInstance())
                .setType(new boolean[]{true, true, true, false, false, false})
                .setContentTextSize(15)
                .isCenterLabel(false)
                .build();
        return pvTime;
    }
}
