// Stand-in for SmartRefreshLayout 1.x (not served): the pull, release, refresh and finish
// callbacks of the header.
package com.scwang.smartrefresh.layout.listener;

import com.scwang.smartrefresh.layout.api.RefreshHeader;
import com.scwang.smartrefresh.layout.api.RefreshLayout;

public interface OnMultiPurposeListener {
    /** While the finger pulls: percent = offset / headerHeight (over 1 when pulled further). */
    void onHeaderPulling(RefreshHeader header, float percent, int offset, int headerHeight, int extendHeight);

    /** When the finger lets go, with the offset it was released at. */
    void onHeaderReleasing(RefreshHeader header, float percent, int offset, int headerHeight, int extendHeight);

    void onRefresh(RefreshLayout refreshLayout);

    void onHeaderFinish(RefreshHeader header, boolean success);
}
