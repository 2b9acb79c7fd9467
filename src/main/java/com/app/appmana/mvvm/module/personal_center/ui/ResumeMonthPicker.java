/*
 * Opens a year-and-month picker from the pickerview library inside a custom layout that has its
 * own title, confirm and cancel controls. The confirm control makes the picker hand the chosen
 * date to the caller's listener and then closes it; cancel only closes it.
 */
package com.app.appmana.mvvm.module.personal_center.ui;

import android.content.Context;
import android.widget.TextView;

import com.app.appmana.R;
import com.bigkoo.pickerview.builder.TimePickerBuilder;
import com.bigkoo.pickerview.listener.OnTimeSelectListener;
import com.bigkoo.pickerview.view.TimePickerView;

import java.util.Calendar;

/** 简历里选年月的弹框（标题栏：取消、标题、完成），从 current（0 为今天）起选，完成时交给 listener。 */
final class ResumeMonthPicker {

    private ResumeMonthPicker() {
    }

    static TimePickerView show(Context context, String title, long current, OnTimeSelectListener listener) {
        Calendar calendar = Calendar.getInstance();
        if (current > 0) {
            calendar.setTimeInMillis(current);
        }
        // A one-element array lets the click lambdas, which are built while the picker is still
        // being constructed, reach the finished picker once build() returns.
        final TimePickerView[] picker = new TimePickerView[1];
        picker[0] = new TimePickerBuilder(context, listener)
                .setDate(calendar)
                .setType(new boolean[]{true, true, false, false, false, false})
                .setLayoutRes(R.layout.d_birthday_date, v -> {
                    ((TextView) v.findViewById(R.id.tvTitle)).setText(title);
                    v.findViewById(R.id.tv_finish).setOnClickListener(view -> {
                        // returnData() passes the selected date to the listener. Calling dismiss()
                        // afterwards closes the dialog, so confirming produces exactly one
                        // callback.
                        picker[0].returnData();
                        picker[0].dismiss();
                    });
                    v.findViewById(R.id.iv_cancel).setOnClickListener(view -> picker[0].dismiss());
                })
                .build();
        picker[0].show();
        return picker[0];
    }
}
