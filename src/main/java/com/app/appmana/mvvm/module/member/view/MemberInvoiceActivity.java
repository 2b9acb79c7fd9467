/*
 * Declares a BaseActivity subclass whose layout hook returns 0, whose presenter hook returns null
 * and whose init does nothing, so it adds no behaviour of its own.
 */
package com.app.appmana.mvvm.module.member.view;

import android.os.Bundle;

import com.app.appmana.base.BaseActivity;
import com.app.appmana.base.BasePresenter;

/**
 * 我的发票管理
 *
 */

public class MemberInvoiceActivity extends BaseActivity{

    @Override
    protected int setLayout() {
        return 0;
    }

    @Override
    public BasePresenter setPresenter() {
        return null;
    }

    @Override
    protected void init(Bundle savedInstanceState) {

    }


}
