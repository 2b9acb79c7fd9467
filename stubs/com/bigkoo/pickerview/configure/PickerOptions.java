// Stand-in for Android-PickerView (com.bigkoo.pickerview, not served): what the builders collect
// for the picker views.
package com.bigkoo.pickerview.configure;

import android.content.Context;
import android.graphics.Color;

import com.bigkoo.pickerview.listener.CustomListener;
import com.bigkoo.pickerview.listener.OnOptionsSelectChangeListener;
import com.bigkoo.pickerview.listener.OnOptionsSelectListener;
import com.bigkoo.pickerview.listener.OnTimeSelectListener;

import java.util.Calendar;

public class PickerOptions {
    public final Context context;
    public OnOptionsSelectListener optionsSelectListener;
    public OnOptionsSelectChangeListener optionsSelectChangeListener;
    public OnTimeSelectListener timeSelectListener;
    public CustomListener customListener;
    public int layoutRes;

    // 选项选择器
    public int option1, option2, option3;
    public boolean cyclic1, cyclic2, cyclic3;

    // 时间选择器: 年 月 日 时 分 秒
    public boolean[] type = {true, true, true, false, false, false};
    public Calendar date;

    // 顶部栏（没有自定义布局时）
    public String textSubmit = "确定";
    public String textCancel = "取消";
    public String textTitle = "";
    public int textSizeSubCal = 17;
    public int textSizeTitle = 18;
    public int textColorTitle = Color.BLACK;
    public int textColorSubmit = Color.BLUE;
    public int textColorCancel = Color.BLUE;

    // 滚轮
    public int textSizeContent = 18;
    public int textColorCenter = Color.BLACK;

    public boolean cancelable = true;

    public PickerOptions(Context context) {
        this.context = context;
    }
}
