package com.briletia.passenger.baselib.view.wheel.hh;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.MotionEvent;
import android.view.View;

import androidx.core.content.ContextCompat;

import java.util.ArrayList;
import java.util.List;

import app.ui.wheel.adapter.TextWheelAdapter;
import app.ui.wheel.listener.OnWheelChangedListener;

/**
 * Vertical selection wheel: shows the adapter's item texts with the current item in the middle
 * row, moves the current item as the user drags, and reports each move to the changing
 * listeners, as it reports the current item set from code (also when it stays the same).
 */
public class WheelView extends View {

    private static final int VISIBLE_ITEMS = 5;
    private static final int CURRENT_TEXT_COLOR = 0xFF333333;

    private final List<OnWheelChangedListener> changingListeners = new ArrayList<>();
    private final Paint textPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private TextWheelAdapter viewAdapter;
    private int itemsCount;
    private int currentItem;
    private Drawable wheelForeground;
    private final float itemHeight;
    private float scrollOffset;
    private float lastY;

    public WheelView(Context context) {
        this(context, null);
    }

    public WheelView(Context context, AttributeSet attrs) {
        super(context, attrs);
        itemHeight = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 40,
                getResources().getDisplayMetrics());
        textPaint.setTextAlign(Paint.Align.CENTER);
    }

    public void addChangingListener(OnWheelChangedListener listener) {
        changingListeners.add(listener);
    }

    public void setWheelForeground(int resource) {
        wheelForeground = ContextCompat.getDrawable(getContext(), resource);
        invalidate();
    }

    public TextWheelAdapter getViewAdapter() {
        return viewAdapter;
    }

    /** The item count is the number of leading indexes whose text is not null. */
    public void setViewAdapter(TextWheelAdapter adapter) {
        viewAdapter = adapter;
        itemsCount = 0;
        if (adapter != null) {
            while (adapter.getItemText(itemsCount) != null) {
                itemsCount++;
            }
        }
        currentItem = Math.max(0, Math.min(currentItem, itemsCount - 1));
        scrollOffset = 0;
        invalidate();
    }

    public int getCurrentItem() {
        return currentItem;
    }

    public void setCurrentItem(int index) {
        if (itemsCount == 0) {
            return;
        }
        moveTo(Math.max(0, Math.min(index, itemsCount - 1)));
        scrollOffset = 0;
        invalidate();
    }

    private void moveTo(int index) {
        int old = currentItem;
        currentItem = index;
        for (OnWheelChangedListener listener : changingListeners) {
            listener.onChanged(this, old, index);
        }
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int height = resolveSize((int) (itemHeight * VISIBLE_ITEMS), heightMeasureSpec);
        setMeasuredDimension(getDefaultSize(getSuggestedMinimumWidth(), widthMeasureSpec), height);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        float centerY = getHeight() / 2f;
        if (viewAdapter != null) {
            textPaint.setTextSize(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP,
                    viewAdapter.textSize, getResources().getDisplayMetrics()));
            float baseline = -(textPaint.descent() + textPaint.ascent()) / 2f;
            int half = VISIBLE_ITEMS / 2 + 1;
            for (int i = currentItem - half; i <= currentItem + half; i++) {
                if (i < 0 || i >= itemsCount) {
                    continue;
                }
                CharSequence text = viewAdapter.getItemText(i);
                float y = centerY + (i - currentItem) * itemHeight - scrollOffset;
                textPaint.setColor(i == currentItem ? CURRENT_TEXT_COLOR : viewAdapter.textColor);
                canvas.drawText(text.toString(), getWidth() / 2f, y + baseline, textPaint);
            }
        }
        if (wheelForeground != null) {
            wheelForeground.setBounds(0, (int) (centerY - itemHeight / 2), getWidth(),
                    (int) (centerY + itemHeight / 2));
            wheelForeground.draw(canvas);
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (!isEnabled() || itemsCount == 0) {
            return false;
        }
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                lastY = event.getY();
                getParent().requestDisallowInterceptTouchEvent(true);
                break;
            case MotionEvent.ACTION_MOVE:
                scrollOffset += lastY - event.getY();
                lastY = event.getY();
                while (scrollOffset > itemHeight / 2 && currentItem < itemsCount - 1) {
                    scrollOffset -= itemHeight;
                    moveTo(currentItem + 1);
                }
                while (scrollOffset < -itemHeight / 2 && currentItem > 0) {
                    scrollOffset += itemHeight;
                    moveTo(currentItem - 1);
                }
                invalidate();
                break;
            default:
                scrollOffset = 0;
                invalidate();
                break;
        }
        return true;
    }
}
