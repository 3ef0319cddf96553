package com.briletia.aui.form.timeselectview.vheelview;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.drawable.Drawable;
import android.util.TypedValue;
import android.view.MotionEvent;
import android.view.View;

import androidx.core.content.ContextCompat;

import app.timeselect.wheel.ArrayWheelAdapter;
import app.timeselect.wheel.OnWheelChangedListener;
import app.timeselect.wheel.OnWheelScrollListener;
import app.timeselect.wheel.WheelScroller;

import java.util.LinkedList;
import java.util.List;

/**
 * Vertical wheel of text items for T3TimeSelectView: the current item sits in the middle, drags
 * and flings move it through WheelScroller, and changing listeners hear each new index.
 */
public class WheelView extends View {

    private static final int VISIBLE_ITEMS = 5;

    public boolean isCyclic;
    public int scrollingOffset;
    public boolean scrollingPerformed;
    public WheelScroller scroller;
    public List<OnWheelChangedListener> changingListeners = new LinkedList<>();
    public List<OnWheelScrollListener> scrollingListeners = new LinkedList<>();

    private ArrayWheelAdapter<?> viewAdapter;
    private int currentItem;
    private Drawable foreground;
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);

    public WheelView(Context context) {
        super(context);
        scroller = new WheelScroller(context, new ScrollingCallback(this));
        paint.setTextAlign(Paint.Align.CENTER);
    }

    /** Moves the wheel by delta pixels on behalf of WheelScroller. */
    public static class ScrollingCallback implements WheelScroller.WheelScrollHost {
        public final WheelView wheelView;

        public ScrollingCallback(WheelView wheelView) {
            this.wheelView = wheelView;
        }

        public void onScroll(int delta) {
            wheelView.doScroll(delta);
        }
    }

    public ArrayWheelAdapter<?> getViewAdapter() {
        return viewAdapter;
    }

    public void setViewAdapter(ArrayWheelAdapter<?> adapter) {
        viewAdapter = adapter;
        scrollingOffset = 0;
        requestLayout();
        invalidate();
    }

    public int getCurrentItem() {
        return currentItem;
    }

    public void setCurrentItem(int index) {
        int count = getItemsCount();
        if (count == 0) {
            return;
        }
        if (index < 0 || index >= count) {
            if (!isCyclic) {
                return;
            }
            index = ((index % count) + count) % count;
        }
        if (index != currentItem) {
            int old = currentItem;
            currentItem = index;
            for (OnWheelChangedListener listener : changingListeners) {
                listener.onChanged(this, old, index);
            }
            invalidate();
        }
    }

    public void setWheelForeground(int resource) {
        foreground = ContextCompat.getDrawable(getContext(), resource);
        invalidate();
    }

    private int getItemsCount() {
        return viewAdapter == null || viewAdapter.items == null ? 0 : viewAdapter.items.length;
    }

    private int getItemHeight() {
        return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 40, getResources().getDisplayMetrics());
    }

    void doScroll(int delta) {
        scrollingOffset += delta;
        int itemHeight = getItemHeight();
        int count = scrollingOffset / itemHeight;
        int pos = currentItem - count;
        int itemCount = getItemsCount();
        int fixPos = scrollingOffset % itemHeight;
        if (Math.abs(fixPos) <= itemHeight / 2) {
            fixPos = 0;
        }
        if (isCyclic && itemCount > 0) {
            if (fixPos > 0) {
                pos--;
                count++;
            } else if (fixPos < 0) {
                pos++;
                count--;
            }
            while (pos < 0) {
                pos += itemCount;
            }
            pos %= itemCount;
        } else {
            if (pos < 0) {
                count = currentItem;
                pos = 0;
            } else if (pos >= itemCount) {
                count = currentItem - itemCount + 1;
                pos = itemCount - 1;
            } else if (pos > 0 && fixPos > 0) {
                pos--;
                count++;
            } else if (pos < itemCount - 1 && fixPos < 0) {
                pos++;
                count--;
            }
        }
        int offset = scrollingOffset;
        if (pos != currentItem) {
            setCurrentItem(pos);
        } else {
            invalidate();
        }
        scrollingOffset = offset - count * itemHeight;
        if (scrollingOffset > getHeight() && getHeight() > 0) {
            scrollingOffset = scrollingOffset % getHeight() + getHeight();
        }
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int height = resolveSize(getItemHeight() * VISIBLE_ITEMS, heightMeasureSpec);
        setMeasuredDimension(getDefaultSize(getSuggestedMinimumWidth(), widthMeasureSpec), height);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        int itemCount = getItemsCount();
        int itemHeight = getItemHeight();
        int centerY = getHeight() / 2;
        if (itemCount > 0) {
            paint.setColor(viewAdapter.textColor);
            paint.setTextSize(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, viewAdapter.textSize, getResources().getDisplayMetrics()) * 0.75f);
            Paint.FontMetrics fm = paint.getFontMetrics();
            int half = VISIBLE_ITEMS / 2 + 1;
            for (int i = -half; i <= half; i++) {
                int index = currentItem + i;
                if (isCyclic) {
                    index = ((index % itemCount) + itemCount) % itemCount;
                } else if (index < 0 || index >= itemCount) {
                    continue;
                }
                CharSequence text = viewAdapter.getItemText(index);
                if (text == null) {
                    continue;
                }
                float y = centerY + i * itemHeight + scrollingOffset - (fm.ascent + fm.descent) / 2;
                canvas.drawText(text.toString(), getWidth() / 2f, y, paint);
            }
        }
        if (foreground != null) {
            foreground.setBounds(0, centerY - itemHeight / 2, getWidth(), centerY + itemHeight / 2);
            foreground.draw(canvas);
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (!isEnabled() || getItemsCount() == 0) {
            return true;
        }
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                scroller.lastTouchY = event.getY();
                scroller.scroller.forceFinished(true);
                break;
            case MotionEvent.ACTION_MOVE:
                int distance = (int) (event.getY() - scroller.lastTouchY);
                if (distance != 0) {
                    scroller.notifyScrollingListenersAboutStart();
                    doScroll(distance);
                    scroller.lastTouchY = event.getY();
                }
                break;
            default:
                break;
        }
        if (!scroller.gestureDetector.onTouchEvent(event) && event.getAction() == MotionEvent.ACTION_UP) {
            scroller.finishScrolling();
        }
        return true;
    }
}
