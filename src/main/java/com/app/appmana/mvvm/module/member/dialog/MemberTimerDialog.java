/*
 * Lets the user tick time periods and set a number of people, then returns both as a
 * MemberInterSpaceBean. Periods can be ticked from a row's checkbox or by tapping the row. Either
 * way the period's checked flag flips, the period is added to or removed from checkedList, and the
 * adapter is refreshed. Each bind recomputes the bottom time range from checkedList. The confirm
 * button packages checkedList and the quantity text for the DialogClick callback. The period list
 * and the callback come only from the argument constructor.
 */
package com.app.appmana.mvvm.module.member.dialog;

import android.app.DialogFragment;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.app.appmana.R;
import com.app.appmana.base.CommonRecyclerAdapter;
import com.app.appmana.base.CommonViewHolder;
import com.app.appmana.mvvm.module.member.bean.space.MemberInterSpaceBean;
import com.app.appmana.utils.tool.ToastUtils;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * 时间段选择
 */
public class MemberTimerDialog extends DialogFragment {
    View cView;
    private Context mcontext;
    /**
     * Items are changed in place, since both toggle paths write their checked flag, so the
     * caller's list keeps the ticks.
     */
    private List<MemberInterSpaceBean.TimePeriod> selectBeanList;
    private DialogClick dialogClick;
    /**
     * Holds the ticked periods in the order they were ticked; this very list object, not a copy,
     * is handed to the callback.
     */
    private List<MemberInterSpaceBean.TimePeriod> checkedList = null;
    /**
     * Upper bound for the add button, whose test is quantity>maxCount, so the count can reach 4:
     * at 3 the test passes and 4 is shown, and at 4 the toast appears instead.
     */
    private int maxCount = 3;

    RecyclerView rwSelect;
    private CommonRecyclerAdapter adapter;
    TextView tvBottomTime;//已经选择的时间
    TextView tvBottomQuantity;//已经选择的人数
    TextView tvBottomAdd;
    LinearLayout toOk;


    public MemberTimerDialog(Context mContext, List<MemberInterSpaceBean.TimePeriod> selectBeanList, DialogClick dialogClick) {
        this.mcontext = mContext;

        this.dialogClick = dialogClick;
        this.selectBeanList = selectBeanList;
        this.checkedList = new ArrayList<>();
    }

    /**
     * Used when the system re-creates the dialog; onCreate closes such a copy, as its periods and
     * callback were not kept.
     */
    public MemberTimerDialog() {
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setStyle(DialogFragment.STYLE_NORMAL, R.style.loading_dialog);
        if (savedInstanceState != null) {
            dismiss();
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // 去掉Dialog默认的Title(这样可以去掉黑色的边框)
        getDialog().requestWindowFeature(Window.FEATURE_NO_TITLE);
        getDialog().getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        cView = inflater.inflate(R.layout.d_mc_time_select, container);
        initView(cView);
        return cView;
    }

    void initView(View view) {
        rwSelect=view.findViewById(R.id.rwSelect);
        //线性布局管理器LinearLayoutManager
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(mcontext);
        rwSelect.setLayoutManager(linearLayoutManager);
        // Rows are bound from selectBeanList by position; the checkbox state is rebuilt from each
        // item's checked flag on every bind.
        adapter = new CommonRecyclerAdapter<MemberInterSpaceBean.TimePeriod>(mcontext, selectBeanList, R.layout.item_mc_time_select) {
            @Override
            public void convert(CommonViewHolder holder, MemberInterSpaceBean.TimePeriod item, int position) {
                //convert中对holder进行数据的填充
                TextView tvTime = (TextView) holder.getView(R.id.tvTime);
                CheckBox tvChecked = (CheckBox) holder.getView(R.id.tvChecked);
                // The previous bind's listener goes first, so setting the state below does not
                // toggle the period that the recycled row showed before.
                tvChecked.setOnCheckedChangeListener(null);
                // checked is a nullable Boolean. When it is null the row shows unticked.
                tvChecked.setChecked(item.checked != null && item.checked);
                tvTime.setText(item.startTime + "-" + item.endTime);
                tvChecked.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
                    @Override
                    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                        // The position is the one captured at bind time; the posted refresh
                        // rebinds every row, so each listener gets a fresh position.
                        MemberInterSpaceBean.TimePeriod timePeriod = selectBeanList.get(position);
                        timePeriod.checked = isChecked;
                        if (timePeriod.checked) {
                            checkedList.add(timePeriod);
                        } else {
                            // indexOf relies on the period's equals; removal only happens when the
                            // period is present, so unticking one that is not in the list changes
                            // nothing.
                            int index = checkedList.indexOf(timePeriod);
                            if (index != -1) {
                                checkedList.remove(timePeriod);
                            }
                        }
                        // The refresh is posted to the view's queue, so it runs after this
                        // check-change callback returns instead of inside it.
                        buttonView.post(new Runnable() {
                            @Override
                            public void run() {
                                adapter.notifyDataSetChanged();
                            }
                        });
                    }
                });
                // Runs on every bind, so the bottom range follows checkedList after each refresh;
                // when nothing is ticked, setSum returns early and the last range shown stays.
                setSum();
            }
        };

        rwSelect.setAdapter(adapter);
        adapter.setItemClickListener(new CommonRecyclerAdapter.ItemClickListener() {
            @Override
            public void onItemClick(View view, int position) {
                MemberInterSpaceBean.TimePeriod timePeriod = selectBeanList.get(position);
                if (timePeriod != null) {
                    // Treating null as unticked lets the flip below unbox the flag.
                    if (timePeriod.checked == null) {
                        timePeriod.checked = false;
                    }
                    // A ticked period is removed and an unticked one is added; the flag flips
                    // afterwards, e.g. an unticked period is added and then becomes true.
                    if (timePeriod.checked != null && timePeriod.checked) {
                        int index = checkedList.indexOf(timePeriod);
                        if (index != -1) {
                            checkedList.remove(timePeriod);
                        }
                    }  else  {
                        checkedList.add(timePeriod);
                    }
                    timePeriod.checked = !timePeriod.checked;
                    // A full refresh redraws this row's checkbox so it matches the flipped flag.
                    adapter.notifyDataSetChanged();
                }
            }

            @Override
            public boolean onItemLongClick(View view, int position) {
                return false;
            }
        });
        tvBottomTime=view.findViewById(R.id.tvBottomTime);
        tvBottomQuantity=view.findViewById(R.id.tvBottomQuantity);
        tvBottomAdd=view.findViewById(R.id.tvBottomAdd);
        toOk=view.findViewById(R.id.toOk);
        tvBottomAdd.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                int quantity=0;
                // Uses 1 when there is no text; otherwise the current text is parsed, e.g. "2"
                // becomes 2 and the label shows "3".
                if (tvBottomQuantity.getText()==null){
                    quantity=1;
                }else {
                    quantity=Integer.parseInt(tvBottomQuantity.getText().toString());
                }
                if (quantity>maxCount){
                    ToastUtils.showToast(mcontext.getResources().getString(R.string.acp_itspacetime_hint2));
                }else {
                    tvBottomQuantity.setText(String.valueOf(quantity + 1));
                }

            }
        });
        //点击确认
        if (dialogClick!=null){
            // Wired only when a callback exists; confirming does not dismiss, so the dialog stays
            // open after ok is called.
            toOk.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    MemberInterSpaceBean interSpaceBean=new MemberInterSpaceBean();
                    interSpaceBean.timePeriods=checkedList;
                    // Relies on tvBottomQuantity holding a decimal integer, as written by the add
                    // button.
                    interSpaceBean.rCount=Integer.parseInt(tvBottomQuantity.getText().toString());
                    dialogClick.ok(interSpaceBean);
                }
            });
        }


        Window window = getDialog().getWindow();
        window.getDecorView().setPadding(0, 0, 0, 0);
        WindowManager.LayoutParams params = window.getAttributes();
        // 使用ViewGroup.LayoutParams，以便Dialog 宽度充满整个屏幕
        params.width = ViewGroup.LayoutParams.MATCH_PARENT;
        params.height = ViewGroup.LayoutParams.WRAP_CONTENT;
        // 设置灰度值
        params.dimAmount = 0.5f;
        params.gravity = Gravity.BOTTOM;
        // 在使设置生效之前，一定要先调用setAttributes
        window.setAttributes(params);
    }

    private void setSum(){
        // With no ticked periods the bottom time text is left untouched.
        if (checkedList!=null&&checkedList.size()>0){
            List<String> startTime = new ArrayList<>();
            List<String> endTime = new ArrayList<>();
             checkedList.forEach(period -> {
                 startTime.add(period.startTime);
                 endTime.add(period.endTime);
            });
             // Times are compared as strings, e.g. ticking 09:00-10:00 and 14:00-15:00 shows
             // 09:00-15:00.
             String start= Collections.min(startTime);
             String end = Collections.max(endTime);
             tvBottomTime.setText(start+"-"+end);

        }
    }
    /**
     * ok receives the ticked periods, in tick order, with rCount taken from the quantity label.
     */
    public interface DialogClick {
        void ok(MemberInterSpaceBean memberPriceSet);
    }
}
