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
import index.tag.InlinePinyinSorter;
import index.tag.SuspensionTag;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * Letter bar beside a list: touching a letter scrolls the list to the first item with that index
 * tag and shows the letter in the hint view. The first titles.size() rows of the list are header
 * rows; non-empty titles are shown as extra letters on top.
 */
public class IndexBar extends View {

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

    private final List<String> indexTags = new ArrayList<>();

    private List<String> titles = new ArrayList<>();

    private List<? extends PinyinIndexBean> dataList = new ArrayList<>();

    private SuspensionTag dataHelper = new InlinePinyinSorter();

    private boolean showIndexTags;

    private TextView sideBarHint;

    private LinearLayoutManager layoutManager;

    private IndexListener indexListener;

    private int pressedIndex = -1;

    public IndexBar(Context context) {
        this(context, null);
    }

    public IndexBar(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public IndexBar(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        paint.setTextSize(11 * getResources().getDisplayMetrics().scaledDensity);
        paint.setTextAlign(Paint.Align.CENTER);
        paint.setColor(Color.parseColor("#777A84"));
    }

    public IndexBar setSideBarHint(TextView sideBarHint) {
        this.sideBarHint = sideBarHint;
        return this;
    }

    /** True: the letters are the index tags present in the data; false: A to Z and #. */
    public IndexBar setShowIndexTags(boolean showIndexTags) {
        this.showIndexTags = showIndexTags;
        return this;
    }

    public IndexBar setLayoutManager(LinearLayoutManager layoutManager) {
        this.layoutManager = layoutManager;
        return this;
    }

    public IndexBar setTitles(List<String> titles) {
        this.titles = titles == null ? new ArrayList<>() : titles;
        buildTags();
        return this;
    }

    public IndexBar setIndexListener(IndexListener indexListener) {
        this.indexListener = indexListener;
        return this;
    }

    public SuspensionTag getDataHelper() {
        return dataHelper;
    }

    public IndexBar setDataHelper(SuspensionTag dataHelper) {
        this.dataHelper = dataHelper;
        return this;
    }

    /** Takes the (already sorted) items whose tags the letters point to. */
    public IndexBar setDataList(List<? extends PinyinIndexBean> dataList) {
        this.dataList = dataList == null ? new ArrayList<>() : dataList;
        buildTags();
        return this;
    }

    /** Builds the letters from the current titles and data. */
    public void setup() {
        buildTags();
    }

    private void buildTags() {
        indexTags.clear();
        for (String title : titles) {
            if (title != null && title.length() > 0) {
                indexTags.add(title);
            }
        }
        if (showIndexTags) {
            for (PinyinIndexBean item : dataList) {
                String tag = item == null ? null : item.getBaseIndexTag();
                if (tag != null && !indexTags.contains(tag)) {
                    indexTags.add(tag);
                }
            }
        } else {
            indexTags.addAll(DEFAULT_TAGS);
        }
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
            canvas.drawText(indexTags.get(i), getWidth() / 2f,
                    centerY - (metrics.ascent + metrics.descent) / 2, paint);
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
                int index = (int) ((event.getY() - getPaddingTop()) / itemHeight);
                index = Math.max(0, Math.min(indexTags.size() - 1, index));
                if (index != pressedIndex) {
                    pressedIndex = index;
                    onIndexPressed(index, indexTags.get(index));
                }
                return true;
            default:
                pressedIndex = -1;
                if (sideBarHint != null) {
                    sideBarHint.setVisibility(View.GONE);
                }
                if (indexListener != null) {
                    indexListener.onMotionEventEnd();
                }
                return true;
        }
    }

    private void onIndexPressed(int index, String text) {
        if (sideBarHint != null) {
            sideBarHint.setVisibility(View.VISIBLE);
            sideBarHint.setText(text);
        }
        if (layoutManager != null) {
            int position = titles.indexOf(text);
            if (position < 0) {
                for (int i = 0; i < dataList.size(); i++) {
                    PinyinIndexBean item = dataList.get(i);
                    if (item != null && text.equals(item.getBaseIndexTag())) {
                        position = titles.size() + i;
                        break;
                    }
                }
            }
            if (position >= 0) {
                layoutManager.scrollToPositionWithOffset(position, 0);
            }
        }
        if (indexListener != null) {
            indexListener.onIndexPressed(index, text);
        }
    }
}
