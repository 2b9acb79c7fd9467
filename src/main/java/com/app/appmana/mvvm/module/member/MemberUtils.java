/*
 * Builds a date-only bottom-sheet picker that writes the chosen date, formatted by
 * TimeUtils.getDate, into the given TextView. The picker uses a custom layout whose finish and
 * cancel buttons drive it. Finish makes the picker report its wheel date to the select listener,
 * which fills the TextView, and then closes the sheet. Cancel only closes it. The method only
 * builds the picker, so the caller has to show it.
 */
package com.app.appmana.mvvm.module.member;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import com.app.appmana.R;
import com.app.appmana.utils.TimeUtils;
import com.bigkoo.pickerview.builder.TimePickerBuilder;
import com.bigkoo.pickerview.listener.CustomListener;
import com.bigkoo.pickerview.listener.OnTimeSelectListener;
import com.bigkoo.pickerview.view.TimePickerView;

import java.util.Calendar;
import java.util.Date;

public class MemberUtils {

    /**
     * 创建时间选择底部弹框
     * @param mContext
     * @param tv
     * @param title
     * @return the built picker, which the caller shows
     */
    public static TimePickerView createTimeDialog(Context mContext , TextView tv,String title) {

        //设置当前时间
        Calendar c=Calendar.getInstance();
        //时间选择器
        final TimePickerView[] pvTime = new TimePickerView[1];
        // The one-element array lets the anonymous click listeners below refer to the picker
        // before build() returns. They read pvTime[0] only when a button is clicked, by which time
        // this assignment has run.
        pvTime[0] = new TimePickerBuilder(mContext, new OnTimeSelectListener() {
            @Override
            public void onTimeSelect(Date date, View v) {
                String time = TimeUtils.getDate(date);
                // This runs only when returnData is called from the finish button, so the TextView
                // changes only on confirm.
                tv.setText(time);
            }
        })

                .setDate(c)
                .setLayoutRes(R.layout.d_birthday_date, new CustomListener() {
                    @Override
                    public void customLayout(View v) {
                        //完成按钮
                        final TextView tvSubmit = (TextView) v.findViewById(R.id.tv_finish);
                        TextView tvTitle = (TextView) v.findViewById(R.id.tvTitle);
                        //取消按钮
                        final TextView ivCancel = (TextView) v.findViewById(R.id.iv_cancel);
                        tvTitle.setText(title);
                        tvTitle.setTextColor(mContext.getResources().getColor(R.color.color_title_black_2));
                        //确认和取消按钮
                        tvSubmit.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                // returnData hands the current wheel selection to onTimeSelect
                                // above, which writes it into tv. The sheet is then closed.
                                pvTime[0].returnData();
                                pvTime[0].dismiss();
                            }
                        });
                        ivCancel.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                // Cancel closes without calling returnData, so tv keeps whatever
                                // text it had before.
                                pvTime[0].dismiss();
                            }
                        });
                    }
                })
                .setContentTextSize(15)
                .setType(new boolean[]{true, true, true, false, false, false})
                .setLineSpacingMultiplier(1.2f)
                .setLineSpacingMultiplier(1.8f)
                .isCenterLabel(false)
                .setDividerColor(mContext.getResources().getColor(R.color.gray_38))
                .setTextColorCenter(mContext.getResources().getColor(R.color.blue_5))
                .setTextColorOut(mContext.getResources().getColor(R.color.gray_39))
                .build();
        // The picker is returned built but not shown.
        return pvTime[0];

    }
}
