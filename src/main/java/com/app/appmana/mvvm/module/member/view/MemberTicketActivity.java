/*
 * Shows the ticket types of one member activity as a selectable list, lets the user pick one
 * ticket and set its quantity, and sends the purchase to a registration-info screen, a free-ticket
 * eligibility check or the payment screen. The activity and membership status arrive as JSON
 * extras in init. Each onResume refreshes the membership status and reloads the tickets, and the
 * reload selects the first ticket. Selection is held in each bean's checked and quantity fields
 * together with currentPotion. The adapter reads and rewrites that state on every bind, while the
 * quantity editor outside the list mirrors the selected row. Every change to selection or quantity
 * ends in getSumMoney, which recomputes the displayed total.
 */
package com.app.appmana.mvvm.module.member.view;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;

import butterknife.BindView;
import butterknife.OnClick;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.app.appmana.R;
import com.app.appmana.base.ActivityCollector;
import com.app.appmana.base.BaseActivity;
import com.app.appmana.base.BasePresenter;
import com.app.appmana.base.CommonRecyclerAdapter;
import com.app.appmana.base.CommonViewHolder;
import com.app.appmana.bean.UserInfoBean;
import com.app.appmana.mvvm.module.member.bean.FieldInfo;
import com.app.appmana.mvvm.module.member.bean.MemberActivityBean;
import com.app.appmana.mvvm.module.member.bean.MemberPunishmentBean;
import com.app.appmana.mvvm.module.member.bean.MemberStatusBean;
import com.app.appmana.mvvm.module.member.bean.MemberStatusPrice;
import com.app.appmana.mvvm.module.member.bean.MemberTicketBean;
import com.app.appmana.mvvm.module.member.dialog.MemberClauseDialog;
import com.app.appmana.net.subscriber.DkListener;
import com.app.appmana.net.subscriber.DkSubscriber;
import com.app.appmana.utils.BusinessUtils;
import com.app.appmana.utils.GlideUtils;
import com.app.appmana.utils.tool.DateTimeUtil;
import com.app.appmana.utils.tool.SPUtils;
import com.app.appmana.utils.tool.ToastUtils;
import com.bumptech.glide.Glide;
import com.jcodecraeer.xrecyclerview.XRecyclerView;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Date;
import java.util.List;
import java.util.stream.Collectors;

public class MemberTicketActivity extends BaseActivity {


    @BindView(R.id.header_right_lin)
    LinearLayout headRightLin;
    @BindView(R.id.header_title)
    TextView headTitle;
    @BindView(R.id.rwDetail)
    XRecyclerView rwDetail;
    @BindView(R.id.lltNext)
    LinearLayout lltNext;
    @BindView(R.id.tvSumMoney)
    TextView tvSumMoney;
    @BindView(R.id.ivAddBtn)
    ImageView ivAddBtn;
    @BindView(R.id.tvQuantity)
    EditText tvQuantity;
    @BindView(R.id.ivMovBtn)
    ImageView ivMovBtn;



    /**
     * Membership status of the current user. It is null when no extra was passed and is replaced
     * after getMemberStatus succeeds. A null or 0 memberType counts as non-member, both for the
     * header join action and for member-only tickets.
     */
    private MemberStatusBean statusBean;
    /**
     * Activity being bought for, parsed from the activityBean extra. initView reads memberSet from
     * it whenever the membership check before it is false, and checkRequired and refreshFileInfo
     * read activityRegInfo from it.
     */
    private MemberActivityBean bean;
    private UserInfoBean userinfo;
    /**
     * Registration fields parsed from bean.activityRegInfo. checkRequired and refreshFileInfo
     * rebuild them, and they are passed to payment as a JSON string.
     */
    private List<FieldInfo> fieldInfos;
    /**
     * Backing list of the adapter. The same instance is cleared and refilled, so the adapter built
     * in initView keeps seeing the current tickets.
     */
    private List<MemberTicketBean> ticketBeanList;
    private CommonRecyclerAdapter adapter=null;
    private String activityId="0";
    /**
     * Index of the row selected last, by a click or by setDefault. Only this row may bind as
     * checked and drive the quantity buttons.
     */
    private Integer currentPotion=0;

    @Override
    protected void init(Bundle savedInstanceState) {
        setStatusBarTransparent();
        // Replaces the "0" default with the extra, which may be absent.
        activityId = getIntent().getStringExtra("id");
        String activityBeanJson = getIntent().getStringExtra("activityBean");
        // Both extras are optional JSON, and an empty one leaves its field null.
        if(!TextUtils.isEmpty(activityBeanJson)){
            bean= JSONObject.parseObject(activityBeanJson,MemberActivityBean.class);
        }


        String statusBeanStr = getIntent().getStringExtra("statusBean");
        if(!TextUtils.isEmpty(statusBeanStr)){
            statusBean = JSONObject.parseObject(statusBeanStr,MemberStatusBean.class);
        }

        // Has to exist before initView, because the adapter is built around this list instance.
        ticketBeanList =new ArrayList<>();

        initView();
        ActivityCollector.addActivity(this);
    }

    @Override
    protected int setLayout() {
        return R.layout.act_mc_ticketdetail;
    }

    @Override
    public void initView() {
        headTitle .setText(getResources().getString(R.string.mc_ticket_title));

        // Hides the join-membership action for any user with a nonzero memberType, or when the
        // activity's memberSet is 0, and shows it otherwise. For example, memberType 2 hides it
        // whatever memberSet is, and memberType 0 with memberSet 1 shows it.
        if((statusBean!=null && statusBean.memberType!=null && statusBean.memberType!=0) || bean.memberSet == 0){
            headRightLin.setVisibility(View.GONE);
        }else{
            headRightLin.setVisibility(View.VISIBLE);
        }

        LinearLayoutManager layoutManager = new LinearLayoutManager(mContext);
        layoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        rwDetail.setLayoutManager(layoutManager);
        // Besides drawing the row, binding writes item.checked, so a rebind is part of keeping the
        // single-selection state consistent.
        adapter = new CommonRecyclerAdapter<MemberTicketBean>(mContext,ticketBeanList, R.layout.item_mc_ticket) {
            @Override
            public void convert(CommonViewHolder holder, MemberTicketBean item, int position) {

                TextView tvPrice = holder.getView(R.id.tvPrice);
                TextView tvPoint  = holder.getView(R.id.tvPoint);
                TextView tvStatus = holder.getView(R.id.tvStatus);
                LinearLayout lltStatus = holder.getView(R.id.lltStatus);
                TextView tvEndtime = holder.getView(R.id.tvEndtime);
                TextView tvDes = holder.getView(R.id.tvDes);
                TextView tvTicketName  = holder.getView(R.id.tvTicketName);

                tvTicketName.setText(item.ticketName);

                /**删除提示**/
                LinearLayout lltHint = holder.getView(R.id.lltHint);
                // cancelType 1 is the only value that shows the deletion hint.
                if(item.cancelType!=null && item.cancelType ==1){
                    lltHint.setVisibility(View.VISIBLE);
                }else{
                    lltHint.setVisibility(View.GONE);
                }
                TextView tvPriceFirst = holder.getView(R.id.tvPriceFirst);
                TextView tvPriceEnd  = holder.getView(R.id.tvPriceEnd);

                // price becomes the tvPrice text. point builds a combined text that is only used
                // to detect the case with neither price nor point.
                String price="",point="";
                // Price 50 with point 10 shows tvPriceFirst, "50" and "/  10". Price null or 0
                // with point 10 hides tvPriceFirst, shows "免费" in tvPrice and "10" in tvPoint.
                // When both are missing or zero, the text is "免费" with both decorations hidden.
                if(item.price!=null && item.price!=0){
                    price = item.price.toString();
                    point = item.price.toString();
                    tvPriceFirst.setVisibility(View.VISIBLE);
                    if(item.point!=null){
                        if(item.point!=0){
                            tvPriceEnd.setVisibility(View.VISIBLE);
                            tvPoint.setText("/  "+item.point);
                            point+="/"+item.point;
                        }else{
                            tvPriceEnd.setVisibility(View.GONE);
                        }
                    }else{
                        tvPriceEnd.setVisibility(View.GONE);
                    }
                }else if(item.point!=null && item.point!=0){
                    point = item.point+"";
                    tvPriceFirst.setVisibility(View.GONE);
                    tvPoint.setText(String.valueOf(item.point));
                    tvPriceEnd.setVisibility(View.VISIBLE);
                    price="免费";
                }else{
                    price="免费";
                    point="免费";
                }

                // point is set to "免费" only in the last branch above, so the decorations are
                // hidden only when a ticket has neither price nor point.
                if(point.equals("免费")){
                    tvPriceFirst.setVisibility(View.GONE);
                    tvPriceEnd.setVisibility(View.GONE);
                }

                tvPrice.setText(price);


                //设置状态
                if(!TextUtils.isEmpty(item.saleStatus)){
                    if(item.saleStatus.equals("售卖中")){
                        lltStatus.setVisibility(View.GONE);
                    }else{
                        tvStatus.setText(item.saleStatus);
                        lltStatus.setVisibility(View.VISIBLE);
                    }
                }

                // A ticket that has not started shows its sell-begin time with one hint, and any
                // other ticket shows its sell-end time with another. Both times go to Date as
                // epoch milliseconds.
                if(item.saleStatus!=null && item.saleStatus.equals("未开始")){
                    Date sellDate = new Date(item.sellBeginTime);
                    tvEndtime.setText(DateTimeUtil.formatDate(sellDate, "yyyy.MM.dd HH:mm:ss")+getResources().getString(R.string.mc_ticket_hint6));
                }else{
                    Date sellDate = new Date(item.sellEndTime);
                    tvEndtime.setText(DateTimeUtil.formatDate(sellDate, "yyyy.MM.dd HH:mm:ss")+getResources().getString(R.string.mc_ticket_hint4));
                }

                LinearLayout lltDes = holder.getView(R.id.lltDes);

                //设置描述
                if(TextUtils.isEmpty(item.des)){
                    lltDes.setVisibility(View.GONE);
                }else{
                    lltDes.setVisibility(View.VISIBLE);
                    tvDes.setText(item.des);
                }

                //改变样式
                RelativeLayout rLtGb = holder.getView(R.id.rLtGb);
                LinearLayout lltRightIcon = holder.getView(R.id.lltRightIcon);

                // Only tickets that have not started keep this time line visible, so the end-time
                // text set above stays hidden for other statuses.
                if("未开始".equals(item.saleStatus)){
                    tvEndtime.setVisibility(View.VISIBLE);
                }else{
                    tvEndtime.setVisibility(View.GONE);
                }

                /**
                 * 添加会员打标
                 * */
                ImageView ivSaleTag=holder.getView(R.id.ivSaleTag);
                // The view is checked for null before use. A nonzero isVip shows the sale tag
                // image, loaded through Glide.
                if(ivSaleTag!=null){
                    if(item.isVip!=null && item.isVip!=0){
                        ivSaleTag.setVisibility(View.VISIBLE);
                        Glide.with(mContext)
                                .load(GlideUtils.getImageUrl("ticket_on_sale_tag_item.png"))
                                .into(ivSaleTag);
                    }else{
                        ivSaleTag.setVisibility(View.GONE);
                    }
                }
                // Sold out, ended, not started, or member-only while the user's memberType is 0 or
                // unknown: the row is greyed and unchecked on every bind, so it can never stay selected.
                if(notOnSale(item.saleStatus)||
                        (item.isVip!=null && item.isVip!=0 && (statusBean==null || statusBean.memberType==null || statusBean.memberType==0))){
                    rLtGb.setBackground(getResources().getDrawable(R.drawable.bg_ticket_disable));
                    item.checked = false;
                    lltRightIcon.setVisibility(View.GONE);
                    rLtGb.setEnabled(false);

                    tvTicketName.setTextColor(getResources().getColor(R.color.gray_1));
                    tvPrice.setTextColor(getResources().getColor(R.color.gray_1));
                    tvEndtime.setTextColor(getResources().getColor(R.color.gray_1));

                    // The quantity buttons live outside the list. Hiding them when the selected
                    // row is unavailable stops the user from adjusting a ticket that cannot be
                    // bought.
                    if(position==currentPotion){
                        ivAddBtn.setVisibility(View.GONE);
                        ivMovBtn.setVisibility(View.GONE);
                    }

                    // Sold-out and ended tickets share one badge background, and not-started
                    // tickets use another. A member-only ticket that is on sale keeps the badge
                    // styling it already had.
                    if("已售罄".equals(item.saleStatus) || "已结束".equals(item.saleStatus)){
                        lltStatus.setBackground(getResources().getDrawable(R.drawable.bg_ticket_status2));
                        tvStatus.setTextColor(getResources().getColor(R.color.gray_1));
                    }else if("未开始".equals(item.saleStatus)){
                        lltStatus.setBackground(getResources().getDrawable(R.drawable.bg_ticket_status3));
                        tvStatus.setTextColor(getResources().getColor(R.color.gray_1));
                    }
                }else {

                    // For the selected, checked row, the add button turns inactive at maxBuyNum
                    // and the minus button at 1 or below. For example, maxBuyNum 4 with quantity 4
                    // gives an inactive add button and an active minus button.
                    if(position==currentPotion){
                        if(item.checked!=null && item.checked){
                            ivAddBtn.setVisibility(View.VISIBLE);
                            ivMovBtn.setVisibility(View.VISIBLE);
                            if(item.quantity!=null && item.quantity>=item.maxBuyNum){
                                ivAddBtn.setBackground(getResources().getDrawable(R.mipmap.quantity_add_icon));
                            }else{
                                ivAddBtn.setBackground(getResources().getDrawable(R.mipmap.quantity_add_icon_active));
                            }

                            if(item.quantity!=null && item.quantity<=1){
                                ivMovBtn.setBackground(getResources().getDrawable(R.mipmap.quantity_minus_icon));
                            }else{
                                ivMovBtn.setBackground(getResources().getDrawable(R.mipmap.quantity_minus_icon_active));
                            }
                        }
                    }

                    // Every row other than currentPotion is forced unchecked on bind, so checked
                    // can only stay true on the selected row.
                    if(position==currentPotion && item.checked!=null && item.checked){//选中不同于默认，需手动选择
                        rLtGb.setBackground(getResources().getDrawable(R.drawable.bg_ticket_checkeditem));
                        lltRightIcon.setVisibility(View.VISIBLE);
                        rLtGb.setEnabled(true);
                    }else {
                        rLtGb.setBackground(getResources().getDrawable(R.drawable.bg_ticket_item));
                        item.checked = false;
                        lltRightIcon.setVisibility(View.GONE);
                        rLtGb.setEnabled(true);
                    }

                    // Available rows reset their badge and text colours, because a recycled view
                    // may still carry the grey styling of a disabled row.
                    lltStatus.setBackground(getResources().getDrawable(R.drawable.bg_ticket_status));
                    tvStatus.setTextColor(getResources().getColor(R.color.red_4));

                    tvTicketName.setTextColor(getResources().getColor(R.color.black_1));
                    tvPrice.setTextColor(getResources().getColor(R.color.mc_green1));
                    tvEndtime.setTextColor(getResources().getColor(R.color.black_1));

                }
            }

        };
        adapter.setItemClickListener(new CommonRecyclerAdapter.ItemClickListener() {
            @Override
            public void onItemClick(View v, int position) {
                // A click toggles the row, so clicking the selected row again unchecks it.
                currentPotion=position;
                MemberTicketBean ticketBean = ticketBeanList.get(position);
                if(!ticketBean.checked){
                    ticketBean.checked=true;
                }else{
                    ticketBean.checked=false;
                }

                // An existing quantity is copied into the editor. A row with no quantity yet gets
                // 0 if it is not on sale and 1 otherwise.
                if(ticketBean.quantity!=null){
                    tvQuantity.setText(String.valueOf(ticketBean.quantity));
                }else{
                    if(notOnSale(ticketBean.saleStatus)){
                        ticketBean.quantity=0;
                        tvQuantity.setText(String.valueOf("0"));
                    }else{
                        ticketBean.quantity=1;
                        tvQuantity.setText(String.valueOf("1"));
                    }
                }

                // Every other row is cleared to unchecked with quantity 0, so only one ticket
                // counts toward the total. If the clicked row is now checked and its status is set
                // and not one of the three unavailable ones, its quantity resets to 1. For
                // example, after buying 3 of row 0, a click on row 2 leaves row 0 at 0 and row 2
                // at 1.
                ticketBeanList.stream().forEach(memberTicketBean -> {
                    if(position!=ticketBeanList.indexOf(memberTicketBean)){
                        memberTicketBean.checked = false;
                        memberTicketBean.quantity=0;
                    }else {

                        if(memberTicketBean.checked && ticketBean.saleStatus!=null && !ticketBean.saleStatus.equals("已售罄") && !ticketBean.saleStatus.equals("已结束") && !ticketBean.saleStatus.equals("未开始")){
                            memberTicketBean.quantity=1;
                            tvQuantity.setText(String.valueOf("1"));
                        }
                    }
                });
                // Rebinding applies the new selection styles, and the total is then recomputed
                // from the updated quantities.
                adapter.notifyDataSetChanged();
                getSumMoney();
            }

            @Override
            public boolean onItemLongClick(View v, int position) {
                return false;
            }
        });
        rwDetail.setAdapter(adapter);
    }

    /**
     * 获取票列表数据
     * */
    private void getDicketDetail(){
        // Empties the list before the request, so stale tickets disappear while loading. Only an
        // "OK" response with at least one ticket fills the list and selects the first one. An
        // empty or failed response leaves the list empty and the total text unchanged.
        ticketBeanList.clear();
        adapter.notifyDataSetChanged();
        getApiService().getTicketDetail(activityId)
                .compose(BasePresenter.getTransformer())
                .subscribe(new DkSubscriber<List<MemberTicketBean>>(mContext, true, new DkListener<List<MemberTicketBean>>() {
                    @Override
                    public void onSuccess(List<MemberTicketBean> data, String code, String msg) {
                        if(code.equals("OK")){
                            if(data!=null &&data.size()>0){
                                ticketBeanList.addAll(data);
                                setDefault(0);
                            }
                        }
                    }

                    @Override
                    public void onFailure(List<MemberTicketBean> bean, String code, String msg) {

                    }
                }));

    }

    /**
     *重置默认值
     * */
    private void setDefault(int index){
        // index must be inside ticketBeanList, which holds because this is only called after at
        // least one ticket was added. An unavailable default ticket gets quantity 0, so it adds
        // nothing to the total.
        currentPotion = index;
        MemberTicketBean ticketBean = ticketBeanList.get(index);
        ticketBean.checked=true;
        if(notOnSale(ticketBean.saleStatus)){
            ticketBean.quantity=0;
            tvQuantity.setText(String.valueOf("0"));
        }else{
            ticketBean.quantity=1;
            tvQuantity.setText(String.valueOf("1"));
        }

        adapter.notifyDataSetChanged();
        getSumMoney();

    }

    @OnClick({R.id.header_cancel,R.id.header_right_lin,R.id.lltNext,R.id.ivAddBtn,R.id.ivMovBtn})
    public void click(View v) {
        switch (v.getId()) {
            case R.id.header_cancel:
                finish();
                break;
            case R.id.header_right_lin://成为会员
                 BusinessUtils.executePay(mContext,"2","2",null,null);
                break;
            case R.id.lltNext:
                // Keeps rows that are checked and have a positive quantity. A checked ticket whose
                // quantity was lowered to 0 is therefore left out, and the flow ends in the
                // no-ticket hint.
                List<MemberTicketBean> ticketData = ticketBeanList.stream().filter(memberTicketBean -> (memberTicketBean.quantity!=null && memberTicketBean.quantity!=0 && memberTicketBean.quantity>0 && memberTicketBean.checked==true)).collect(Collectors.toList());
                // More than one counted ticket shows a hint and stops the purchase.
                if(ticketData.size()>1){
                    ToastUtils.showToast(getResources().getString(R.string.mc_ticket_hint5));
                    return;
                }

                if(ticketData!=null && ticketData.size()>0){
                    MemberTicketBean singBean = ticketData.get(0);
                    // A counted ticket that is not on sale shows its status in a toast and stops.
                    if(notOnSale(singBean.saleStatus)){
                        ToastUtils.showToast("票种："+singBean.saleStatus);
                        return;
                    }
                }

                // checkRequired returns 2 when a required field is missing, 1 when no user info is
                // stored and 0 otherwise, and it may run twice here. State 2 with a ticket opens
                // the info screen for that ticket. State 2 without a ticket falls through to the
                // else branch, which shows the no-ticket hint.
                if(checkRequired() ==2 && ticketData.size()>0){//资料未完善
                    BusinessUtils.startMemberOrderUserInfo(mContext,bean,fieldInfos,ticketData.get(0));
                }else if(checkRequired()==1){//未获取到用户信息，请退出重新登录
                    ToastUtils.showToast("不可以付款，获取用户信息失败");
                }else{
                    if(ticketData.size()>0){
                        MemberTicketBean ticketBean = ticketData.get(0);
                        //免费走条款
                        if(ticketBean.price!=null && (ticketBean.price==0 || String.valueOf(ticketBean.price).equals("免费"))){
                             checkClause(ticketBean);
                        }else{
                            refreshFileInfo();
                            //走收银台
                            BusinessUtils.executePay(mContext,"3",
                                    String.valueOf(ticketBean.id),
                                    JSONObject.toJSONString(fieldInfos),String.valueOf(ticketBean.quantity));
                        }
                    }else{
                        ToastUtils.showToast(getResources().getString(R.string.mc_ticket_hint));
                    }
                }
                break;
            case R.id.ivAddBtn:
                // The editor text is the starting value, and an empty editor counts as 0.
                int quantity=0;
                if(!TextUtils.isEmpty(tvQuantity.getText())){
                    quantity = Integer.parseInt(tvQuantity.getText().toString());
                }

                // A null checked counts as unchecked, and the first checked row receives the
                // increment. For example, maxBuyNum 5 with the editor showing 5 gives 6, which
                // shows the toast and keeps 5.
                List<MemberTicketBean> addData = ticketBeanList.stream().filter(memberTicketBean -> {
                    if(memberTicketBean.checked == null){
                        return false;
                    }
                    return memberTicketBean.checked;
                }).collect(Collectors.toList());

                 // With no checked row, neither the editor nor any bean changes, and only the
                 // total is recomputed.
                 if(addData!=null && addData.size()>0){
                    int maxBuyNum = addData.get(0).maxBuyNum;
                    quantity  = quantity+1;
                    if(quantity>maxBuyNum){
                        ToastUtils.showToast("超出最大购买数");
                        quantity=maxBuyNum;
                    }
                    addData.get(0).quantity=quantity;
                    tvQuantity.setText(String.valueOf(quantity));
                }
                getSumMoney();
                break;

            case R.id.ivMovBtn:
                // An empty editor skips the step. A value of 0 or below is clamped to 0, and
                // anything else is lowered by one and written to the first checked row. There is
                // no floor of 1, so a checked ticket can reach 0.
                if(!TextUtils.isEmpty(tvQuantity.getText())){
                    int currentQuantity = Integer.parseInt(tvQuantity.getText().toString());
                    List<MemberTicketBean> movData = ticketBeanList.stream().filter(memberTicketBean -> (memberTicketBean.checked!=null &&memberTicketBean.checked)).collect(Collectors.toList());
                    if(currentQuantity<=0){
                        tvQuantity.setText(String.valueOf(0));
                        currentQuantity=0;
                    }else{
                        currentQuantity=currentQuantity-1;
                        tvQuantity.setText(String.valueOf(currentQuantity));
                    }
                     if(movData!=null && movData.size()>0){
                        movData.get(0).quantity=currentQuantity;
                    }
                }
                getSumMoney();
                break;
        }
    }

    /**
     * Asks the server about free-ticket eligibility. Entries without an activityId are dropped. If
     * any remain, a penalty dialog shows their date range and no payment starts. Otherwise a
     * ticket with cancelType 1 first shows the clause dialog, whose confirm opens payment, and any
     * other ticket goes straight to payment.
     */
    private boolean checkClause(MemberTicketBean ticketBean){
        boolean state[]={false};
        getApiService().canbuyFreeTicket(activityId)
                .compose(BasePresenter.getTransformer())
                .subscribe(new DkSubscriber<List<MemberPunishmentBean>>(mContext, false, new DkListener<List<MemberPunishmentBean>>() {
                    @Override
                    public void onSuccess(List<MemberPunishmentBean> data, String code, String msg) {
                        if(code.equals("OK")){
                            if(data!=null &&data.size()>0){
                                data = data.stream().filter(memberPunishmentBean -> memberPunishmentBean.activityId!=null).collect(Collectors.toList());
                            }

                            if(data!=null && data.size()>0){
                                state[0]=true;
                                List<String> bList = new ArrayList<>();
                                List<String> eList = new ArrayList<>();
                                data.stream().forEach(memberPunishmentBean -> {
                                    bList.add(memberPunishmentBean.beginDateFrm);
                                    eList.add(memberPunishmentBean.endDateFrm);
                                });
                                // min and max compare the formatted date strings by string order,
                                // so the range is correct only if the format sorts like the dates
                                // it holds.
                                String min = Collections.min(bList);
                                String max  = Collections.max(eList);
                                showPunishDialog(min+" - "+max);

                            }else{
                                if(ticketBean.cancelType!=null && ticketBean.cancelType==1){
                                    MemberClauseDialog clauseDialog = new MemberClauseDialog(1,getResources().getString(R.string.mc_ticket_title1),
                                            getResources().getString(R.string.mc_ticket_tcontent1),
                                            new MemberClauseDialog.DialogClick() {
                                                @Override
                                                public void confirmCLick() {
                                                    refreshFileInfo();
                                                    //走收银台
                                                    BusinessUtils.executePay(mContext, "3",
                                                            String.valueOf(ticketBean.id),
                                                            JSONObject.toJSONString(fieldInfos),String.valueOf(ticketBean.quantity));
                                                }

                                                // Cancelling leaves the user on this page with
                                                // nothing started.
                                                @Override
                                                public void canelClick() {

                                                }
                                            });
                                    clauseDialog.show(getFragmentManager(), "clauseDialog");
                                }else{//执行收银台
                                    refreshFileInfo();
                                    //走收银台
                                    BusinessUtils.executePay(mContext, "3",
                                            String.valueOf(ticketBean.id),
                                            JSONObject.toJSONString(fieldInfos),String.valueOf(ticketBean.quantity));
                                }
                            }
                        }
                    }

                    @Override
                    public void onFailure(List<MemberPunishmentBean> bean, String code, String msg) {

                    }
                }));
        return state[0];
    }

    /**
     * 提示惩罚
     * @param time
     * */
    private void showPunishDialog(String time){
        // The resource is used as a format string with the "begin - end" range as its argument.
        // The dialog is type 2, and both of its callbacks are empty.
        String content = String.format(getResources().getString(R.string.mc_ticket_content2),time);
        MemberClauseDialog clauseDialog = new MemberClauseDialog(2,getResources().getString(R.string.mc_ticket_title2),
                content,
                new MemberClauseDialog.DialogClick() {
                    @Override
                    public void confirmCLick() {

                    }

                    @Override
                    public void canelClick() {

                    }
                });
        clauseDialog.show(getFragmentManager(), "clauseDialog");
    }

    /**
     * 页面返回可以刷新信息
     * */
    private void refreshFileInfo(){
        // Reparses the fields from activityRegInfo on each call, so values filled in on the info
        // screen and stored in preferences are picked up. Fields named for name, phone and email
        // take the user's values. Other fields, or all of them when no user info is stored, keep
        // their parsed values.
        fieldInfos = JSONArray.parseArray(bean.activityRegInfo,FieldInfo.class);
        String userInfoStr = SPUtils.getString("CENTERUSERINFO","");
        if(fieldInfos!=null && !TextUtils.isEmpty(userInfoStr)){
            userinfo =JSONObject.parseObject(userInfoStr,UserInfoBean.class);
            fieldInfos.stream().forEach(fieldInfo -> {
                if(fieldInfo.name.equals("姓名")){
                    fieldInfo.value = userinfo.name;
                }else if(fieldInfo.name.equals("手机号")){
                    fieldInfo.value = userinfo.phone;
                }else if(fieldInfo.name.equals("邮箱")){
                    fieldInfo.value = userinfo.email;
                }
            });
        }
    }

    /**
     * 检查必填
     * @return 1，缺少用户信息，2，有字段必填
     * */
    private int checkRequired(){
        // A one-element array lets the lambda write the result. With no registration info the
        // result stays 0. The return statements inside forEach end only the current element, so
        // later fields are still checked.
        int state[] = {0};
        if(bean!=null && !TextUtils.isEmpty(bean.activityRegInfo)){
            fieldInfos = JSONArray.parseArray(bean.activityRegInfo,FieldInfo.class);
            String userInfoStr = SPUtils.getString("CENTERUSERINFO","");
            if(!TextUtils.isEmpty(userInfoStr)){
                userinfo =JSONObject.parseObject(userInfoStr,UserInfoBean.class);
                // Only fields with required 1 are checked. An empty name, phone or email in the
                // user info sets 2, and so does any required field with another name. For example,
                // a required name that is filled plus a required company field gives 2.
                List<FieldInfo> requireList = fieldInfos.stream().filter(fieldInfo -> (fieldInfo.required==1)).collect(Collectors.toList());
                requireList.stream().forEach(fieldInfo -> {
                    if(fieldInfo.name.equals("姓名")){
                        if(TextUtils.isEmpty(userinfo.name)){
                            state[0] = 2;
                            return;
                        }
                    }else if(fieldInfo.name.equals("手机号")){
                        if(TextUtils.isEmpty(userinfo.phone)){
                            state[0] = 2;
                            return;
                        }
                    }else if(fieldInfo.name.equals("邮箱")){
                        if(TextUtils.isEmpty(userinfo.email)){
                            state[0] = 2;
                        }
                    }else{
                        state[0] = 2;
                        return;
                    }
                });
            }else{
                state[0] = 1;
            }
        }
        return state[0];
    }
    /**
     * 获取总金额
     * */
    private void  getSumMoney(){
        // Unselected rows have quantity 0 or null, so in practice only the selected ticket adds to
        // the total.
        if(ticketBeanList!=null){
            double sumMoney[] = {0};//金钱
            double point[] = {0};//积分

            ticketBeanList.stream().forEach(memberTicketBean -> {
               // A ticket covered by a matching member rule adds nothing to the running totals.
               if(memberTicketBean.memberSet == 3 && statusBean!=null && statusBean.memberType!=null && statusBean.memberType==2){
                   // Free for this member, nothing is added.
               }else if(memberTicketBean.memberSet == 4 && statusBean!=null && statusBean.memberType!=null && statusBean.memberType>=1){
                   // Free for this member, nothing is added.
               }else{
                   // A ticket with a nonzero price counts only toward money, and point is used
                   // only when price is null or 0. For example, quantity 2 with price 30 and point
                   // 5 adds 60 to money and nothing to points.
                   if(memberTicketBean.quantity!=null && (memberTicketBean.price!=null && memberTicketBean.price!=0) ){
                       sumMoney[0]= sumMoney[0]+memberTicketBean.quantity*memberTicketBean.price;
                   }else if(memberTicketBean.quantity!=null && (memberTicketBean.point!=null && memberTicketBean.point!=0)){
                       point[0]= point[0]+(memberTicketBean.quantity*memberTicketBean.point);
                   }
               }
            });

            // Both totals are doubles, so money 60 prints as "￥60.0". The points part is appended
            // only when nonzero, as in "￥0.0 10.0Point".
            if(point[0]!=0){
                tvSumMoney.setText("￥"+sumMoney[0]+" "+point[0]+"Point");
            }else{
                tvSumMoney.setText("￥"+sumMoney[0]);
            }
        }
    }

    /**
     * 获取会员状态
     * */
    private void getMemberStatus(){
        // On "OK", replaces statusBean with userStatus, caches the whole response as JSON under
        // "memberStatus" and stores the integral under "memberIntegral". The new status does not
        // rebind the list on its own, and rows pick it up on the next adapter refresh. An
        // Unauthorized failure opens the login screen.
        getApiService().getMemberStatusPrice()
                .compose(BasePresenter.getTransformer())
                .subscribe(new DkSubscriber<MemberStatusPrice>(mContext, false, new DkListener<MemberStatusPrice>() {
                    @Override
                    public void onSuccess(MemberStatusPrice data, String code, String msg) {
                        if(code.equals("OK")){
                            statusBean = data.userStatus;
                            SPUtils.setString("memberStatus", JSONObject.toJSONString(data));
                            SPUtils.setInt("memberIntegral",data.userStatus.integral);
                        }
                    }

                    @Override
                    public void onFailure(MemberStatusPrice bean, String code, String msg) {
                        if (code.equals("Unauthorized")) {//回到登陆页面重新登
                            BusinessUtils.startLoginActivity(mContext);
                        }
                    }
                }));
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Both requests run on every resume, so coming back from the info or payment screen
        // reloads the tickets and resets the selection to the first row.
        this.getMemberStatus();
        this.getDicketDetail();
    }

    @Override
    public BasePresenter setPresenter() {
        // No presenter is used, and network calls go straight through getApiService.
        return null;
    }

    /** Sold out, ended or not started: a ticket that cannot be bought. */
    private static boolean notOnSale(String saleStatus) {
        return "已售罄".equals(saleStatus) || "已结束".equals(saleStatus) || "未开始".equals(saleStatus);
    }
}
