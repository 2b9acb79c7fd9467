/*
 * Uses two flags, whether the view exists and whether the first-visible callback is still pending.
 * All three visibility paths, onResume, setUserVisibleHint and onHiddenChanged, go through
 * dispatchFirstVisible, which fires onFragmentFirstVisible only when every condition holds.
 */
package com.app.appmana.base;

import android.os.Bundle;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

/**
 * 懒加载 Fragment：init 在视图创建时执行，onFragmentFirstVisible 在页面第一次对用户可见时执行一次
 * （ViewPager 的 setUserVisibleHint、只 resume 当前页的适配器、show/hide 三种切换方式都适用）。
 * 视图销毁后重建，会再触发一次。
 */
public abstract class BaseLazyFragment extends BaseFragment {

    private boolean isViewCreated = false;
    private boolean isFirstVisible = true;

    /**
     * 懒加载页面默认没有 Presenter
     */
    @Override
    public BasePresenter setPresenter() {
        return null;
    }

    /**
     * 第一次可见时调用，子类在这里加载数据
     */
    public void onFragmentFirstVisible() {
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Set after super, so init has already run by the time the first-visible callback can
        // fire.
        isViewCreated = true;
    }

    @Override
    public void onResume() {
        super.onResume();
        dispatchFirstVisible();
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        // When the fragment is not yet resumed, onResume dispatches later, so the call is skipped
        // here.
        if (isVisibleToUser && isResumed()) {
            dispatchFirstVisible();
        }
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        if (!hidden && isResumed()) {
            dispatchFirstVisible();
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        isViewCreated = false;
        isFirstVisible = true;
    }

    private void dispatchFirstVisible() {
        // getUserVisibleHint stays true unless a pager clears it, and isHidden covers show/hide.
        // isFirstVisible is cleared before the callback, so the callback runs once per view.
        if (isFirstVisible && isViewCreated && getUserVisibleHint() && !isHidden()) {
            isFirstVisible = false;
            onFragmentFirstVisible();
        }
    }
}
