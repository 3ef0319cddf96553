package com.briletia.passenger.module.entrance.home.behavior;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.coordinatorlayout.widget.CoordinatorLayout;

import com.google.android.material.bottomsheet.BottomSheetBehavior;
import com.google.android.material.shape.MaterialShapeDrawable;

import java.lang.ref.WeakReference;

/**
 * The home and enterprise pages' bottom sheet: material's behaviour plus the state the pages keep
 * on it, and a half-expanded state given as a sheet height (maxExpandHeight) instead of a ratio.
 */
public class BottomSheetBehaviorExtend<V extends View> extends BottomSheetBehavior<V> {

    /** Gesture inset the peek height starts from before any inset is known. */
    public static final int BASELINE = 0;

    /** Bottom system-gesture inset last reported for the sheet. */
    public int gestureInsetBottom = BASELINE;
    /** The state the sheet opens to: STATE_EXPANDED, or STATE_HALF_EXPANDED when it may not go higher. */
    public int targetState = STATE_EXPANDED;
    /** Whether the sheet's list has rows. */
    public boolean hasListData;
    /** Height of the sheet in STATE_HALF_EXPANDED, in px; 0 keeps material's ratio. */
    public int maxExpandHeight;
    /** Whether a new maxExpandHeight moves the sheet at once rather than at the next layout. */
    public boolean expandMode = true;

    private WeakReference<V> sheetRef;
    private int parentHeight;

    public BottomSheetBehaviorExtend(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public abstract static class BottomSheetCallback extends BottomSheetBehavior.BottomSheetCallback {
    }

    @SuppressWarnings("unchecked")
    @NonNull
    public static <V extends View> BottomSheetBehaviorExtend<V> from(V view) {
        ViewGroup.LayoutParams params = view.getLayoutParams();
        if (!(params instanceof CoordinatorLayout.LayoutParams)) {
            throw new IllegalArgumentException("The view is not a child of CoordinatorLayout");
        }
        CoordinatorLayout.Behavior<?> behavior = ((CoordinatorLayout.LayoutParams) params).getBehavior();
        if (!(behavior instanceof BottomSheetBehaviorExtend)) {
            throw new IllegalArgumentException("The view is not associated with BottomSheetBehaviorExtend");
        }
        return (BottomSheetBehaviorExtend<V>) behavior;
    }

    /** The sheet's material shape background, or null when the sheet has none. */
    public static MaterialShapeDrawable getShapeDrawable(BottomSheetBehaviorExtend<?> behavior) {
        View sheet = behavior.sheetRef == null ? null : behavior.sheetRef.get();
        Drawable background = sheet == null ? null : sheet.getBackground();
        return background instanceof MaterialShapeDrawable ? (MaterialShapeDrawable) background : null;
    }

    @Override
    public boolean onLayoutChild(@NonNull CoordinatorLayout parent, @NonNull V child, int layoutDirection) {
        sheetRef = new WeakReference<>(child);
        parentHeight = parent.getHeight();
        applyHalfExpandedHeight();
        return super.onLayoutChild(parent, child, layoutDirection);
    }

    private void applyHalfExpandedHeight() {
        if (maxExpandHeight > 0 && parentHeight > 0) {
            float ratio = Math.min(0.99f, Math.max(0.01f, maxExpandHeight / (float) parentHeight));
            setHalfExpandedRatio(ratio);
        }
    }

    public void updateMaxExpandHeight(int height, boolean moveNow) {
        maxExpandHeight = height;
        applyHalfExpandedHeight();
        V sheet = sheetRef == null ? null : sheetRef.get();
        if (moveNow && sheet != null) {
            sheet.requestLayout();
        }
    }

    public void applyOffset(int height, boolean moveNow) {
        updateMaxExpandHeight(height, moveNow);
    }

    /** Re-applies the peek height, e.g. after gestureInsetBottom changed. */
    public void updatePeekHeight(boolean animate) {
        setPeekHeight(getPeekHeight(), animate);
    }

    public int getCurrentState() {
        return getState();
    }

    public int getPreferredState() {
        return targetState;
    }

    public void setPreferredState(int state) {
        targetState = state;
    }

    public int getCurrentOffset() {
        return maxExpandHeight;
    }

    public void setCurrentOffset(int height) {
        maxExpandHeight = height;
    }

    public boolean getAnimateOffset() {
        return expandMode;
    }

    public boolean getPeekHeightAuto() {
        return getPeekHeight() == PEEK_HEIGHT_AUTO;
    }

    public boolean isPeekHeightAuto() {
        return getPeekHeightAuto();
    }

    public boolean getEnableDrag() {
        return isDraggable();
    }

    public void setEnableDrag(boolean enable) {
        setDraggable(enable);
    }

    public boolean isObstructAdjust() {
        return hasListData;
    }

    public void setObstructAdjust(boolean hasData) {
        hasListData = hasData;
    }

    public boolean getCarMoveDurationSeconds() {
        return hasListData;
    }

    public void setCarMoveDurationSeconds(boolean hasData) {
        hasListData = hasData;
    }

    public void addCallback(BottomSheetBehavior.BottomSheetCallback callback) {
        addBottomSheetCallback(callback);
    }
}
