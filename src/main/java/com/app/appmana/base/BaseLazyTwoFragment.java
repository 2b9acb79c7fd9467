/*
 * Turns the lazy first-visible hook into a required lazyInit and makes subclasses supply their own
 * presenter.
 */
package com.app.appmana.base;

/**
 * 懒加载 Fragment（带 Presenter）：init 在视图创建时执行，lazyInit 在第一次可见时执行一次。
 */
public abstract class BaseLazyTwoFragment extends BaseLazyFragment {

    /**
     * Declared abstract again, so the null presenter from BaseLazyFragment no longer applies.
     */
    @Override
    public abstract BasePresenter setPresenter();

    /**
     * 第一次可见时调用
     */
    protected abstract void lazyInit();

    @Override
    public void onFragmentFirstVisible() {
        lazyInit();
    }
}
