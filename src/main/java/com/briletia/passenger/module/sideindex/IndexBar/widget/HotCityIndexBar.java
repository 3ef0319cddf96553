package com.briletia.passenger.module.sideindex.IndexBar.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;

import app.index.base.PinyinIndexBean;
import index.tag.PinyinSorter;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * Letter bar of the hot city page: touching a letter scrolls the list to the first city with that
 * index tag (after indexCount header rows) and shows the letter in hintTextView. The letters are
 * A to Z and #, or, with needRealIndex, the tags filled into indexTags.
 */
public class HotCityIndexBar extends View {

    /** Receives the touched letter; both calls are optional. */
    public interface IndexListener {
        default void onIndexPressed(int index, String text) {
        }

        default void onMotionEventEnd() {
        }
    }

    private static final List<String> DEFAULT_TAGS = Arrays.asList("A", "B", "C", "D", "E", "F", "G",
            "H", "I", "J", "K", "L", "M", "N", "O", "P", "Q", "R", "S", "T", "U", "V", "W", "X", "Y",
            "Z", "#");

    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);

    private final List<String> indexTags = new ArrayList<>(DEFAULT_TAGS);

    private final PinyinSorter dataHelper = new PinyinSorter();

    private List<PinyinIndexBean> sourceList;

    private boolean needRealIndex;

    private boolean showing;

    private int indexCount;

    private TextView hintTextView;

    private LinearLayoutManager layoutManager;

    private IndexListener listener;

    private int pressedIndex = -1;

    public HotCityIndexBar(Context context) {
        this(context, null);
    }

    public HotCityIndexBar(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public HotCityIndexBar(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        paint.setTextSize(11 * getResources().getDisplayMetrics().scaledDensity);
        paint.setTextAlign(Paint.Align.CENTER);
        paint.setColor(Color.parseColor("#777A84"));
    }

    public TextView getHintTextView() {
        return hintTextView;
    }

    public void setHintTextView(TextView hintTextView) {
        this.hintTextView = hintTextView;
    }

    /** True while a letter is pressed. */
    public boolean isShowing() {
        return showing;
    }

    public void setShowing(boolean showing) {
        this.showing = showing;
    }

    /** Makes the bar visible. */
    public void show() {
        setVisibility(View.VISIBLE);
    }

    public LinearLayoutManager getLayoutManager() {
        return layoutManager;
    }

    public void setLayoutManager(LinearLayoutManager layoutManager) {
        this.layoutManager = layoutManager;
    }

    /** Number of header rows before the first city row. */
    public int getIndexCount() {
        return indexCount;
    }

    public void setIndexCount(int indexCount) {
        this.indexCount = indexCount;
    }

    public PinyinSorter getDataHelper() {
        return dataHelper;
    }

    public PinyinSorter getIndexHelper() {
        return dataHelper;
    }

    public List<PinyinIndexBean> getSourceList() {
        return sourceList;
    }

    public void setSourceList(List<PinyinIndexBean> sourceList) {
        this.sourceList = sourceList;
    }

    public boolean getNeedRealIndex() {
        return needRealIndex;
    }

    public void setNeedRealIndex(boolean needRealIndex) {
        this.needRealIndex = needRealIndex;
        if (needRealIndex) {
            indexTags.clear();
        }
    }

    public List<String> getIndexTags() {
        return indexTags;
    }

    public IndexListener getListener() {
        return listener;
    }

    public void setListener(IndexListener listener) {
        this.listener = listener;
    }

    /** Redraws after indexTags changed. */
    public void refreshIndex() {
        requestLayout();
        invalidate();
    }

    private float itemHeight() {
        return indexTags.isEmpty() ? 0 : (getHeight() - getPaddingTop() - getPaddingBottom()) / (float) indexTags.size();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        float itemHeight = itemHeight();
        Paint.FontMetrics metrics = paint.getFontMetrics();
        for (int i = 0; i < indexTags.size(); i++) {
            float centerY = getPaddingTop() + itemHeight * i + itemHeight / 2;
            canvas.drawText(indexTags.get(i), getWidth() / 2f, centerY - (metrics.ascent + metrics.descent) / 2, paint);
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        float itemHeight = itemHeight();
        if (itemHeight <= 0) {
            return false;
        }
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
            case MotionEvent.ACTION_MOVE:
                int index = Math.max(0, Math.min(indexTags.size() - 1,
                        (int) ((event.getY() - getPaddingTop()) / itemHeight)));
                showing = true;
                if (index != pressedIndex) {
                    pressedIndex = index;
                    onIndexPressed(index, indexTags.get(index));
                }
                return true;
            default:
                showing = false;
                pressedIndex = -1;
                if (hintTextView != null) {
                    hintTextView.setVisibility(View.GONE);
                }
                if (listener != null) {
                    listener.onMotionEventEnd();
                }
                return true;
        }
    }

    private void onIndexPressed(int index, String text) {
        if (hintTextView != null) {
            hintTextView.setVisibility(View.VISIBLE);
            hintTextView.setText(text);
        }
        if (layoutManager != null && sourceList != null) {
            for (int i = 0; i < sourceList.size(); i++) {
                PinyinIndexBean item = sourceList.get(i);
                if (item != null && text.equals(item.getBaseIndexTag())) {
                    layoutManager.scrollToPositionWithOffset(indexCount + i, 0);
                    break;
                }
            }
        }
        if (listener != null) {
            listener.onIndexPressed(index, text);
        }
    }
}
