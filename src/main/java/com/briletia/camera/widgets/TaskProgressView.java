/*
 * Draws a circular progress indicator with three layers: a full ring in the progress colour, a
 * clockwise arc from twelve o'clock in the second-progress colour, and a centred percentage label.
 * The constructor reads the XML attributes into fields first, and then builds three Paints from
 * those fields. setProgress stores a new value and schedules a redraw. onDraw then recomputes the
 * centre from the current view size on every pass, so the ring stays centred after resizes.
 */
package com.briletia.camera.widgets;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.graphics.Typeface;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;

import com.briletia.camera.R;

public class TaskProgressView extends View {
    private float mStrokeWidth;
    private float mRadius;
    /**
     * Path radius of the ring, computed as mRadius plus half the stroke. A stroke is drawn centred
     * on its path, so with radius 80 and stroke 10 the path sits at 85 and the stroke covers 80 to
     * 90. This keeps the inner edge of the ring at mRadius.
     */
    private float mRingRadius;

    private int mSecondProgressColor;
    private int mProgressColor;
    private int mTextColor;
    private String mTextStyle;

    private Paint mSecondProgressPaint;
    private Paint mProgressPaint;
    private Paint mTextPaint;

    /**
     * Recomputed in every onDraw from getWidth and getHeight, using integer division.
     */
    private int mXCenter;
    private int mYCenter;
    private float mTxtWidth;
    /**
     * Set once in initVariable from the text paint's font metrics. onDraw uses it to place the
     * text baseline.
     */
    private float mTextHeight;

    // 总进度
    private int mTotalProgress = 100;
    // 当前进度
    private int mProgress = 0;


    public TaskProgressView(Context context, AttributeSet attrs) {
        super(context, attrs);

        // The order matters: initVariable reads the sizes and colours that initAttrs stores, so
        // the Paints would get zero values if the calls were swapped.
        initAttrs(context, attrs);
        initVariable();
    }

    private void initAttrs(Context context, AttributeSet attrs) {
        TypedArray typedArray = context.getTheme().obtainStyledAttributes(attrs, R.styleable.TaskProgressView, 0, 0);
        // getDimension returns pixels, and the defaults 80 and 10 are also taken as raw pixels,
        // not dp.
        mRadius = typedArray.getDimension(R.styleable.TaskProgressView_radius, 80);
        mStrokeWidth = typedArray.getDimension(R.styleable.TaskProgressView_strokeWidth, 10);
        mSecondProgressColor = typedArray.getColor(R.styleable.TaskProgressView_secondProgressColor, Color.WHITE);
        mProgressColor = typedArray.getColor(R.styleable.TaskProgressView_progressColor, Color.WHITE);
        mTextColor = typedArray.getColor(R.styleable.TaskProgressView_textColor, Color.WHITE);
        mTextStyle = typedArray.getString(R.styleable.TaskProgressView_textStyle);
        // The TypedArray goes back to the pool here, so every attribute must be read before this
        // call.
        typedArray.recycle();

        mRingRadius = mRadius + mStrokeWidth / 2;
    }

    private void initVariable() {
        mProgressPaint = new Paint();
        mProgressPaint.setAntiAlias(true);
        mProgressPaint.setColor(mProgressColor);
        mProgressPaint.setStyle(Paint.Style.STROKE);
        mProgressPaint.setStrokeWidth(mStrokeWidth);

        mSecondProgressPaint = new Paint();
        mSecondProgressPaint.setAntiAlias(true);
        mSecondProgressPaint.setColor(mSecondProgressColor);
        mSecondProgressPaint.setStyle(Paint.Style.STROKE);
        mSecondProgressPaint.setStrokeWidth(mStrokeWidth);

        mTextPaint = new Paint();
        mTextPaint.setAntiAlias(true);
        mTextPaint.setStyle(Paint.Style.FILL);
        mTextPaint.setColor(mTextColor);
        // Bold applies only when the attribute is exactly "bold". A null, empty or any other value
        // keeps the default typeface.
        if (!TextUtils.isEmpty(mTextStyle) && mTextStyle.equals("bold")) {
            mTextPaint.setTypeface(Typeface.DEFAULT_BOLD);
        }
        // The text size is two thirds of the radius, computed in float. For example, a radius of
        // 80 gives 80 / 3 * 2 ≈ 53.3 px.
        mTextPaint.setTextSize(mRadius / 3 * 2);
        Paint.FontMetrics fontMetrics = mTextPaint.getFontMetrics();
        // Rounded up to a whole pixel and then stored as a float.
        mTextHeight = (int) Math.ceil(fontMetrics.descent - fontMetrics.ascent);
    }

    @Override
    public void onDraw(Canvas canvas) {
        mXCenter = getWidth() / 2;
        mYCenter = getHeight() / 2;
        RectF leftArcOval = new RectF();
        leftArcOval.left = mXCenter - mRingRadius;
        leftArcOval.top = mYCenter - mRingRadius;
        // Right and bottom equal left and top plus the diameter. The oval is therefore a square of
        // side 2 * mRingRadius centred on the view.
        leftArcOval.right = mXCenter - mRingRadius + (mRingRadius * 2);
        leftArcOval.bottom = mYCenter - mRingRadius + (mRingRadius * 2);

        // A full 360-degree sweep with mProgressPaint draws the background track, whatever the
        // progress value.
        canvas.drawArc(leftArcOval, 0, 360, false, mProgressPaint);

        // At zero or negative progress only the track is drawn, with no arc and no label.
        if (mProgress > 0) {
            RectF arcOval = new RectF();
            arcOval.left = mXCenter - mRingRadius;
            arcOval.top = mYCenter - mRingRadius;
            arcOval.right = mXCenter - mRingRadius + (mRingRadius * 2);
            arcOval.bottom = mYCenter - mRingRadius + (mRingRadius * 2);
            // The arc starts at -90 degrees (the top) and runs clockwise. The float cast comes
            // before the division so the fraction is not truncated: 25 of 100 gives 0.25 * 360 =
            // 90 degrees.
            canvas.drawArc(arcOval, -90, (float) mProgress / mTotalProgress * 360, false, mSecondProgressPaint);


            String text = mProgress + "%";
            mTxtWidth = mTextPaint.measureText(text, 0, text.length());
            // The text is centred horizontally by subtracting half its measured width. The
            // baseline is lowered by a quarter of the text height to roughly centre it vertically,
            // so a height of 60 moves the baseline 15 px below the centre.
            canvas.drawText(text, mXCenter - mTxtWidth / 2, mYCenter + mTextHeight / 4f, mTextPaint);
        }
    }

    /**
     * The value is stored as given, with no clamping against mTotalProgress.
     */
    public void setProgress(int progress) {
        mProgress = progress;
        // 可在非主线程调用
        postInvalidate();
    }
}
