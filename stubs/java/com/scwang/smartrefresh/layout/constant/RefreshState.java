// Stand-in for the old SmartRefreshLayout 1.x (com.scwang.smartrefresh), which no public repository
// serves any more; only the members the app calls. Plain stand-in: no pull-to-refresh gesture.
package com.scwang.smartrefresh.layout.constant;

public enum RefreshState {
    None, Refreshing, PullUpCanceled, Loading, LoadFinish
}
