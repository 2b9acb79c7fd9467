/*
 * One adapter serves two row layouts, chosen by the layout id given to the constructor: membership
 * order rows (mc_recordthree_item) and ticket order rows (mc_recordtwo_item). Order status codes 1
 * to 6 map to labels through getStatus, and setBtnBackground styles the bottom button for a
 * status. In ticket rows, the buttons carry their adapter position as a tag. Their click handlers
 * look up the bean in data at click time and forward to ActionListener according to its status.
 * Rows whose hold end time has passed show an expired label, and their bean's orderStatus is set
 * to 0.
 */
package com.app.appmana.mvvm.module.member.adpter;

import android.content.Context;
import android.content.res.ColorStateList;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.app.appmana.R;
import com.app.appmana.base.CommonRecyclerAdapter;
import com.app.appmana.base.CommonViewHolder;
import com.app.appmana.mvvm.module.member.bean.MemberOrderBean;
import com.app.appmana.utils.GlideUtils;
import com.app.appmana.utils.tool.DateTimeUtil;
import com.bumptech.glide.Glide;

import java.util.Date;
import java.util.List;

public class MemberRecordThreeAdapter extends CommonRecyclerAdapter<MemberOrderBean> {

    /**
     * Compared against layout resource ids in convert to pick which row binding runs.
     */
    private Integer layoutId;
    /**
     * The list passed to the constructor, which click handlers index with the position stored in
     * each button's tag.
     */
    private List<MemberOrderBean> data;
    private ActionListener actionListener;

    /**
     * Callbacks for ticket rows: cancelling an order, paying for one and showing its QR code.
     */
    public interface ActionListener {

        void onToCanel(View view, int pos);

        void onToPayClick(View view, int pos);

        void onQrcodeClick(View view, int pos);
    }

    /**
     * Must be set before rows are bound, because convert attaches click handlers only when a
     * listener is present at that moment.
     */
    public void setActionListener(ActionListener actionListener) {
        this.actionListener = actionListener;
    }

    public MemberRecordThreeAdapter(Context context, List<MemberOrderBean> list, int layoutId) {
        super(context, list, layoutId);
        this.layoutId = layoutId;
        this.data = list;
    }


    @Override
    public void convert(CommonViewHolder holder, MemberOrderBean bean, final int position) {
        // Only these two layout ids bind anything; any other layout leaves the row untouched.
        if (layoutId == R.layout.mc_recordthree_item) {
            ImageView icon = holder.getView(R.id.icon);
            TextView name = holder.getView(R.id.name);
            TextView time = holder.getView(R.id.time);
            TextView tv_price = holder.getView(R.id.tv_price);
            TextView tv_status = holder.getView(R.id.tv_status);
            // productType 2 gets the svip icon; 1 and every other value get the vip icon.
            if (bean.productType == 1) {
                Glide.with(mContext).load(R.mipmap.mc_vip).into(icon);
            } else if (bean.productType == 2) {
                Glide.with(mContext).load(R.mipmap.mc_svip).into(icon);
            } else {
                Glide.with(mContext).load(R.mipmap.mc_vip).into(icon);
            }

            name.setText(bean.productName);
            time.setText(DateTimeUtil.formatDate(new Date(bean.orderTime), "MM/dd yyyy HH:mm"));
            // A null amount counts as 0.0.
            Double amount = bean.amount != null ? bean.amount.doubleValue() : 0.0;
            String price = "";
            // Refund statuses 4 and 5 show nothing for a zero amount. For example, amount 0 with
            // status 5 gives "", while amount 0 with status 1 gives "￥0.0", because a Double
            // prints with a decimal.
            if (bean.orderStatus == 4 || bean.orderStatus == 5) {
                price = amount == 0.0 ? "" : "￥" + amount;
            } else {
                price = "￥" + amount;
            }
            tv_price.setText(price);
            tv_status.setText(getStatus(bean.orderStatus));
        } else if (layoutId == R.layout.mc_recordtwo_item) {
            TextView tvName = holder.getView(R.id.tvName);
            tvName.setText(bean.des);
            TextView tvTime = holder.getView(R.id.tvStatus);

            tvTime.setText(getStatus(bean.orderStatus));
            ImageView ivThumb = holder.getView(R.id.ivThumb);
            Glide.with(mContext).load(GlideUtils.getImageUrl(bean.thumb)).into(ivThumb);
            TextView tvTime2 = holder.getView(R.id.tvTime);
            tvTime2.setText(bean.formatActivityTime);
            TextView tvAddress = holder.getView(R.id.tvAddress);
            tvAddress.setText(bean.activityCity);
            TextView tvTicketName = holder.getView(R.id.tvTicketName);
            tvTicketName.setText(bean.productName);

            TextView tvPrice = holder.getView(R.id.tvPrice);
            String pointTitle = "";
            Double price = bean.price != null ? bean.price.doubleValue() : 0.0;
            Double amount = bean.amount != null ? bean.amount.doubleValue() : 0.0;
            // A null orderPoint counts as 0, so the null check below always passes.
            Integer point = bean.orderPoint == null ? 0 : bean.orderPoint;

            // With points, both the unit and total fields read like "30Point". Otherwise the unit
            // field shows price and the total shows amount, each prefixed with "￥".
            if (point != null && point != 0) {
                pointTitle = point + "Point";
                tvPrice.setText(point + "Point");
            } else {
                pointTitle = "￥" + amount;
                tvPrice.setText("￥" + price);
            }

            TextView tvQuantity = holder.getView(R.id.tvQuantity);
            tvQuantity.setText("x " + bean.quantity);
            TextView tvSumMoney = holder.getView(R.id.tvSumMoney);
            tvSumMoney.setText(pointTitle);

            TextView tvBottomBtn = holder.getView(R.id.tvBottombtn);
            // This sets the button's style and a status label. The status 1 and 2 branches below
            // then replace that text with their action strings.
            setBtnBackground(tvBottomBtn, bean.orderStatus);
            tvBottomBtn.setTextColor(mContext.getResources().getColor(R.color.white));
            TextView tvCanelbtn = holder.getView(R.id.tvCanelbtn);
            // The position is stored as a tag so that the shared click handlers can find the row's
            // bean in data.
            tvCanelbtn.setTag(position);
            tvBottomBtn.setTag(position);
            if (bean.orderStatus == 2) {
                tvBottomBtn.setText(mContext.getResources().getString(R.string.mc_memberorderdetail_lister));
                tvTime.setText(mContext.getResources().getString(R.string.mc_memberrecord_status2));
                // The cancel button appears only for paid orders whose canCancel is exactly 1.
                if (bean.canCancel != null && bean.canCancel == 1) {
                    tvCanelbtn.setVisibility(View.VISIBLE);
                    tvCanelbtn.setTextColor(mContext.getResources().getColor(R.color.mc_green5));
                    tvCanelbtn.setTag(position);
                } else {
                    tvCanelbtn.setVisibility(View.GONE);
                }

            } else if (bean.orderStatus == 1) {

                tvBottomBtn.setText(mContext.getResources().getString(R.string.go_to_pay_text));
                // This color is set last, so a pending-payment button ends up mc_green5 instead of
                // the blue from setBtnBackground or the white set above.
                tvBottomBtn.setTextColor(mContext.getResources().getColor(R.color.mc_green5));
                tvCanelbtn.setVisibility(View.GONE);
            } else {
                tvCanelbtn.setVisibility(View.GONE);


            }
            // On a view's first bind, its original status text colors are stored in its tag. Later
            // binds can then restore them after an expired row turned the text grey.
            if (tvTime.getTag() == null) {
                tvTime.setTag(tvTime.getTextColors());
            }
            // A hold end time earlier than now marks the ticket as expired. The status text is
            // replaced and both buttons are hidden. orderStatus is also set to 0 on the bean
            // itself, so later clicks match neither status branch.
            if (bean.holdEndTime != null && bean.holdEndTime < new Date().getTime()) {
                tvTime.setText(mContext.getResources().getString(R.string.mc_memberrecord_status7));
                bean.orderStatus = 0;
                tvTime.setTextColor(mContext.getResources().getColor(R.color.gray_1));
                tvBottomBtn.setVisibility(View.GONE);
                tvCanelbtn.setVisibility(View.GONE);
            } else {
                // The bottom button is made visible again and the status color is restored from
                // the tag, because this view may have shown an expired row before.
                tvBottomBtn.setVisibility(View.VISIBLE);
                tvTime.setTextColor((ColorStateList) tvTime.getTag());
            }
            if (actionListener != null) {
                tvBottomBtn.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // The position comes from the tag and the bean is read from data at click
                        // time. Status 2 opens the QR code, status 1 goes to payment, and any
                        // other status does nothing.
                        int position = (int) v.getTag();
                        MemberOrderBean bean1 = data.get(position);
                        if (bean1.orderStatus == 2) {
                            actionListener.onQrcodeClick(v, position);
                        } else if (bean1.orderStatus == 1) {
                            actionListener.onToPayClick(v, position);
                        }
                    }
                });

                tvCanelbtn.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        int position = (int) v.getTag();
                        MemberOrderBean bean1 = data.get(position);
                        // The listener is called only when data holds a non-null bean at the
                        // clicked position.
                        if (bean1 != null) {
                            actionListener.onToCanel(v, position);
                        }
                    }
                });
            }
        }

    }

    /**
     * Statuses 1 and 2 show the button, each with its own drawable and text color. Statuses 3, 4
     * and 5 hide it. Status 6 and unknown codes leave its visibility unchanged. The text becomes
     * the status label, or empty for an unknown code.
     */
    private void setBtnBackground(TextView tvBottombtn, Integer status) {
        //状态
        String statusTip = "";
        switch (status) {
            case 1://待支付
                statusTip = "待支付";
                tvBottombtn.setVisibility(View.VISIBLE);
                tvBottombtn.setBackground(mContext.getResources().getDrawable(R.drawable.bg_ma_item_btn2));
                tvBottombtn.setTextColor(mContext.getResources().getColor(R.color.pk_blue_1));
                break;
            case 2://已支付
                statusTip = "已支付";
                tvBottombtn.setVisibility(View.VISIBLE);
                tvBottombtn.setBackground(mContext.getResources().getDrawable(R.drawable.bg_ma_item_btn));
                tvBottombtn.setTextColor(mContext.getResources().getColor(R.color.white));
                break;
            case 4: //部分退款
                statusTip = "部分退款";
                tvBottombtn.setVisibility(View.GONE);
                break;
            case 3://已取消
                statusTip = "已取消";
                tvBottombtn.setVisibility(View.GONE);
                break;
            case 5: //全额退款
                statusTip = "全额退款";
                tvBottombtn.setVisibility(View.GONE);
                break;
            case 6://已完成
                statusTip = "已完成";
                break;
            default:
                break;
        }
        tvBottombtn.setText(statusTip);
    }

    /**
     * Maps status codes 1 to 6 to their labels, and returns an empty string for any other code.
     */
    private String getStatus(Integer status) {
        switch (status) {
            case 1://待支付
                return "待支付";
            case 2://已支付
                return "已支付";
            case 4: //部分退款
                return "部分退款";
            case 3://已取消
                return "已取消";
            case 5: //全额退款

                return "全额退款";
            case 6://已完成
                return "已完成";
            default:
                break;
        }
        return "";
    }

    @Override
    public int getItemCount() {
        return super.getItemCount();
    }

}
