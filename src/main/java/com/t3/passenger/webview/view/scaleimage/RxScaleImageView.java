package com.t3.passenger.webview.view.scaleimage;

import android.content.Context;
import android.graphics.Matrix;
import android.graphics.RectF;
import android.graphics.drawable.Drawable;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.util.AttributeSet;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.ScaleGestureDetector;
import android.view.ViewConfiguration;

import androidx.appcompat.widget.AppCompatImageView;

import image.scale.ImageSource;
import image.scale.ScaleImageHandler;

/**
 * The zoomable picture of the web pages' picture preview: the image fits the view, two fingers
 * zoom it (1x to 4x), a double tap toggles 2x at the tapped point, a drag moves it while zoomed,
 * and a long press (a message to the ScaleImageHandler after the press holds) is a long click.
 */
public class RxScaleImageView extends AppCompatImageView {
    private static final int MESSAGE_LONG_CLICK = 1;
    private static final float MAX_SCALE = 4f;

    private final Matrix base = new Matrix();
    private final Matrix zoom = new Matrix();
    private final Handler handler = new Handler(Looper.getMainLooper(), new ScaleImageHandler(this));
    private final ScaleGestureDetector scaleDetector;
    private final GestureDetector gestureDetector;
    private float scale = 1f;
    private float downX;
    private float downY;

    public RxScaleImageView(Context context) {
        this(context, null);
    }

    public RxScaleImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setScaleType(ScaleType.MATRIX);
        scaleDetector = new ScaleGestureDetector(context, new ScaleGestureDetector.SimpleOnScaleGestureListener() {
            @Override
            public boolean onScale(ScaleGestureDetector detector) {
                zoomBy(detector.getScaleFactor(), detector.getFocusX(), detector.getFocusY());
                return true;
            }
        });
        gestureDetector = new GestureDetector(context, new GestureDetector.SimpleOnGestureListener() {
            @Override
            public boolean onDoubleTap(MotionEvent e) {
                zoomBy(scale > 1f ? 1f / scale : 2f, e.getX(), e.getY());
                return true;
            }

            @Override
            public boolean onScroll(MotionEvent e1, MotionEvent e2, float dx, float dy) {
                if (scale > 1f) {
                    zoom.postTranslate(-dx, -dy);
                    apply();
                }
                return true;
            }

            @Override
            public boolean onSingleTapConfirmed(MotionEvent e) {
                return performClick();
            }
        });
    }

    /** Shows the picture of the source, fitted to the view. */
    public void setImage(ImageSource source) {
        zoom.reset();
        scale = 1f;
        if (source.bitmap != null) {
            setImageBitmap(source.bitmap);
        } else if (source.uri != null) {
            setImageURI(source.uri);
        } else if (source.resourceId != null) {
            setImageResource(source.resourceId);
        }
        fit();
    }

    /** Messages of the view's handler: a press held long enough is a long click. */
    public void handleMessage(Message msg) {
        if (msg.what == MESSAGE_LONG_CLICK) {
            performLongClick();
        }
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        fit();
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                downX = event.getX();
                downY = event.getY();
                handler.sendEmptyMessageDelayed(MESSAGE_LONG_CLICK, 600);
                break;
            case MotionEvent.ACTION_MOVE:
            case MotionEvent.ACTION_POINTER_DOWN:
                if (event.getPointerCount() > 1 || Math.hypot(event.getX() - downX, event.getY() - downY)
                        > ViewConfiguration.get(getContext()).getScaledTouchSlop()) {
                    handler.removeMessages(MESSAGE_LONG_CLICK);
                }
                break;
            default:
                handler.removeMessages(MESSAGE_LONG_CLICK);
        }
        scaleDetector.onTouchEvent(event);
        gestureDetector.onTouchEvent(event);
        return true;
    }

    private void zoomBy(float factor, float x, float y) {
        float next = Math.max(1f, Math.min(MAX_SCALE, scale * factor));
        zoom.postScale(next / scale, next / scale, x, y);
        scale = next;
        if (scale == 1f) {
            zoom.reset();
        }
        apply();
    }

    /** The base matrix fits the picture in the view, centred. */
    private void fit() {
        Drawable drawable = getDrawable();
        base.reset();
        if (drawable != null && drawable.getIntrinsicWidth() > 0 && getWidth() > 0) {
            base.setRectToRect(new RectF(0, 0, drawable.getIntrinsicWidth(), drawable.getIntrinsicHeight()),
                    new RectF(0, 0, getWidth(), getHeight()), Matrix.ScaleToFit.CENTER);
        }
        apply();
    }

    private void apply() {
        Matrix matrix = new Matrix(base);
        matrix.postConcat(zoom);
        setImageMatrix(matrix);
    }
}
