/*
 * Items that should share a row layout must return the same id, because that id is also their view
 * type.
 */
package com.app.appmana.base;

/**
 * CommonRecyclerAdapter 的多布局支持：按条目给出布局id，布局id同时作为 viewType。
 */
public interface MultiTypeSupport<T> {
    int getLayoutId(T item, int position);
}
