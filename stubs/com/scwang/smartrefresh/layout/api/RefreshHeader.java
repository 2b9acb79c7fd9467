// Stand-in for SmartRefreshLayout 1.x (not served): the header type named in the listener
// callbacks. The stand-in layout draws no header of its own (the app shows its own pull texts from
// the callbacks), so it passes null.
package com.scwang.smartrefresh.layout.api;

public interface RefreshHeader {
}
