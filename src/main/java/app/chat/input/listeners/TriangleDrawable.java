/*
 * Drawable that fills a downward-pointing triangle in one colour, with the top edge at the canvas
 * origin and the tip centred below it. Its intrinsic width and height report the given size
 * truncated to int, so an ImageView holding it sizes itself to the triangle.
 */
package app.chat.input.listeners;

import android.graphics.Canvas;
import android.graphics.ColorFilter;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.PixelFormat;
import android.graphics.drawable.Drawable;

public class TriangleDrawable extends Drawable {
    public final int color;
    public final float width;
    public final float height;

    public TriangleDrawable(ChatPopupMenu outerType, int color, float w, float h) {
        this.color = color;
        this.width = w;
        this.height = h;
    }

    @Override
    public void draw(Canvas canvas) {
        // Builds a new Path and Paint on each draw, so nothing is kept between frames.
        Path path = new Path();
        Paint paint = new Paint();
        paint.setColor(color);
        paint.setStyle(Paint.Style.FILL);
        // 顶点朝下：左上→右上→底部中心
        path.moveTo(0, 0);
        path.lineTo(width, 0);
        path.lineTo(width / 2, height);
        path.close();
        canvas.drawPath(path, paint);
    }

    @Override
    public void setAlpha(int alpha) {
    }

    @Override
    public void setColorFilter(android.graphics.ColorFilter cf) {
    }

    @Override
    public int getOpacity() {
        // Reported as translucent because the two corners of the bounding box beside the tip stay
        // unpainted.
        return PixelFormat.TRANSLUCENT;
    }

    @Override
    public int getIntrinsicWidth() {
        // The cast drops fractions; a width of 16.7 reports 16.
        return (int) width;
    }

    @Override
    public int getIntrinsicHeight() {
        return (int) height;
    }
}
