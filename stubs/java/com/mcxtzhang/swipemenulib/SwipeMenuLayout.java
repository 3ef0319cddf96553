// Stand-in for SwipeDelMenuLayout (com.mcxtzhang.swipemenulib), which no public repository serves.
// Plain stand-in: a horizontal row of its children (content, then menu buttons) without swiping;
// quickClose scrolls back to the start at once.
package com.mcxtzhang.swipemenulib;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.LinearLayout;

public class SwipeMenuLayout extends LinearLayout {
    public SwipeMenuLayout(Context context) {
        this(context, null);
    }

    public SwipeMenuLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(HORIZONTAL);
    }

    public void quickClose() {
        scrollTo(0, 0);
    }
}
