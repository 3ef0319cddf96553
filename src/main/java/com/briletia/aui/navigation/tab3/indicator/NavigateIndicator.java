/*
 * A FrameLayout that holds at most one ScrollCallback navigator. Swapping navigators calls
 * onScrollEnded on the old one, clears the child views, and adds the new one only if it is a View;
 * that new view fills the container and then receives onScrollStarted.
 */
package com.briletia.aui.navigation.tab3.indicator;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.FrameLayout;

import app.widget.callback.ScrollCallback;

/**
 * 承载导航器视图的容器。
 */
public class NavigateIndicator extends FrameLayout {

    public ScrollCallback navigator;

    public NavigateIndicator(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public ScrollCallback getNavigator() {
        return navigator;
    }

    public void setNavigator(ScrollCallback navigator) {
        // Passing the same instance again is a no-op, so it is not ended and restarted.
        if (this.navigator == navigator)
            return;
        if (this.navigator != null) {
            this.navigator.onScrollEnded();
        }
        this.navigator = navigator;
        // Children are cleared even when the new navigator is null or not a View, which leaves the
        // container empty.
        removeAllViews();
        if (this.navigator instanceof View) {
            FrameLayout.LayoutParams lp = new FrameLayout.LayoutParams(
                    LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
            addView((View) this.navigator, lp);
            this.navigator.onScrollStarted();
        }
    }
}
