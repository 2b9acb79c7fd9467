package com.app.appmana.base;

/**
 * 与 BaseLazyTwoFragment 相同：init 在视图创建时执行，lazyInit 在第一次可见时执行一次。
 */
public abstract class BaseLazyThreeFragment extends BaseLazyTwoFragment {
}
