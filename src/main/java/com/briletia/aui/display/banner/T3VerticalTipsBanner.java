/*
 * Extends ViewFlipper so that each forward or backward flip notifies an optional OnFlipListener
 * after the base class has switched the displayed child. Callers register the listener with
 * setOnFlipListener. Without a listener, flips behave as in ViewFlipper.
 */
package com.briletia.aui.display.banner;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ViewFlipper;

/**
 * Description banner 区域的 通用控件 组件
 */
public class T3VerticalTipsBanner extends ViewFlipper {

    public OnFlipListener flipListener;

    protected T3VerticalTipsBanner() {
        super(null);
    }

    public T3VerticalTipsBanner(Context context) {
        super(context);
    }

    public T3VerticalTipsBanner(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setOnAnimatorChangeListener(OnAnimatorChangeListener listener) {

    }

    public void setOnFlipListener(OnFlipListener listener) {
        this.flipListener = listener;
    }

    @Override
    public void showNext() {
        super.showNext();
        if (flipListener != null) {
            flipListener.onNext(this);
        }
        // Each forward flip resets the automatic flip interval to 3000 milliseconds, so any
        // interval set earlier is overwritten once showNext runs.
        this.setFlipInterval(3000);
        this.getDisplayedChild();
    }

    @Override
    public void showPrevious() {
        super.showPrevious();
        if (flipListener != null) {
            flipListener.onPrevious(this);
        }
    }

    public interface OnFlipListener {
        void onPrevious(T3VerticalTipsBanner marqueeView);

        void onNext(T3VerticalTipsBanner marqueeView);
    }

    public interface OnAnimatorChangeListener {

    }

}
