/*
 * Lays out children left to right in rows, wrapping to a new row when the next child would exceed
 * the available width. onMeasure rebuilds the lines list from the visible children, capped at
 * maxLines, and derives the view height from the row heights. onLayout then reads that same list
 * to place each child, so it depends on the measure pass before it. The spacing and gravity
 * setters post a layout request to the main thread, so new values take effect on the next pass.
 */
package com.briletia.aui.display.flowview;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;

import java.util.ArrayList;
import java.util.List;

/**
 * Description 流式布局View 组件，
 * 内部的实现逻辑是：
 * 依次放视图，如果放不下就换行；
 */
public class T3HorizontalFlowView extends ViewGroup {
    /**
     * currentLine and lineWidthSum are scratch state for onMeasure. They hold the row being filled
     * and its running width, which includes the spacing after each placed child.
     */
    public Line currentLine = null;
    public int horizontalSpacing = 20;              //水平间隙
    public int verticalSpacing = 20;              //纵向间隙
    public int lineWidthSum = 0;


    /**
     * Rows built by onMeasure and read by onLayout. Children dropped by the maxLines cap belong to
     * no row and are never positioned.
     */
    public final List<Line> lines = new ArrayList<>();
    /**
     * 对齐方式
     */
    public int gravity = 1;          //对齐方法
    public int maxLines = Integer.MAX_VALUE;     //最大行数

    public T3HorizontalFlowView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public T3HorizontalFlowView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    public void onLayout(boolean changed, int l, int t, int r, int b) {
        // The layout is redone on every pass, so child and setting changes that keep the same
        // size are positioned again.
        int startX = getPaddingLeft();
        int startY = getPaddingTop();
        int lineCount = lines.size();
        for (int i = 0; i < lineCount; i++) {
            Line line = lines.get(i);
            int lineChildCount = line.getChildCount();
            // Free space left in the row after child widths and gaps. Take a 320 pixel wide view
            // with 10 pixel padding on each side and a row of two children totaling 200 pixels
            // with 20 pixel spacing: this leaves 300 - 200 - 20 = 80, so center gravity shifts the
            // row by 40.
            int dx = Math.max(0, getMeasuredWidth() - getPaddingLeft() - getPaddingRight() - line.width - (lineChildCount - 1) * horizontalSpacing);
            // 对齐方式
            if (dx >= 0) {
                int currentX = startX;
                for (int j = 0; j < lineChildCount; j++) {
                    View view = line.children.get(j);

                    int rawViewW = view.getMeasuredWidth();
                    int rawViewH = view.getMeasuredHeight();
                    // Each child is centered vertically in its row, rounding half up. A 31 pixel
                    // child in a 40 pixel row gets (9 / 2.0 + 0.5) = 5.
                    int newY = (int) ((line.height - rawViewH) / 2.0 + 0.5);
                    if (newY < 0) {
                        newY = 0;
                    }

                    if (j == 0) {
                        // Only the first child is shifted. Gravity 0 aligns right, 2 centers, and
                        // any other value starts at the left padding.
                        switch (gravity) {
                            case 0: // 右对齐
                                currentX += dx;
                                break;
                            case 2: // 居中
                                currentX += dx / 2;
                                break;
                            default:
                                currentX = startX;
                                break;
                        }
                    }
                    view.layout(currentX, newY + startY, currentX + rawViewW, newY + rawViewH + startY);
                    // Later children follow the first one at fixed spacing, so gravity moves the
                    // whole row as a block.
                    currentX += rawViewW + horizontalSpacing;
                }
            }
            startY += line.height + verticalSpacing;
        }
    }

    @Override
    public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int suggestedWidth = MeasureSpec.getSize(widthMeasureSpec) - getPaddingRight() - getPaddingLeft();
        int suggestedHeight = MeasureSpec.getSize(heightMeasureSpec) - getPaddingTop() - getPaddingBottom();
        int mode = MeasureSpec.getMode(widthMeasureSpec);
        int modeHeight = MeasureSpec.getMode(heightMeasureSpec);
        lines.clear();
        currentLine = new Line();
        lineWidthSum = 0;
        int childCount = getChildCount();
        for (int i = 0; i < childCount; i++) {
            View child = getChildAt(i);
            if (child.getVisibility() == GONE) {
                continue;
            }
            // An EXACTLY parent spec becomes AT_MOST, so children size to their content up to the
            // available width and height instead of filling it.
            child.measure(MeasureSpec.makeMeasureSpec(suggestedWidth, mode == MeasureSpec.EXACTLY ? MeasureSpec.AT_MOST : mode),
                    MeasureSpec.makeMeasureSpec(suggestedHeight, modeHeight == MeasureSpec.EXACTLY ? MeasureSpec.AT_MOST : modeHeight));
            if (currentLine == null) {
                currentLine = new Line();
            }
            int childViewMeasureWidth = child.getMeasuredWidth();
            // The child's width is added before the fit test. With 300 pixels available, spacing
            // 20 and three 100 pixel children, the sum goes 100, 120, 220, 240, then 340 for the
            // third child. That child does not fit, so it opens a new row where the sum restarts
            // at 120.
            lineWidthSum += childViewMeasureWidth;
            if (lineWidthSum <= suggestedWidth) {
                //在 当前行
                currentLine.addChild(child);
                lineWidthSum += horizontalSpacing;
                // A row whose width plus trailing gap reaches the limit is closed at once, so the
                // next child starts a fresh row.
                if (lineWidthSum >= suggestedWidth) { // 在当前行中 同时也满了，那么就需要新起一行了
                    if (!startNewLine()) {
                        break;
                    }
                }
            } else {
                // A child wider than the whole row is still placed, alone on its own row, instead
                // of being skipped.
                if (currentLine.getChildCount() == 0) {
                    currentLine.addChild(child);
                    if (!startNewLine()) {
                        break;
                    }
                } else {
                    if (!startNewLine()) {
                        break;
                    }
                    currentLine.addChild(child);
                    lineWidthSum += childViewMeasureWidth + horizontalSpacing;
                }
            }
        }
        // The last partial row is added here. The contains check avoids adding it twice when
        // startNewLine already stored it before the maxLines limit stopped the loop.
        if (currentLine != null && currentLine.getChildCount() > 0 && !lines.contains(currentLine)) {
            lines.add(currentLine);
        }
        // The width always takes the parent spec's size. The height is computed and then
        // reconciled with the spec by resolveSize.
        int width = MeasureSpec.getSize(widthMeasureSpec);
        int height = 0;
        for (Line line : lines) {
            height += line.height;
        }
        // With no rows, no verticalSpacing is added to the padding height.
        height = height + verticalSpacing * Math.max(0, lines.size() - 1) + getPaddingTop() + getPaddingBottom();
        height = resolveSize(height, heightMeasureSpec);
        setMeasuredDimension(width, height);
    }

    public class Line {
        public int width = 0;
        public int height = 0;
        public List<View> children = new ArrayList<View>();

        public Line() {
        }

        public void addChild(View child) {
            children.add(child);
            // Row width sums child widths only, without gaps, and onLayout subtracts the gaps
            // separately. Row height is the height of the tallest child.
            width += child.getMeasuredWidth();
            int childHeight = child.getMeasuredHeight();
            height = height < childHeight ? childHeight : height;
        }

        public int getChildCount() {
            return children.size();
        }
    }

    /**
     * Stores the current row, and opens a new one only while fewer than maxLines rows exist. A
     * false result tells onMeasure to stop placing children. With maxLines 2, the second call
     * stores row two and returns false.
     */
    public final boolean startNewLine() {
        lines.add(currentLine);
        if (lines.size() < maxLines) {
            currentLine = new Line();
            lineWidthSum = 0;
            return true;
        }
        return false;
    }


    /**
     * post 去执行 请求
     */
    public final void postRequestLayout() {
        // The request runs later on the main thread, so the setters may be called from any thread,
        // and each change queues its own layout request.
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                requestLayout();
            }
        });
    }

    public void setHorizontalSpacing(int horizontalSpacing) {
        if (this.horizontalSpacing != horizontalSpacing) {
            this.horizontalSpacing = horizontalSpacing;
            postRequestLayout();

        }
    }

    public void setVerticalSpacing(int verticalSpacing) {
        if (this.verticalSpacing != verticalSpacing) {
            this.verticalSpacing = verticalSpacing;
            postRequestLayout();
        }
    }

    /**
     * 设置对齐方式
     */
    public void setViewGravity(@T3HorizontalFlowView$AlienState$Val int gravity) {
        // Unlike the spacing setters, this always posts a layout request, even when the gravity
        // value is unchanged.
        this.gravity = gravity;
        postRequestLayout();
    }
}
