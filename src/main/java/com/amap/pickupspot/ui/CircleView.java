/*
 * Draws one filled, anti-aliased circle inscribed in the view's bounds. It is green until
 * setCircleColor changes it, and padding is not taken into account.
 */
package com.amap.pickupspot.ui;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;

public class CircleView extends View {

    private Paint paint;

    private int circleColor;

    public CircleView(Context context) {
        super(context);

        paint = new Paint(Paint.ANTI_ALIAS_FLAG);

        circleColor = Color.GREEN;

        applyColor();
    }

    public CircleView(Context context, AttributeSet attrs) {
        super(context, attrs);

        paint = new Paint(Paint.ANTI_ALIAS_FLAG);

        circleColor = Color.GREEN;

        applyColor();
    }

    public CircleView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);

        paint = new Paint(Paint.ANTI_ALIAS_FLAG);

        circleColor = Color.GREEN;

        applyColor();
    }

    @Override
    public void onDraw(Canvas canvas) {
        super.onDraw(canvas);

        int width = getWidth();

        int height = getHeight();

        // The radius is half the smaller side, using integer division. A 100×60 view gives radius
        // 30 centred at (50,30), touching the top and bottom edges.
        int radius = Math.min(width, height) / 2;

        canvas.drawCircle(width / 2, height / 2, radius, paint);
    }

    private void applyColor() {

        paint.setColor(circleColor);
    }

    /**
     * Updates the paint directly. The new colour shows on the next draw, which this method does
     * not request.
     */
    public void setCircleColor(int color) {

        this.circleColor = color;

        paint.setColor(color);
    }
}
