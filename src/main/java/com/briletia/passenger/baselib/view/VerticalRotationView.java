package com.briletia.passenger.baselib.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.TranslateAnimation;
import android.widget.ViewFlipper;

import java.util.List;

/**
 * Shows the given cards one at a time, rolling the next one up from below every 3 s while there
 * is more than one.
 */
public class VerticalRotationView extends ViewFlipper {

    public VerticalRotationView(Context context) {
        this(context, null);
    }

    public VerticalRotationView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setFlipInterval(3000);
        setInAnimation(slide(1f, 0f));
        setOutAnimation(slide(0f, -1f));
    }

    private static Animation slide(float fromY, float toY) {
        Animation animation = new TranslateAnimation(
                Animation.RELATIVE_TO_SELF, 0f, Animation.RELATIVE_TO_SELF, 0f,
                Animation.RELATIVE_TO_SELF, fromY, Animation.RELATIVE_TO_SELF, toY);
        animation.setDuration(500);
        return animation;
    }

    /** Replaces the shown cards with views, in order. */
    public void setViews(List<View> views) {
        stopFlipping();
        removeAllViews();
        for (View view : views) {
            if (view.getParent() instanceof ViewGroup) {
                ((ViewGroup) view.getParent()).removeView(view);
            }
            addView(view);
        }
        if (getChildCount() > 1) {
            startFlipping();
        }
    }

    /** The card (or view inside one) with this tag, or null. */
    public View getViewByTag(Object tag) {
        return findViewWithTag(tag);
    }
}
