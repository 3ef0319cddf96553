/*
 * Draws a landscape camera overlay: a translucent mask around a centred capture frame with a
 * dashed border, plus a guide icon chosen by picture type. The constructor sizes the frame from
 * the real screen height and adds a full-size inner MaskLayerView. That inner view reads the outer
 * frame fields on every draw and also rewrites them. onDraw matches the frame's orientation to the
 * screen, centres it, paints four mask bands and the border, then the icon. The mode methods
 * recolour the paints, toggle the icon and request a redraw, and getMaskRectArea reports the frame
 * from the last draw.
 */
package com.briletia.camera.take;

import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.DashPathEffect;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;
import android.widget.FrameLayout;

import androidx.annotation.Nullable;

import com.briletia.camera.R;
import app.common.ScreenUtils2;

/**
 * Description: 遮罩层 横屏
 */

public class MaskLayerLandPreView extends FrameLayout {
    // 透明矩形遮罩
    private static final String MASKRECT_COLOR_DEFAULT = "#CC050608";
    // 拍照界面镂空居中线
    private static final String MASKLINE_COLOR_DEFAULT = "#FF8533";
    /**
     * Preview-picture colours; in Color.parseColor's ARGB form the line colour's alpha byte is 00,
     * so the dashed frame becomes invisible in that mode.
     */
    private static final String PREPIC_MASKRECT_COLOR = "#CC000000";
    private static final String PREPIC_MASKLINE_COLOR = "#00FF8533";
    private MaskLayerView maskLayerView;
    /**
     * The frame's first side is this fraction of the screen height, e.g. 1080 px gives (int)(1080
     * * 0.5947) = 642.
     */
    private static final double DEFAULT_SCALE_HEIGHT = 0.5947;
    /**
     * Written by onDraw: captureRectX is the frame's top offset and captureRectY its left offset,
     * both 0 until the first draw.
     */
    private int captureRectX;
    private int captureRectY;
    private int screenWidth;
    private int screenHeight;
    private int maskWidth;
    private int maskHeight;


    /**
     * Decides which icon onDraw draws; it defaults to type 1.
     */
    private int mT3CameraCaptureType = TakePictureType.PICTURE_TYPE_1;

    /**
     * The second frame side is the first side times this value, e.g. (int)(642 * 1.5852) = 1017.
     */
    private static final double ID_WH_SCALE = 1.5852;
    /**
     * The context must be an Activity, because a cast of any other context throws
     * ClassCastException; index 0 of the size is used as width and index 1 as height.
     */
    public MaskLayerLandPreView(Context context, AttributeSet attrs) {
        super(context, attrs);
        screenWidth = ScreenUtils2.getRealScreenSize((Activity) context)[0];
        screenHeight = ScreenUtils2.getRealScreenSize((Activity)context)[1];

        maskWidth = (int) (screenHeight * DEFAULT_SCALE_HEIGHT);
        maskHeight = (int) (maskWidth * ID_WH_SCALE);

        maskLayerView = new MaskLayerView(context, attrs);
        // Passing -1 for both sizes is MATCH_PARENT, so the mask view fills this layout.
        addView(maskLayerView, -1, -1);
    }

    /**
     * Returns {top offset, left offset, width, height}; the width and height are the values after
     * any swap made by onDraw.
     */
    public int[] getMaskRectArea() {
        return new int[]{captureRectX, captureRectY, maskWidth, maskHeight};
    }

    /**
     * No invalidate is made here, so a new type shows only at the next draw.
     */
    public void setCameraCaptureType(int captureType) {
        mT3CameraCaptureType = captureType;
    }


    public void setPreviewPictureMode() {
        // 预照界面

        maskLayerView.setRectStyle(PREPIC_MASKRECT_COLOR);
        // Passing false turns off the icon branch in onDraw, so this mode draws no icon.
        maskLayerView.setHideIconVisibilty(false);
        maskLayerView.setLinePaintStyle(PREPIC_MASKLINE_COLOR);
        maskLayerView.invalidate();
    }

    public void setPreviewSurfaceViewMode() {
        // 摄像界面
        maskLayerView.setRectStyle(MASKRECT_COLOR_DEFAULT);
        maskLayerView.setHideIconVisibilty(true);
        maskLayerView.setLinePaintStyle(MASKLINE_COLOR_DEFAULT);
        maskLayerView.invalidate();
    }



    /**
     * Inner (non-static) view that shares the outer frame fields and paints the whole overlay.
     */
    public class MaskLayerView extends View {

        private Paint rectPaint;
        private Paint linePaint;
        private Paint bottomTextPaint;
        private boolean isHideIcon = true;
        private Context mContext;

        public MaskLayerView(Context context, @Nullable AttributeSet attrs) {
            super(context, attrs);
            this.mContext = context;
            init(attrs);
        }


        private void init(AttributeSet attributeSet) {
            linePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
            linePaint.setColor(Color.TRANSPARENT);
            linePaint.setStyle(Paint.Style.STROKE);
            linePaint.setStrokeWidth(5f);
            linePaint.setDither(true);
            // The dash pattern is 10 px drawn and 10 px skipped, starting at phase 0.
            linePaint.setPathEffect(new DashPathEffect(new float[]{10f, 10f}, 0));
            // This overrides the transparent colour set above, so the frame starts in the
            // capture-mode colour.
            linePaint.setColor(Color.parseColor(MASKLINE_COLOR_DEFAULT));

            rectPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
            rectPaint.setColor(Color.parseColor(MASKRECT_COLOR_DEFAULT));
            rectPaint.setStyle(Paint.Style.FILL);

            bottomTextPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
            bottomTextPaint.setColor(Color.parseColor(MASKTEXT_COLOR));
            bottomTextPaint.setStyle(Paint.Style.FILL);
            bottomTextPaint.setTextAlign(Paint.Align.CENTER);
            bottomTextPaint.setTextSize(mContext.getResources().getDimension(R.dimen.sp_14));
        }

        private void log(String tag, int left, int top, int right, int bottom) {
            String.format("%s    上：%d    下：%d    左：%d    右：%d", tag, top, bottom, left, right);
        }

        private void onDrawBankCardIcon(Canvas canvas) {
            Bitmap bitmap = BitmapFactory.decodeResource(getResources(), R.drawable.icon_square);
            // The bitmap's left edge sits 8 dp inside the frame's left edge and its top edge 30 dp
            // below the frame's top.
            canvas.drawBitmap(bitmap, captureRectY + 8 * ScreenUtils2.getScreenDensity(mContext), captureRectX + 30 * ScreenUtils2.getScreenDensity(mContext), new Paint());
            canvas.restore();
            canvas.save();
        }

        private void onDrawCarIcon(Canvas canvas) {
            Bitmap bitmap = BitmapFactory.decodeResource(getResources(), R.drawable.icon_car);
            canvas.drawBitmap(bitmap, captureRectY + 8 * ScreenUtils2.getScreenDensity(mContext), captureRectX + 30 * ScreenUtils2.getScreenDensity(mContext), new Paint());
            canvas.restore();
            canvas.save();
        }
        private void onDrawDriverIdIcon(Canvas canvas) {
            Bitmap bitmap = BitmapFactory.decodeResource(getResources(), R.drawable.icon_square);
            canvas.drawBitmap(bitmap, captureRectY + 20 * ScreenUtils2.getScreenDensity(mContext), captureRectX + captureRectX + 30 * ScreenUtils2.getScreenDensity(mContext), new Paint());
            canvas.restore();
            canvas.save();
        }

        private void onDrawDriveringLicesIcon(Canvas canvas) {
            Bitmap bitmap = BitmapFactory.decodeResource(getResources(), R.drawable.icon_square);
            canvas.drawBitmap(bitmap, captureRectY + 20 * ScreenUtils2.getScreenDensity(mContext), captureRectX + captureRectX + 30 * ScreenUtils2.getScreenDensity(mContext), new Paint());
            canvas.restore();
            canvas.save();
        }

        private void onDrawIdCardHeadIcon(Canvas canvas) {
            Bitmap bitmap = BitmapFactory.decodeResource(getResources(), R.drawable.icon_camera_people);
            // These coordinates anchor the icon in the frame's bottom-right corner, 20 dp in from
            // the frame's right edge and 50 dp up from its bottom edge.
            canvas.drawBitmap(bitmap, screenWidth - captureRectY - bitmap.getWidth() - 20 * ScreenUtils2.getScreenDensity(mContext),
                    screenHeight - captureRectX - bitmap.getHeight() - 50 * ScreenUtils2.getScreenDensity(mContext), new Paint());
            canvas.restore();
            canvas.save();
        }
        private void onDrawNationalEmblemIcon(Canvas canvas) {
            Bitmap bitmap = BitmapFactory.decodeResource(getResources(), R.drawable.icon_camera_nationalemblem);
            // The icon sits 20 dp inside the frame's top-left corner.
            canvas.drawBitmap(bitmap, captureRectY + 20 * ScreenUtils2.getScreenDensity(mContext), captureRectX + 20 * ScreenUtils2.getScreenDensity(mContext), new Paint());
            canvas.restore();
            canvas.save();
        }

        @Override
        public void onDraw(Canvas canvas) {
            // If the sizes are zero or a frame side equals a screen side, nothing is drawn at all,
            // not even the mask.
            if (maskHeight == 0 && maskWidth == 0) {
                return;
            }
            if (maskHeight == screenHeight || maskWidth == screenWidth) {
                return;
            }

            // Makes the frame's longer side follow the screen's longer side, e.g. on a 2340x1080
            // screen 642x1017 becomes 1017 wide by 642 high; after one swap the condition is
            // false, so the swap does not repeat on later draws.
            if ((screenHeight > screenWidth && maskHeight < maskWidth) || (screenHeight < screenWidth && maskHeight > maskWidth)) {
                int temp = maskHeight;
                maskHeight = maskWidth;
                maskWidth = temp;
            }

            // 计算透明区域
            captureRectX = Math.abs((screenHeight - maskHeight) / 2);
            // Integer centring, e.g. (1080 - 642) / 2 = 219 from the top and (2340 - 1017) / 2 =
            // 661 from the left.
            captureRectY = Math.abs((screenWidth - maskWidth) / 2);

            // 绘制遮罩
            // 圈出可见区域高
            canvas.drawRect(0, 0, screenWidth, captureRectX, rectPaint);
            // Together with the other three calls this paints the top band at full width, the
            // right band, the bottom band at full width and the left band; the side bands only
            // span the frame's height, so no band overlaps another.
            canvas.drawRect(screenWidth - captureRectY, captureRectX, screenWidth, screenHeight - captureRectX, rectPaint);
            canvas.drawRect(0, captureRectX + maskHeight, screenWidth, screenHeight, rectPaint);
            canvas.drawRect(0, captureRectX, captureRectY, captureRectX + maskHeight, rectPaint);

            // 拍照框
            canvas.drawRect(captureRectY, captureRectX, captureRectY + maskWidth, captureRectX + maskHeight, linePaint);

            // Saves the canvas state; each icon helper restores it after drawing and then saves it
            // again.
            canvas.save();
            if (isHideIcon) {
                // Types 4, 6, 7 and 9 have no case here, so they draw no icon.
                switch (mT3CameraCaptureType) {
                    case TakePictureType.PICTURE_TYPE_1:
                        // 身份证正面
                        onDrawIdCardHeadIcon(canvas);
                        break;
                    case TakePictureType.PICTURE_TYPE_3:
                        onDrawDriverIdIcon(canvas);
                        break;
                    case TakePictureType.PICTURE_TYPE_5:
                        // 驾驶证
                        onDrawDriveringLicesIcon(canvas);
                        break;
                    case TakePictureType.PICTURE_TYPE_8:
                        // 车辆照片
                        onDrawCarIcon(canvas);
                        break;
                    case TakePictureType.PICTURE_TYPE_2:
                        // 国徽
                        onDrawNationalEmblemIcon(canvas);
                        break;
                }

            }

            super.onDraw(canvas);
        }


        /**
         * True lets onDraw draw the icon and false suppresses it.
         */
        public void setHideIconVisibilty(boolean hide) {
            isHideIcon = hide;
        }

        public void setLinePaintStyle(String color) {
            linePaint.setColor(Color.parseColor(color));
        }

        public void setRectStyle(String color) {
            rectPaint.setColor(Color.parseColor(color));
        }
    }
    private static final double SCALE_DRAVERINGHEAD_SCREN_VER = 0.0444;
    private static final double SCALE_DRAVERINGHEAD_SCREN_HOR = 0.0717;
    private static final double SCALE_DRAVERHEAD_SCREN_VER = 0.1435;
    private static final double SCALE_DRAVERHEAD_SCREN_HRO = 0.1;
    private static final double SCALE_HEADMARGRIGHT_SCREN_HRO = 0.0889;
    private static final double SCALE_NATIOALEMBLEM_SCREN_HRO = 0.0778;
    private static final double HEADHEIGHT_SCREN_VER_SCALE = 0.5381;
    private static final String MASKTEXT_COLOR = "#999999";
}
