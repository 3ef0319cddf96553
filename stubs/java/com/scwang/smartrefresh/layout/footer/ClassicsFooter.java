// Stand-in for the old SmartRefreshLayout 1.x (com.scwang.smartrefresh), which no public repository
// serves any more; only the members the app calls. Plain stand-in: no pull-to-refresh gesture.
package com.scwang.smartrefresh.layout.footer;

import android.content.Context;

import com.scwang.smartrefresh.layout.api.RefreshFooter;
import com.scwang.smartrefresh.layout.internal.InternalAbstract;

/** The plain "load more" footer. */
public class ClassicsFooter extends InternalAbstract implements RefreshFooter {
    protected float drawableSize = 20;

    public ClassicsFooter(Context context) {
        super(context, null, 0);
    }

    /** Size of the arrow and progress icons, in dp. */
    public ClassicsFooter setDrawableSize(float size) {
        drawableSize = size;
        return this;
    }
}
