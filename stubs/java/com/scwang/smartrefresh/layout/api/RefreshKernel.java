// Stand-in for the old SmartRefreshLayout 1.x (com.scwang.smartrefresh), which no public repository
// serves any more; only the members the app calls. Plain stand-in: no pull-to-refresh gesture.
package com.scwang.smartrefresh.layout.api;

/** What the layout hands its header and footer when they are set up. */
public interface RefreshKernel {
}
