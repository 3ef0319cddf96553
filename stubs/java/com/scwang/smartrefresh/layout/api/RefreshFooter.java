// Stand-in for the old SmartRefreshLayout 1.x (com.scwang.smartrefresh), which no public repository
// serves any more; only the members the app calls. Plain stand-in: no pull-to-refresh gesture.
package com.scwang.smartrefresh.layout.api;

public interface RefreshFooter extends RefreshInternal {
    /** Returns whether the footer shows a no-more-data state. */
    default boolean setNoMoreData(boolean noMoreData) {
        return false;
    }
}
