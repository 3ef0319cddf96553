package com.briletia.passenger.module.enterprise.main.behavior;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.coordinatorlayout.widget.CoordinatorLayout;

import com.briletia.passenger.module.entrance.home.behavior.BottomSheetBehaviorExtend;

/**
 * The enterprise page's bottom sheet (set on its container in the layout): the home sheet plus a
 * limit on how high the expanded sheet may rise.
 */
public class EnterpriseBottomSheetBehaviorExtend extends BottomSheetBehaviorExtend<View> {

    /** Largest height of the expanded sheet in px; 0 leaves the sheet at its content height. */
    private int expandedLimit;

    public EnterpriseBottomSheetBehaviorExtend(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public int getExpandedLimit() {
        return expandedLimit;
    }

    /** Takes effect at the next layout of the sheet. */
    public void setExpandedLimit(int expandedLimit) {
        this.expandedLimit = expandedLimit;
    }

    @Override
    public boolean onLayoutChild(@NonNull CoordinatorLayout parent, @NonNull View child, int layoutDirection) {
        if (expandedLimit > 0) {
            // The expanded sheet stops this far below the parent's top.
            setFitToContents(false);
            setExpandedOffset(Math.max(0, parent.getHeight() - expandedLimit));
        }
        return super.onLayoutChild(parent, child, layoutDirection);
    }
}
