/*
 * Shows a list of bookable spaces and collects the time slots a member picks for them. init fills
 * a sample list of three spaces and hands it to SpaceAdpater. Tapping an item makes
 * showSelectDialog build slots from that space's type and open MemberTimerDialog, and each
 * confirmed choice is appended to subscribeList. The tvReset tap empties that list, the
 * toSubscribe tap refuses to go on while the list is empty, and tvTime opens a date picker built
 * in initView. Both lists are created in init and are shared by the adapter, the dialog callback
 * and the click handler.
 */
package com.app.appmana.mvvm.module.member.view;

import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.OnClick;

import cn.hutool.core.date.DateUtil;

import com.app.appmana.R;
import com.app.appmana.base.ActivityCollector;
import com.app.appmana.base.BaseActivity;
import com.app.appmana.base.BasePresenter;
import com.app.appmana.base.CommonRecyclerAdapter;
import com.app.appmana.mvvm.module.member.MemberUtils;
import com.app.appmana.mvvm.module.member.adpter.space.SpaceAdpater;
import com.app.appmana.mvvm.module.member.bean.space.MemberInterSpaceBean;
import com.app.appmana.mvvm.module.member.dialog.MemberTimerDialog;
import com.app.appmana.utils.tool.DateTimeUtil;
import com.app.appmana.utils.tool.ToastUtils;
import com.bigkoo.pickerview.view.TimePickerView;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

/**
 * 场地预约
 */
public class MemberSpaceActivity extends BaseActivity {

    @BindView(R.id.rwSpace)
    RecyclerView rwSpace;
    @BindView(R.id.tvTime)
    TextView tvTime;
    @BindView(R.id.tvReset)
    TextView tvReset;
    @BindView(R.id.toSubscribe)
    LinearLayout toSubscribe;

    /**
     * Spaces shown by the adapter; this same list instance is passed to SpaceAdpater, so a clicked
     * position indexes straight into it.
     */
    private List<MemberInterSpaceBean> interSpaceBeanList = null;

    private SpaceAdpater adpater = null;

    /**
     * Date picker bound to tvTime; it is null until initView runs, which is why the click handler
     * checks it before showing.
     */
    private TimePickerView pvTime;

    /**
     * Choices confirmed in MemberTimerDialog, kept in confirmation order; each confirmation is
     * appended without any duplicate check.
     */
    private List<MemberInterSpaceBean> subscribeList = null;

    @Override
    protected int setLayout() {
        return R.layout.act_member_space;
    }

    @Override
    protected void init(Bundle savedInstanceState) {
        setStatusBarTransparent();
        ActivityCollector.addActivity(this);

        // Both lists must exist before initData fills the first one and before the adapter and the
        // click handlers use them.
        interSpaceBeanList = new ArrayList<>();
        subscribeList = new ArrayList<>();
        initData();

        LinearLayoutManager layoutManager = new LinearLayoutManager(mContext, LinearLayoutManager.VERTICAL, false);
        rwSpace.setLayoutManager(layoutManager);
        adpater = new SpaceAdpater(mContext, interSpaceBeanList, R.layout.item_space);
        rwSpace.setAdapter(adpater);
        adpater.setItemClickListener(new CommonRecyclerAdapter.ItemClickListener() {
            @Override
            public void onItemClick(View view, int position) {
                MemberInterSpaceBean spaceBean = interSpaceBeanList.get(position);
                // Guards against a missing bean or type, because showSelectDialog switches on the
                // boxed Integer type and unboxing null would throw a NullPointerException.
                if (spaceBean == null || spaceBean.type == null) {
                    return;
                }
                showSelectDialog(spaceBean);
            }

            @Override
            public boolean onItemLongClick(View view, int position) {
                return false;
            }
        });

        initView();
    }

    /**
     * 选择可用的时间段
     *
     * @param spaceBean 选中的场地
     */
    private void showSelectDialog(MemberInterSpaceBean spaceBean) {
        // Slots depend only on the space type; a type other than 1, 2 or 3 leaves this list empty,
        // and the dialog still opens with no slots.
        List<MemberInterSpaceBean.TimePeriod> timePeriods = new ArrayList<>();
        switch (spaceBean.type) {
            case 1:
                // 从 07:00 起每半小时一个时段，直到午夜
                Date startTime = DateUtil.parseDateTime("2024-01-01 07:00:00");
                // Only the hour and minute of the fixed start are ever read, so the calendar day
                // of the parsed value has no effect on the slots.
                String hourTime = DateTimeUtil.formatDate(startTime, "HH");
                // HH is always between 0 and 23, so this condition alone never ends the loop; the
                // hour-0 break below is what stops it.
                while (Integer.parseInt(hourTime) <= 23) {
                    MemberInterSpaceBean.TimePeriod timePeriod = new MemberInterSpaceBean.TimePeriod();
                    timePeriod.startTime = DateTimeUtil.formatDate(startTime, "HH:mm");
                    // Advances by 30 minutes, and the end of one slot becomes the start of the
                    // next, so the slots are contiguous.
                    startTime = new Date(DateUtil.offsetMinute(startTime, 30).getTime());
                    String endTime = DateTimeUtil.formatDate(startTime, "HH:mm");
                    hourTime = DateTimeUtil.formatDate(startTime, "HH");
                    timePeriod.endTime = endTime;
                    timePeriods.add(timePeriod);

                    // Checked after the slot is added, so 23:30-00:00 is kept before stopping:
                    // 07:00-07:30 through 23:30-00:00 gives 34 half-hour slots.
                    if (Integer.parseInt(hourTime) == 0) {
                        break;
                    }
                }
                break;
            case 2:
                // Types 2 and 3 get the same two fixed blocks, a morning one and an afternoon one,
                // each carrying a title for display.
                MemberInterSpaceBean.TimePeriod morning = new MemberInterSpaceBean.TimePeriod();
                morning.startTime = "09：00";
                morning.endTime = "12:00";
                morning.title = "上午";
                timePeriods.add(morning);

                MemberInterSpaceBean.TimePeriod under = new MemberInterSpaceBean.TimePeriod();
                under.startTime = "13：00";
                under.endTime = "17:00";
                under.title = "下午";
                timePeriods.add(under);
                break;
            case 3:
                MemberInterSpaceBean.TimePeriod morning1 = new MemberInterSpaceBean.TimePeriod();
                morning1.startTime = "09：00";
                morning1.endTime = "12:00";
                morning1.title = "上午";
                timePeriods.add(morning1);

                MemberInterSpaceBean.TimePeriod under1 = new MemberInterSpaceBean.TimePeriod();
                under1.startTime = "13：00";
                under1.endTime = "17:00";
                under1.title = "下午";
                timePeriods.add(under1);
                break;
        }
        // On confirmation the dialog passes back a bean that is appended to subscribeList; this
        // parameter hides the outer spaceBean, so what is stored is whatever the dialog supplies.
        MemberTimerDialog dialog = new MemberTimerDialog(mContext, timePeriods, new MemberTimerDialog.DialogClick() {
            @Override
            public void ok(MemberInterSpaceBean spaceBean) {
                subscribeList.add(spaceBean);
            }
        });
        dialog.show(getFragmentManager(), "timerDialog");
    }

    @Override
    public void initView() {
        // Builds the picker once, tied to tvTime and titled from a string resource; onClick only
        // shows it.
        pvTime = MemberUtils.createTimeDialog(mContext, tvTime, getResources().getString(R.string.acp_itspace_timetile));
    }

    @Override
    public BasePresenter setPresenter() {
        // No presenter backs this screen.
        return null;
    }

    /**
     * Fills interSpaceBeanList with three sample spaces of types 1, 2 and 3, in that order; each
     * carries three TimePeriod entries as whole-hour start and end values, price as text and point
     * as a number.
     */
    private void initData() {
        MemberInterSpaceBean interSpaceBean1 = new MemberInterSpaceBean();
        interSpaceBean1.title = "大厅";
        interSpaceBean1.des = "kasdjfka描述------------------------asjdfkla";
        interSpaceBean1.price = "免费";
        interSpaceBean1.point = 0;
        interSpaceBean1.type = 1;
        MemberInterSpaceBean.TimePeriod timePeriod1 = new MemberInterSpaceBean.TimePeriod();
        timePeriod1.start = 8;
        timePeriod1.end = 10;
        interSpaceBean1.timePeriods = new ArrayList<>();
        interSpaceBean1.timePeriods.add(timePeriod1);
        MemberInterSpaceBean.TimePeriod timePeriod12 = new MemberInterSpaceBean.TimePeriod();
        timePeriod12.start = 9;
        timePeriod12.end = 12;
        interSpaceBean1.timePeriods.add(timePeriod12);
        MemberInterSpaceBean.TimePeriod timePeriod13 = new MemberInterSpaceBean.TimePeriod();
        timePeriod13.start = 14;
        timePeriod13.end = 15;
        interSpaceBean1.timePeriods.add(timePeriod13);
        interSpaceBeanList.add(interSpaceBean1);

        MemberInterSpaceBean interSpaceBean2 = new MemberInterSpaceBean();
        interSpaceBean2.title = "小会议室";
        interSpaceBean2.des = "小会议室阿斯顿发送到描述------------------------asjdfkla";
        interSpaceBean2.price = "300";
        interSpaceBean2.point = 1000;
        interSpaceBean2.type = 2;
        MemberInterSpaceBean.TimePeriod timePeriod2 = new MemberInterSpaceBean.TimePeriod();
        timePeriod2.start = 7;
        timePeriod2.end = 8;
        interSpaceBean2.timePeriods = new ArrayList<>();
        interSpaceBean2.timePeriods.add(timePeriod2);
        MemberInterSpaceBean.TimePeriod timePeriod22 = new MemberInterSpaceBean.TimePeriod();
        timePeriod22.start = 8;
        timePeriod22.end = 11;
        interSpaceBean2.timePeriods.add(timePeriod22);
        MemberInterSpaceBean.TimePeriod timePeriod23 = new MemberInterSpaceBean.TimePeriod();
        timePeriod23.start = 13;
        timePeriod23.end = 15;
        interSpaceBean2.timePeriods.add(timePeriod23);
        interSpaceBeanList.add(interSpaceBean2);

        MemberInterSpaceBean interSpaceBean3 = new MemberInterSpaceBean();
        interSpaceBean3.title = "VIPROOM";
        interSpaceBean3.des = "VIPROOM斯顿发送到描述------------------------asjdfkla";
        interSpaceBean3.price = "1200";
        interSpaceBean3.point = 10000;
        interSpaceBean3.type = 3;
        MemberInterSpaceBean.TimePeriod timePeriod3 = new MemberInterSpaceBean.TimePeriod();
        timePeriod3.start = 10;
        timePeriod3.end = 12;
        interSpaceBean3.timePeriods = new ArrayList<>();
        interSpaceBean3.timePeriods.add(timePeriod3);
        MemberInterSpaceBean.TimePeriod timePeriod33 = new MemberInterSpaceBean.TimePeriod();
        timePeriod33.start = 12;
        timePeriod33.end = 15;
        interSpaceBean3.timePeriods.add(timePeriod33);
        MemberInterSpaceBean.TimePeriod timePeriod34 = new MemberInterSpaceBean.TimePeriod();
        timePeriod34.start = 20;
        timePeriod34.end = 22;
        interSpaceBean3.timePeriods.add(timePeriod34);
        interSpaceBeanList.add(interSpaceBean3);

    }

    @OnClick({R.id.tvTime, R.id.tvReset, R.id.toSubscribe})
    void onClick(View view) {
        switch (view.getId()) {
            case R.id.tvTime:
                // The picker is shown only when it exists and is not already showing, so repeated
                // taps do not stack it.
                if (pvTime != null && !pvTime.isShowing()) {
                    pvTime.show();
                }
                break;
            case R.id.tvReset:
                //重新选择
                subscribeList.clear();
                // Every confirmed choice is dropped at once, and the toast appears even if the
                // list was already empty.
                ToastUtils.showToast("已清空");
                break;
            case R.id.toSubscribe:
                //去支付
                if (subscribeList.size() == 0) {
                    // An empty subscribeList stops here with a prompt and goes no further.
                    ToastUtils.showToast("还未完成预约，请选择后再提交");
                    return;
                }
                // Any non-empty list reaches this toast; no payment step runs inside this method.
                ToastUtils.showToast("去支付");
                break;
        }
    }

}
