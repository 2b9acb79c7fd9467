// Stand-in for XRecyclerView (com.jcodecraeer.xrecyclerview, not served): tells a custom footer
// (setFootView) about the load-more state so it can show itself.
package com.jcodecraeer.xrecyclerview;

import android.view.View;

public interface CustomFooterViewCallBack {
    void onLoadingMore(View yourFooterView);

    void onLoadMoreComplete(View yourFooterView);

    void onSetNoMore(View yourFooterView, boolean noMore);
}
