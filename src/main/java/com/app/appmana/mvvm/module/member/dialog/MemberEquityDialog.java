/*
 * Shows a full-width, bottom-anchored dialog that offers membership or ticket actions for an
 * activity. Its layout and texts are chosen by the activity's memberSet (cases 1 to 6) and by the
 * user's memberType and status. initView finds the views, shows one of four areas (lltAddMember,
 * lltAddSvip, row llt2 or row llt3) and fills its texts, taking a price from the price set whose
 * id is 2. ClickListener turns taps into calls on DialogClick using the same memberSet and
 * memberType tests. In cases 5 and 6, before holdBeginTime, a MyCountDownTimer rewrites the row-3
 * left label each second and enables that button when it ends; onDestroyView cancels it.
 */
package com.app.appmana.mvvm.module.member.dialog;

import android.app.DialogFragment;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.app.appmana.R;
import com.app.appmana.mvvm.module.member.bean.MemberActivityBean;
import com.app.appmana.mvvm.module.member.bean.MemberPriceSet;
import com.app.appmana.mvvm.module.member.bean.MemberStatusBean;
import com.app.appmana.utils.ResourcesUtils;
import com.app.appmana.utils.TimeUtils;

import java.util.Date;
import java.util.List;

public class MemberEquityDialog extends DialogFragment {

    private DialogClick dialogClick;
    MemberActivityBean activityBean;
    MemberStatusBean statusBean;
    /**
     * Only the entry with id 2 is used from this list, and it becomes highMember.
     */
    List<MemberPriceSet> priceSetList = null;
    /**
     * Stays null when the list is null or has no id 2. In that case every text that needs its
     * price keeps the layout's text.
     */
    MemberPriceSet highMember = null;
    TextView tvTitle1, tvHint2;
    TextView tvLeft2, tvRight2;
    TextView tvLeft3, tvRight3;
    TextView tvAddSvip;
    LinearLayout lltAddMember, lltAddSvip;
    LinearLayout lltBtn2Left, lltBtn2Right;
    LinearLayout llt2, llt3;

    LinearLayout lltBtn3Left, lltBtn3Right;
    View cView;
    /**
     * Last formatted time left, written by initView and then by each timer tick.
     */
    private String time;
    /**
     * Set only in cases 5 and 6 while holdBeginTime is still ahead; otherwise it stays null.
     */
    private CountDownTimer countDownTimer;


    /**
     * All four values are only read later, in initView and the click handler. statusBean is read
     * without a null check whenever activityBean is set, so it must be given along with it.
     */
    public MemberEquityDialog(MemberActivityBean activityBean, MemberStatusBean statusBean,
                              List<MemberPriceSet> priceSetList, DialogClick dialogClick) {
        this.dialogClick = dialogClick;
        this.activityBean = activityBean;
        this.statusBean = statusBean;
        this.priceSetList = priceSetList;
    }

    /**
     * Used when the system re-creates the dialog; onCreate closes such a copy, as its beans and
     * callback were not kept.
     */
    public MemberEquityDialog() {
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // setStyle only takes effect when called before the dialog is created, so it belongs in
        // onCreate.
        setStyle(DialogFragment.STYLE_NORMAL, R.style.loading_dialog);
        if (savedInstanceState != null) {
            dismiss();
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        getDialog().requestWindowFeature(Window.FEATURE_NO_TITLE);
        getDialog().getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        //设置自带动画
        cView = inflater.inflate(R.layout.d_mc_equity, container);
        // initView also sets the window attributes, so it must run after the dialog exists, which
        // holds inside onCreateView.
        initView(cView);
        return cView;
    }

    void initView(View view) {
        tvTitle1 = view.findViewById(R.id.tvTitle1);
        tvHint2 = view.findViewById(R.id.tvHint2);
        tvLeft2 = view.findViewById(R.id.tvLeft2);
        tvRight2 = view.findViewById(R.id.tvRight2);
        tvLeft3 = view.findViewById(R.id.tvLeft3);
        tvRight3 = view.findViewById(R.id.tvRight3);
        lltAddMember = view.findViewById(R.id.lltAddMember);
        lltAddSvip = view.findViewById(R.id.lltAddSvip);
        tvAddSvip = view.findViewById(R.id.tvAddSvip);
        lltBtn2Left = view.findViewById(R.id.llt2_left);
        lltBtn2Right = view.findViewById(R.id.llt2_right);
        lltBtn3Left = view.findViewById(R.id.llt3_left);
        lltBtn3Right = view.findViewById(R.id.llt3_right);
        // One listener serves all six buttons and tells them apart by view id.
        ClickListener clickListener = new ClickListener();
        lltAddMember.setOnClickListener(clickListener);
        lltAddSvip.setOnClickListener(clickListener);
        lltBtn2Left.setOnClickListener(clickListener);
        lltBtn2Right.setOnClickListener(clickListener);
        lltBtn3Left.setOnClickListener(clickListener);
        lltBtn3Right.setOnClickListener(clickListener);
        // llt2 and llt3 are the two button rows; each case below shows at most one of them.
        llt2 = view.findViewById(R.id.lltBtn2);
        llt3 = view.findViewById(R.id.lltBtn3);
        if (activityBean != null) {
            if (priceSetList != null) {
                // Picks the first price set whose id is 2: ids [1, 2, 3] give the second entry. A
                // null list or no match leaves highMember null.
                highMember = priceSetList.stream().filter((i) -> i.id == 2).findFirst().orElse(null);
            }
            // Each case changes views only when its member test passes. When no test passes, or
            // memberSet is another value, the views keep what the layout gives them.
            switch (activityBean.memberSet){
//					类型1：补缴转赠，只可自己开
                case 1: {
                    // Case 1 applies to any memberType but 2, null included. memberType 1 gets the
                    // btn3 text. Other values get the btn2 text with the price, or keep the layout
                    // text when highMember is null.
                    if (statusBean.memberType == null || statusBean.memberType !=2) {
                        lltAddMember.setVisibility(View.GONE);
                        lltAddSvip.setVisibility(View.VISIBLE);
                        llt2.setVisibility(View.GONE);
                        llt3.setVisibility(View.GONE);
                        if (statusBean.memberType != null && statusBean.memberType == 1) {
                            tvAddSvip.setText(getResources().getString(R.string.mc_actiequity_btn3));
                        } else if (highMember != null) {
                            String text = String.format(ResourcesUtils.getString(R.string.mc_actiequity_btn2), highMember.price);
                            tvAddSvip.setText(text);
                        }
                        tvTitle1.setText(getResources().getString(R.string.mc_actiequity_hint1));
                        tvHint2.setText(getResources().getString(R.string.mc_actiequity_hint3));
                    }
                }

                break;
//				类型2、仅自己开，自己没开过会员
                case 2: {
                    // Case 2 applies only to a null memberType or one below 1, and shows the
                    // single lltAddMember button.
                    if (statusBean.memberType == null || statusBean.memberType < 1) {
                        lltAddMember.setVisibility(View.VISIBLE);
                        lltAddSvip.setVisibility(View.GONE);
                        llt2.setVisibility(View.GONE);
                        llt3.setVisibility(View.GONE);
                        tvTitle1.setText(getResources().getString(R.string.mc_actiequity_hint1));
                        tvHint2.setText(getResources().getString(R.string.mc_actiequity_hint2));
                    }
                }
                break;
//				类型3，不可升级身份，如SVIP
                case 3: {
                    // Case 3 applies to any memberType but 2. The right button of row 2 shows the
                    // price for null or 0, and the btn3 text for any other value, such as 1.
                    if (statusBean.memberType == null || statusBean.memberType != 2) {
                        lltAddMember.setVisibility(View.GONE);
                        lltAddSvip.setVisibility(View.GONE);
                        llt2.setVisibility(View.VISIBLE);
                        llt3.setVisibility(View.GONE);

                        tvTitle1.setText(getResources().getString(R.string.mc_actiequity_hint4));
                        tvHint2.setText(getResources().getString(R.string.mc_actiequity_hint6));
                        tvLeft2.setText(getResources().getString(R.string.mc_actiequity_btn4));
                        if (statusBean.memberType == null || statusBean.memberType == 0) {
                            if (highMember != null) {
                                String text = String.format(ResourcesUtils.getString(R.string.mc_actiequity_btn2), highMember.price);
                                tvRight2.setText(text);
                            }
                        } else {
                            tvRight2.setText(getResources().getString(R.string.mc_actiequity_btn3));

                        }
                    }

                }
                break;
//				类型4、相邻可以赠送，如VIP
                case 4: {
                    // Case 4 applies only to a null memberType or one below 1. So the inner else,
                    // which hides the right button, is reached only by a negative value.
                    if (statusBean.memberType == null || statusBean.memberType < 1) {
                        lltAddMember.setVisibility(View.GONE);
                        lltAddSvip.setVisibility(View.GONE);
                        llt2.setVisibility(View.VISIBLE);
                        llt3.setVisibility(View.GONE);

                        tvTitle1.setText(getResources().getString(R.string.mc_actiequity_hint4));
                        tvHint2.setText(getResources().getString(R.string.mc_actiequity_hint5));

                        tvLeft2.setText(getResources().getString(R.string.mc_actiequity_btn4));
                        if (statusBean.memberType == null || statusBean.memberType == 0) {
                            tvRight2.setText(getResources().getString(R.string.mc_actiequity_btn1));
                        } else {
                            lltBtn2Right.setVisibility(View.GONE);
                        }
                    }
                }
                break;
//				类型5、仅SVIP能抢购/必须是抢购下单的用户，不能给其他用户，但是可以自己升级
                case 5: {
                    // Case 5 applies to any memberType but 2 and uses row 3.
                    if (statusBean.memberType == null || statusBean.memberType != 2) {
                        lltAddMember.setVisibility(View.GONE);
                        lltAddSvip.setVisibility(View.GONE);
                        llt2.setVisibility(View.GONE);
                        llt3.setVisibility(View.VISIBLE);
                        tvTitle1.setText(getResources().getString(R.string.mc_actiequity_hint10));
                        tvHint2.setText(getResources().getString(R.string.mc_actiequity_hint12));

                        // Before holdBeginTime the left button is disabled and shows the time left
                        // in small text. A timer with 1000 ms steps refreshes that text until
                        // holdBeginTime, then enables the button.
                        if (new Date().getTime() < activityBean.holdBeginTime) {
                            // The time from now to holdBeginTime fills the hint13 string, together
                            // with the word "VIP".
                            time = TimeUtils.formatDuration(new Date().getTime(), activityBean.holdBeginTime);
                            String text = String.format(ResourcesUtils.getString(R.string.mc_actiequity_hint13), "VIP", time);
                            tvLeft3.setText(text);
                            lltBtn3Left.setBackground(getResources().getDrawable(R.drawable.mc_equtiy_btn2));
                            tvLeft3.setTextColor(getResources().getColor(R.color.mc_green1));
                            tvLeft3.setTextSize(10.0f);
                            lltBtn3Left.setEnabled(false);
                            // Duration is holdBeginTime minus now, e.g. 90000 ms when 90 s remain,
                            // with a tick every 1000 ms. The last argument 2 makes each tick write
                            // "SVIP".
                            countDownTimer = new MyCountDownTimer(activityBean.holdBeginTime - new Date().getTime(), 1000,2).start();
                        } else {
                            enableLeft3();
                        }

                        // The right button shows the price for null or 0 when highMember exists
                        // and the btn3 text for 1. Otherwise it keeps the layout text, e.g. for 0
                        // without highMember.
                        if ((statusBean.memberType == null || statusBean.memberType == 0) && highMember != null) {
                            String text = String.format(ResourcesUtils.getString(R.string.mc_actiequity_btn2), highMember.price);
                            tvRight3.setText(text);
                        } else if (statusBean.memberType != null && statusBean.memberType == 1) {
                            tvRight3.setText(getResources().getString(R.string.mc_actiequity_btn3));
                        }

                    }
                }
                break;
//				类型6、老会员/老vip都可以使用
                case 6: {
                    //普通用户
                    if (statusBean.memberType == null || statusBean.memberType < 1||statusBean.status==5) {
                        lltAddMember.setVisibility(View.GONE);
                        lltAddSvip.setVisibility(View.GONE);
                        llt2.setVisibility(View.GONE);
                        llt3.setVisibility(View.VISIBLE);
                        tvTitle1.setText(getResources().getString(R.string.mc_actiequity_hint10));
                        tvHint2.setText(getResources().getString(R.string.mc_actiequity_hint11));

                        if (new Date().getTime() < activityBean.holdBeginTime) {
                            time = TimeUtils.formatDuration(new Date().getTime(), activityBean.holdBeginTime);
                            String text = String.format(ResourcesUtils.getString(R.string.mc_actiequity_hint13), "VIP", time);
                            tvLeft3.setText(text);
                            lltBtn3Left.setBackground(getResources().getDrawable(R.drawable.mc_equtiy_btn2));
                            tvLeft3.setTextColor(getResources().getColor(R.color.mc_green1));
                            tvLeft3.setTextSize(10.0f);
                            lltBtn3Left.setEnabled(false);
                            // Type 1 keeps the word "VIP" in every tick, as in the opening text.
                            countDownTimer = new MyCountDownTimer(activityBean.holdBeginTime - new Date().getTime(), 1000,1).start();
                        } else {
                            enableLeft3();
                        }

                    } else if (statusBean.memberType != null && statusBean.memberType >= 1) {
                        //老会员或vip
                        lltAddMember.setVisibility(View.GONE);
                        // Reached with a memberType of 1 or more and a status other than 5. This
                        // branch shows row 3 without starting a timer.
                        lltAddSvip.setVisibility(View.GONE);
                        llt2.setVisibility(View.GONE);
                        llt3.setVisibility(View.VISIBLE);
						tvTitle1.setText(getResources().getString(R.string.mc_actiequity_hint10));
						tvHint2.setText(getResources().getString(R.string.mc_actiequity_hint11));

						tvLeft3.setTextColor(getResources().getColor(R.color.mc_green1));
						tvLeft3.setTextSize(16.0f);
                        // This branch is gated by aheadOfTime, the same test the llt3_left click
                        // uses. The text counts to aheadOfTime as well. No timer runs here, so the
                        // text stays fixed at its opening value.
                        if (new Date().getTime() < activityBean.aheadOfTime) {
                            time = TimeUtils.formatDuration(new Date().getTime(), activityBean.aheadOfTime);
                            String text = String.format(ResourcesUtils.getString(R.string.mc_actiequity_hint14), time);
                            tvLeft3.setText(text);
                            lltBtn3Left.setBackground(getResources().getDrawable(R.drawable.mc_equtiy_btn2));
                            tvLeft3.setTextColor(getResources().getColor(R.color.mc_green1));
                            tvLeft3.setTextSize(10.0f);
                            lltBtn3Left.setEnabled(false);
                        } else {
                            // Once aheadOfTime has passed, the button opens at once with the btn4
                            // text.
                            lltBtn3Left.setBackground(getResources().getDrawable(R.drawable.mc_equtiy_btn));
                            tvLeft3.setText(getResources().getString(R.string.mc_actiequity_btn4));
                            lltBtn3Left.setEnabled(true);
                        }

                    }

                }
                break;

            }
        }

        // Applied for every memberSet, and even when activityBean is null. Zero decor padding lets
        // the window fill the width; it is anchored at the bottom, with the rest of the screen
        // dimmed by half.
        Window window = getDialog().getWindow();
        View decorView = window.getDecorView();
        decorView.setPadding(0, 0, 0, 0);
        WindowManager.LayoutParams lp = window.getAttributes();
        lp.width = ViewGroup.LayoutParams.MATCH_PARENT;
        lp.height = ViewGroup.LayoutParams.WRAP_CONTENT;
        lp.dimAmount = 0.5f;
        lp.gravity = Gravity.BOTTOM;
        window.setAttributes(lp);
    }

    /** The left button of the third row, open once holdBeginTime has passed. */
    private void enableLeft3() {
        // Undoes each change the waiting state makes: enabled background, text size back from 10
        // to 16, the btn4 text and the enabled state. Called from initView when holdBeginTime has
        // passed, and from the timer's onFinish.
        lltBtn3Left.setBackground(getResources().getDrawable(R.drawable.mc_equtiy_btn));
        tvLeft3.setTextColor(getResources().getColor(R.color.mc_green1));
        tvLeft3.setTextSize(16.0f);
        tvLeft3.setText(getResources().getString(R.string.mc_actiequity_btn4));
        lltBtn3Left.setEnabled(true);
    }

    @Override
    public void onDestroyView() {
        // A CountDownTimer runs until cancelled, so without this its ticks and onFinish would keep
        // writing into views of a destroyed layout.
        if (countDownTimer != null) {
            countDownTimer.cancel();
        }
        super.onDestroyView();
    }

    private class ClickListener implements View.OnClickListener {

        @Override
        public void onClick(View view) {
            switch (view.getId()) {
                case R.id.llt2_left://直接领取
                    // With no callback this tap does nothing and the dialog stays open.
                    if (dialogClick != null) {
                        dialogClick.directTicket();
                        dismiss();
                    }
                    break;
                // Tap on row 2's right button. For memberSet 3, null or 0 calls addSvip and any
                // other value calls upgradeToMember. Unlike llt2_left, it calls dialogClick
                // without a null check and closes the dialog on every path.
                case R.id.llt2_right:///开通会员
                    //复杂赠送，跳向本人开通，如果是老会员只有svip
                    if (activityBean.memberSet==3) {
                        //普通用户赠送vip
                        if (statusBean.memberType == null || statusBean.memberType == 0)
                            dialogClick.addSvip();
                            //VIP赠送SVIP，升级SVIP
                        else
                            dialogClick.upgradeToMember();
                    } else {
                        //非老会员
                        if (statusBean.memberType == null || statusBean.memberType < 1) {
                            dialogClick.addMember();
                        } else {
                            // Reached with a memberType of 1 or more: 1 calls upgradeToMember, 2
                            // calls nothing, and any other value, e.g. 3, calls addSvip.
                            if (statusBean.memberType == null || statusBean.memberType == 2 ||
                                    statusBean.memberType == 1) {
                                //如果是svip，vip赠送vip
                                if (statusBean.memberType != null && statusBean.memberType != 2) {
                                    if (statusBean.memberType == 1)
                                        dialogClick.upgradeToMember();
                                }

                            } else {
                                dialogClick.addSvip();
                            }
                        }
                    }
                    getDialog().dismiss();
                    break;
                case R.id.lltAddMember:
                    if (dialogClick != null) {
                        dialogClick.addMember();
                        dismiss();
                    }
                    break;
                case R.id.lltAddSvip:
                    // memberType 1 calls upgradeToMember; null and every other value call addSvip.
                    if (statusBean.memberType!=null&&statusBean.memberType ==1){
                        dialogClick.upgradeToMember();
                    }else{
                        dialogClick.addSvip();
                    }
                    getDialog().dismiss();
                    break;

                case R.id.llt3_left:
                    // Acts only once aheadOfTime has passed, and then calls addTicket. Unlike the
                    // other buttons, it leaves the dialog open in both cases.
                    if (new Date().getTime() < activityBean.aheadOfTime) {
                        return;
                    } else {
                        dialogClick.addTicket();
                    }
                    break;

                case R.id.llt3_right:
                    // SVIP，显示自动升级SVIP
                	if (activityBean.memberSet==5){//仅SVIP能抢购/必须是抢购下单的用户，不能给其他用户，但是可以自己升级
                        // memberSet 5: null or 0 calls addSvip, 1 calls upgradeToMember, and other
                        // values call nothing.
                        if (statusBean.memberType == null  || statusBean.memberType == 0)
							dialogClick.addSvip();
						else if (statusBean.memberType != null && statusBean.memberType == 1)
							dialogClick.upgradeToMember();
					}

                    else if (activityBean.memberSet==6){//老会员/老vip都可以使用
                    	// memberSet 6: only null or 0 calls addMember. Other values call nothing
                    	// but still close the dialog.
                    	if (statusBean.memberType == null || statusBean.memberType == 0) {
							dialogClick.addMember();
						}

                    }
                    else{
                        //普通用户赠送vip
                        if (statusBean.memberType == null || statusBean.memberType < 1) {
                            dialogClick.addMember();
                        } else {
                            // Same mapping as row 2's right button: 1 upgrades, 2 does nothing,
                            // and other values of 1 or more call addSvip.
                            if (statusBean.memberType == null || statusBean.memberType == 2 ||
                                    statusBean.memberType == 1) {
                                //如果是svip，vip赠送vip
                                if (statusBean.memberType != null && statusBean.memberType != 2) {
                                    if (statusBean.memberType == 1)
										dialogClick.upgradeToMember();
								}

                            } else {
                                dialogClick.addSvip();
                            }
                        }
					}
                    getDialog().dismiss();
                    break;
                default:
            }
        }
    }


    /**
     * 继承 CountDownTimer
     * <p>
     * 重写 父类的方法 onTick() 、 onFinish()
     */
    public class MyCountDownTimer extends CountDownTimer {
    	private int type=0;//1 VIP， 2 SVIP
        /**
         * @param millisInFuture    表示以毫秒为单位 倒计时的总数
         *                          <p>
         *                          例如 millisInFuture=1000 表示1秒
         * @param countDownInterval 表示 间隔 多少毫秒 调用一次 onTick()
         *                          <p>
         *                          例如: countDownInterval =1000 ; 表示每1000毫秒调用一次onTick()
         */

        public MyCountDownTimer(long millisInFuture, long countDownInterval,int type) {
            super(millisInFuture, countDownInterval);
            this.type = type;
        }

        @Override
        public void onTick(long millisUntilFinished) {
            // Each tick recomputes the time from the clock up to holdBeginTime rather than from
            // millisUntilFinished. The timer ends at holdBeginTime, and onFinish then enables
            // the button.
            time = TimeUtils.formatDuration( (new Date().getTime()), activityBean.holdBeginTime);
            // Type 1 gives "VIP"; 2 and any other value give "SVIP".
            String member = type ==1? "VIP" :"SVIP" ;
            String text = String.format(ResourcesUtils.getString(R.string.mc_actiequity_hint13), member,time);
            tvLeft3.setText(text);
        }

        @Override
        public void onFinish() {
            // At zero the button opens with the same look initView gives when holdBeginTime has
            // already passed.
            enableLeft3();
        }
    }
    /**
     * Each tap handled by ClickListener calls at most one of these methods.
     */
    public interface DialogClick {
        void directTicket();
        void addMember();
        void addSvip();
        void addTicket();
        void upgradeToMember();//升级加入会员
    }

}
