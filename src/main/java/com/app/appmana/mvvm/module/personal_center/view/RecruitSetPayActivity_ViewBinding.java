/*
 * Wires RecruitSetPayActivity to its layout. It finds the title, stepper, price, total and payment
 * check box views and stores them in the activity's fields. It also sends taps on the stepper
 * buttons, the three payment rows and the pay button to the activity's single onClick. All binding
 * happens in the constructor, and unbind undoes it once.
 */
package com.app.appmana.mvvm.module.personal_center.view;

import android.view.View;
import android.widget.CheckBox;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.app.appmana.R;

public class RecruitSetPayActivity_ViewBinding implements Unbinder {
    /**
     * The activity being bound; unbind nulls it, and a second unbind call then throws.
     */
    private RecruitSetPayActivity target;

    /**
     * The six clickable views are kept here so unbind can detach their listeners. The payment rows
     * and the pay button have no activity field and are held only here.
     */
    private View view7f0a0a59;
    private View view7f0a095c;
    private View view7f0a080e;
    private View view7f0a07cb;
    private View view7f0a07fc;
    private View view7f0a01db;

    /**
     * Searches from the window's decor view, so the activity's content must already be set.
     */
    public RecruitSetPayActivity_ViewBinding(RecruitSetPayActivity target) {
        this(target, target.getWindow().getDecorView());
    }

    /**
     * Any id absent from source makes findRequiredView throw an IllegalStateException carrying the
     * description string. A view whose class does not match the requested type makes the cast
     * throw as well.
     */
    public RecruitSetPayActivity_ViewBinding(final RecruitSetPayActivity target, View source) {
        this.target = target;

        View view;
        target.title = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'title'", TextView.class);
        // tv_reduce and tv_add are both stored and clickable; their taps go to onClick, which
        // tells them apart by view id.
        view = Utils.findRequiredView(source, R.id.tv_reduce, "field 'mTvReduce' and method 'onClick'");
        target.mTvReduce = Utils.castView(view, R.id.tv_reduce, "field 'mTvReduce'", TextView.class);
        view7f0a0a59 = view;
        // The debouncing listener ignores a click that arrives before the previously accepted one
        // has been processed, so rapid taps do not step the quantity twice at once.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        target.mTvNum = Utils.findRequiredViewAsType(source, R.id.tv_num, "field 'mTvNum'", TextView.class);
        view = Utils.findRequiredView(source, R.id.tv_add, "field 'mTvAdd' and method 'onClick'");
        target.mTvAdd = Utils.castView(view, R.id.tv_add, "field 'mTvAdd'", TextView.class);
        view7f0a095c = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        // Price, total and the three check boxes get fields but no listeners. The activity only
        // reads or sets them, and it toggles the boxes through the row clicks.
        target.mTvPrice = Utils.findRequiredViewAsType(source, R.id.tv_price, "field 'mTvPrice'", TextView.class);
        target.mCbWeChat = Utils.findRequiredViewAsType(source, R.id.cb_wechat, "field 'mCbWeChat'", CheckBox.class);
        target.mCbAlipay = Utils.findRequiredViewAsType(source, R.id.cb_alipay, "field 'mCbAlipay'", CheckBox.class);
        target.mCbPublic = Utils.findRequiredViewAsType(source, R.id.cb_public, "field 'mCbPublic'", CheckBox.class);
        target.mTvMoney = Utils.findRequiredViewAsType(source, R.id.tv_money, "field 'mTvMoney'", TextView.class);
        // The payment rows are bound for clicks only, yet a layout without them still fails here
        // because the lookup is required.
        view = Utils.findRequiredView(source, R.id.rl_wechat, "method 'onClick'");
        view7f0a080e = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.rl_alipay, "method 'onClick'");
        view7f0a07cb = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.rl_public, "method 'onClick'");
        view7f0a07fc = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        // The pay button is also bound for clicks only; its tap reaches the btn_go_pay case in
        // onClick.
        view = Utils.findRequiredView(source, R.id.btn_go_pay, "method 'onClick'");
        view7f0a01db = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
    }

    @Override
    public void unbind() {
        RecruitSetPayActivity target = this.target;
        // The null check on target turns a repeated unbind into an immediate exception.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        // Only the nine injected fields are cleared; currentNum and other activity state are left
        // as they are.
        target.title = null;
        target.mTvReduce = null;
        target.mTvNum = null;
        target.mTvAdd = null;
        target.mTvPrice = null;
        target.mCbWeChat = null;
        target.mCbAlipay = null;
        target.mCbPublic = null;
        target.mTvMoney = null;

        // Each clickable view loses its listener before its reference is dropped, so the view no
        // longer points back to the activity.
        view7f0a0a59.setOnClickListener(null);
        view7f0a0a59 = null;
        view7f0a095c.setOnClickListener(null);
        view7f0a095c = null;
        view7f0a080e.setOnClickListener(null);
        view7f0a080e = null;
        view7f0a07cb.setOnClickListener(null);
        view7f0a07cb = null;
        view7f0a07fc.setOnClickListener(null);
        view7f0a07fc = null;
        view7f0a01db.setOnClickListener(null);
        view7f0a01db = null;
    }
}
