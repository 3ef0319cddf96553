/*
 * A ViewFlipper that holds the tip list and the flip interval in seconds, both pushed in by the
 * scroller view, and reports page changes to a FlipListener. After moving forward, showNext
 * reports the new index and its tip and reapplies the interval. If itemWidths covers that index,
 * it then animates the flipper's width from the previous page's width to the current one.
 * showPrevious only reports onFlipOut. The listeners live in public fields that are set through
 * the setters.
 */
package com.briletia.aui.display.scroller;

import android.animation.Animator;
import android.animation.ObjectAnimator;
import android.content.Context;
import android.content.res.Resources;
import android.os.Handler;
import android.os.Message;
import android.util.AttributeSet;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.ViewFlipper;

import androidx.core.view.animation.PathInterpolatorCompat;

import java.util.ArrayList;
import java.util.List;
import java.util.Objects;

/**
 * desc   : 封装的竖直滚动View
 */
public class VerticalTipsViewFlipper extends ViewFlipper {


    public List<VerticalTipsEntity> tips = new ArrayList<>();
    /**
     * This is the density of the default display, read once at construction. showNext uses it to
     * turn pixel widths into dp.
     */
    public float screenDensity;
    public int flipIntervalSeconds = 3;
    /**
     * Pixel width per page index. When it is null or shorter than the displayed index, showNext
     * skips the width animation.
     */
    public int[] itemWidths;
    /**
     * Only one width animator is kept; a new animateWidth cancels a running one so the two do not
     * fight over the width.
     */
    public ObjectAnimator animator;
    public void setOnAnimatorChangeListener(AnimatorChangeListener mAnimatorChangeListener) {
        animatorChangeListener = mAnimatorChangeListener;
    }

    public void setOnBtnClickListener(BtnClickListener mBtnClickListener) {
        btnClickListener = mBtnClickListener;
    }

    public void setOnFlipListener(FlipListener mFlipListener) {
        flipListener = mFlipListener;
    }

    public void setOnItemClickListener(ItemClickListener mItemClickListener) {
        itemClickListener = mItemClickListener;
    }

    public interface AnimatorChangeListener {
        void onAnimationEnd(Animator animation);
    }

    public interface BtnClickListener{
        void onDenyClick(View view, VerticalTipsEntity mTipsList);
        void onSureClick(View view, VerticalTipsEntity mTipsList);
    }

    public interface FlipListener{
        void onFlipIn(VerticalTipsViewFlipper mViewFlipper, int position,VerticalTipsEntity mTipsList);
        void onFlipOut(VerticalTipsViewFlipper mViewFlipper,int position,VerticalTipsEntity mTipsList);
    }

    public interface ItemClickListener{
    }

    public AnimatorChangeListener animatorChangeListener;
    public BtnClickListener btnClickListener;
    public FlipListener flipListener;
    public ItemClickListener itemClickListener;


    public static final int INITIAL_INDEX;

    static {
        INITIAL_INDEX = 0;
    }

    public Context context;

    public VerticalTipsViewFlipper(Context context, AttributeSet attrs) {
        super(context, attrs);
        // the handler is created but never kept or used
        new Handler() {
            @Override
            public void handleMessage(Message msg) {
                super.handleMessage(msg);
                Objects.requireNonNull(VerticalTipsViewFlipper.this);
                if (animatorChangeListener != null) {
                    animatorChangeListener.onAnimationEnd(null);
                }
            }
        };
        // The context must be assigned before getScreenDensity runs, because that method reads
        // this.context.
        this.context = context;
        LayoutInflater.from(context);
        screenDensity = getScreenDensity();
        // With this off, only children that are not GONE are measured, so the flipper's size
        // follows the displayed page rather than its largest child.
        setMeasureAllChildren(false);
    }


    /**
     * Rounds to the nearest pixel: 10dp at density 3.0 gives 30.5, which truncates to 30.
     */
    public final int dpToPx(float dp) {
        return (int) (dp * Resources.getSystem().getDisplayMetrics().density + 0.5f);
    }

    /**
     * ObjectAnimator finds setWidth by reflection for the "width" property. Each frame writes the
     * view's layout width and requests a new layout, so the view must already have layout params.
     */
    public class WidthTarget{
        public View view;

        public void setWidth(int width) {
            view.getLayoutParams().width = width;
            view.requestLayout();
        }
    }

    public void animateWidth(View view, float startDp, float endDp, int animTime) {
        if (animator != null && animator.isRunning()) {
            animator.cancel();
        }
        int startPx = dpToPx(startDp);
        int endPx = dpToPx(endDp);
        WidthTarget widthTarget = new WidthTarget();
        widthTarget.view = view;
        animator = ObjectAnimator.ofInt(widthTarget, "width", startPx, endPx);
        animator.setDuration(animTime);
        // The resize waits 160 ms and then eases out with the curve (0, 0, 0.2, 1), so it slows
        // toward the end.
        animator.setStartDelay(160);
        animator.setInterpolator(PathInterpolatorCompat.create(0f, 0f, 0.2f, 1f));
        animator.start();
    }


    public float getScreenDensity() {
        WindowManager windowManager = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
        DisplayMetrics outMetrics = new DisplayMetrics();
        windowManager.getDefaultDisplay().getMetrics(outMetrics);
        return outMetrics.density;
    }

    @Override
    public void showNext() {
        super.showNext();
        if (flipListener != null){
            // After super.showNext this is the new page index, and it wraps to 0 after the last
            // page.
            int childIndex = getDisplayedChild();
            if (tips!=null && childIndex<tips.size()) {
                flipListener.onFlipIn(VerticalTipsViewFlipper.this,childIndex,tips.get(childIndex));
            }
        }
        // Setting the interval on each flip lets a changed flipIntervalSeconds take effect from
        // the next flip.
        int interval = flipIntervalSeconds * 1000;
        setFlipInterval(interval);
        int childIndex = getDisplayedChild();
        if (itemWidths!= null && childIndex<itemWidths.length){
            final long ANIM_TIME_DELTA = 220;
            if (childIndex ==0){
                // When the flipper wraps to page 0, it animates from the last page's width over
                // twice the base time, 440 ms. For example, widths {300, 450} px at density 3 go
                // from 150dp to 100dp, which is 450 px back to 300 px.
                animateWidth(this,itemWidths[itemWidths.length-1]/screenDensity,itemWidths[childIndex]/screenDensity, (int) (2*ANIM_TIME_DELTA));
            }else {
                // Moving to a later page animates from the previous page's width over 220 ms,
                // whether the width grows or shrinks. With widths {300, 450} px at density 3,
                // index 1 goes from 100dp to 150dp.
                if (itemWidths[childIndex - 1]/screenDensity>itemWidths[childIndex]/screenDensity){
                    animateWidth(this,itemWidths[childIndex - 1]/screenDensity,itemWidths[childIndex]/screenDensity, (int) (ANIM_TIME_DELTA));
                }else {
                    animateWidth(this,itemWidths[childIndex - 1]/screenDensity,itemWidths[childIndex]/screenDensity, (int)(ANIM_TIME_DELTA));
                }

            }
        }


    }

    @Override
    public void showPrevious() {
        // After moving back, the listener gets the now-displayed index and its tip. No width
        // animation runs in this direction.
        super.showPrevious();
        if (flipListener != null){
            int childIndex = getDisplayedChild();
            if (tips!=null && childIndex<tips.size()) {
                flipListener.onFlipOut(VerticalTipsViewFlipper.this,childIndex,tips.get(childIndex));
            }
        }
    }

}
