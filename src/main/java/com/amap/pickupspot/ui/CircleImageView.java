/*
 * Either stretches a Bitmap over the padded content area or paints a filled anti-aliased circle,
 * depending on drawMode. onMeasure reports the bitmap size or the circle diameter as the natural
 * size, and onDraw renders inside the padding. The setters only store state and call neither
 * invalidate nor requestLayout, so the caller decides when a change becomes visible.
 */
package com.amap.pickupspot.ui;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.view.View;

/**
 * 绘制图片（DRAWMODE_IMAGE）或实心圆形点（其他模式）。
 */
public class CircleImageView extends View {

    public static final int DRAWMODE_IMAGE = 0;
    public static final int DRAWMODE_CIRCLE = 1;
    private int drawMode = DRAWMODE_IMAGE;

    private Bitmap bitmap;
    private Rect srcRect, destRect;

    private Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private int fillColor;

    private int radius;


    public CircleImageView(Context context) {
        super(context);
    }

    public CircleImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public void onDraw(Canvas canvas) {
        super.onDraw(canvas);

        int left = getPaddingLeft();
        int top = getPaddingTop();
        int right = getPaddingRight();
        int bottom = getPaddingBottom();

        // Turns the right and bottom padding into absolute edges. For example, a 100-pixel-wide
        // view with 10 pixels of right padding gives right = 90.
        right = getWidth() - right;
        bottom = getHeight() - bottom;

        canvas.drawColor(Color.TRANSPARENT);

        // Any mode value other than DRAWMODE_IMAGE takes the circle branch, not just
        // DRAWMODE_CIRCLE.
        switch (drawMode) {
            case DRAWMODE_IMAGE:

                if (bitmap == null) {
                    break;
                }

                if (srcRect == null) {
                    // srcRect is built from the current bitmap and is reset by setBitmap, so a
                    // bitmap of a different size gets its own source bounds. Nothing is drawn
                    // while no bitmap is set.
                    srcRect = new Rect(0, 0, bitmap.getWidth(), bitmap.getHeight());
                }

                // destRect is reused and rebuilt only when the padded bounds change. drawBitmap
                // scales srcRect onto it without keeping the aspect ratio, so a 50×50 bitmap in a
                // 100×60 area fills all 100×60.
                if (destRect == null || left != destRect.left || top != destRect.top
                        || right != destRect.right || bottom != destRect.bottom) {
                    destRect = new Rect(left, top, right, bottom);
                }

                canvas.drawBitmap(bitmap, srcRect, destRect, null);
                break;
            default:
                // The center is the midpoint of the padded content area. For example, a 40×40
                // view with no padding puts the center at (20,20).
                canvas.drawCircle((left + right) / 2, (top + bottom) / 2, radius, paint);
                break;
        }
    }

    @Override
    public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        int widthMode = MeasureSpec.getMode(widthMeasureSpec);
        int heightMode = MeasureSpec.getMode(heightMeasureSpec);

        int widthSize = MeasureSpec.getSize(widthMeasureSpec);
        int heightSize = MeasureSpec.getSize(heightMeasureSpec);

        int maxWidth = 0;
        int maxHeight = 0;

        // The natural size ignores padding. In image mode it is the bitmap's pixel size, or 0×0
        // with no bitmap; in any other mode it is twice the radius.
        if (drawMode == DRAWMODE_IMAGE) {
            maxWidth = bitmap != null ? bitmap.getWidth() : 0;
            maxHeight = bitmap != null ? bitmap.getHeight() : 0;
        } else {
            maxWidth = radius * 2;
            maxHeight = radius * 2;
        }

        int w;
        int h;

        // EXACTLY takes the parent's size, AT_MOST caps the natural size, and anything else uses
        // the natural size as is. With radius 12, AT_MOST 100 gives 24 and EXACTLY 100 gives 100.
        if (widthMode == MeasureSpec.EXACTLY) {
            w = widthSize;
        } else if (widthMode == MeasureSpec.AT_MOST) {
            w = Math.min(maxWidth, widthSize);
        } else {
            w = maxWidth;
        }

        if (heightMode == MeasureSpec.EXACTLY) {
            h = heightSize;
        } else if (heightMode == MeasureSpec.AT_MOST) {
            h = Math.min(maxHeight, heightSize);
        } else {
            h = maxHeight;
        }

        setMeasuredDimension(w, h);
    }

    public void setBitmap(Bitmap bitmap) {
        this.bitmap = bitmap;
        srcRect = null;

    }

    /**
     * Drawing reads only the paint colour. Until this is called, the paint keeps Paint's default
     * black.
     */
    public void setCircleFillColor(int color) {
        fillColor = color;
        paint.setColor(color);
    }

    /**
     * The radius starts at 0. In circle mode that draws nothing and measures 0×0 unless the size
     * is EXACTLY.
     */
    public void setCircleRadius(int radius) {
        this.radius = radius;
    }

    public void setDrawMode(int mode) {
        drawMode = mode;
    }


}
