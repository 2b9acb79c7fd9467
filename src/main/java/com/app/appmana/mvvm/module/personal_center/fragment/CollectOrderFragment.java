/*
 * Shows the user's collected look orders by reusing all of CreateOrderFragment's list, empty-state
 * and open logic. It overrides only the three hooks: request fetches the collected list, emptyText
 * gives its own empty message, and showOwner returns true so each row shows the creator's
 * nickname.
 */
package com.app.appmana.mvvm.module.personal_center.fragment;

import android.os.Bundle;

import com.app.appmana.R;
import com.app.appmana.base.BaseResponseBean;
import com.app.appmana.mvvm.module.user.bean.LookOrderVideoDetailBean;
import com.app.appmana.net.RetrofitHelper;

import java.util.List;

import rx.Observable;

/**
 * “我的看单”里我收藏的看单：和创建的一样显示和打开，另外显示看单的创建者。
 */
public class CollectOrderFragment extends CreateOrderFragment {

    /**
     * An empty argument bundle is set, as in the parent, though no arguments are read.
     */
    public static CollectOrderFragment newInstance() {
        CollectOrderFragment fragment = new CollectOrderFragment();
        fragment.setArguments(new Bundle());
        return fragment;
    }

    @Override
    protected Observable<BaseResponseBean<List<LookOrderVideoDetailBean>>> request() {
        return RetrofitHelper.getInstance().getApiService().getCollectLookOrderList();
    }

    @Override
    protected int emptyText() {
        return R.string.look_order_collect_empty;
    }

    @Override
    protected boolean showOwner() {
        // Turns on the owner TextView in each row bound by the parent's adapter.
        return true;
    }
}
