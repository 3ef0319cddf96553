// Stand-in for the old SmartRefreshLayout 1.x (com.scwang.smartrefresh), which no public repository
// serves any more; only the members the app calls. Plain stand-in: no pull-to-refresh gesture.
package com.scwang.smartrefresh.layout.api;

import com.scwang.smartrefresh.layout.constant.RefreshState;

/** What headers and footers are told by the layout. */
public interface RefreshInternal {
    void onStateChanged(RefreshLayout refreshLayout, RefreshState oldState, RefreshState newState);

    /** Called when refreshing ends; returns how long (ms) the layout waits before closing. */
    int onFinish(RefreshLayout refreshLayout, boolean success);
}
