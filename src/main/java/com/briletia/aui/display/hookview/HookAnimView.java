/*
 * Draws whatever has been built into the public path as a white, 5-pixel, anti-aliased stroke. The
 * view only renders the path, so a caller fills or changes it and then invalidates the view to see
 * the result.
 */
package com.briletia.aui.display.hookview;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.util.AttributeSet;
import android.view.View;

import androidx.annotation.Nullable;

public class HookAnimView extends View {


    public Paint paint = new Paint();
    public Path path = new Path();

    public HookAnimView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        paint.setStyle(Paint.Style.STROKE);
        paint.setStrokeWidth(5f);
        paint.setAntiAlias(true);
    }

    @Override
    public void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // The color is set to white on every draw, so a color set on the public paint from outside
        // is overwritten before drawing.
        paint.setColor(Color.WHITE);
        canvas.drawPath(path,paint);
    }

    public HookAnimView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        paint.setStyle(Paint.Style.STROKE);
        paint.setStrokeWidth(5f);
        paint.setAntiAlias(true);
    }
}
