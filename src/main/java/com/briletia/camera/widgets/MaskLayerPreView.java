/*
 * Overlays a camera preview with a dimmed surround, a dashed frame marking where a card or car
 * should sit, a rotated hint label and, for some capture types, a guide icon or inner rectangle.
 * The outer layout sizes the frame from the real screen size once and hosts one full-size inner
 * view, which reads and rewrites those shared fields on every draw. Callers choose the capture
 * type and switch between a live-preview look and a captured-picture look; getMaskRectArea reports
 * the frame as last computed by drawing.
 */
package com.briletia.camera.widgets;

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
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.Nullable;

import com.briletia.camera.R;
import com.briletia.camera.utils.BitmapTools;
import app.common.ScreenUtils2;

/**
 * title: 预览界面遮罩layer
 */
public class MaskLayerPreView extends FrameLayout {

    private static final String PREPIC_MASKLINE_COLOR = "#00FF8533";
    private static final String PREPIC_MASKRECT_COLOR = "#CC000000";
    private static final String MASKLINE_COLOR_DEFAULT = "#FF8533";
    private static final String MASKRECT_COLOR_DEFAULT = "#66000000";
    private static final String MASKTEXT_COLOR = "#999999";

    /**
     * Frame height divided by frame width, while DEFAULT_SCALE_HEIGHT is the frame width's share
     * of screen width; a 1080-pixel-wide screen gives (int)(0.5947 × 1080) = 642 wide and
     * (int)(642 × 1.5851) = 1017 tall.
     */
    private static final double ID_WH_SCALE = 1.5851;
    private static final double DEFAULT_SCALE_HEIGHT = 0.5947;

    private int maskHeight;
    private int maskWidth;
    private int screenHeight, screenWidth;
    private MaskLayerView maskLayerView;
    /**
     * captureRectX holds the frame's top offset and captureRectY its left offset; both are set in
     * onDraw and read 0 before the first draw.
     */
    private int captureRectX, captureRectY;
    /**
     * Types 10001 to 10005 each pick their own label and guide drawing; any other value gets the
     * no-type label and no guide.
     */
    private int mT3CameraCaptureType = 10001;

    //宽度比例（占证件从左到右的宽度比例）
    private static final double SCALE_DRAVERINGHEAD_SCREN_HOR = 0.0717;
    //高度比例（占证件从上到下的高度比例）
    private static final double SCALE_DRAVERINGHEAD_SCREN_VER = 0.0444;
    //国徽或者头像的宽度
    private static final double HEADHEIGHT_SCREN_VER_SCALE = 0.5381;
    //驾驶拍摄逻辑
    //高度比例（占证件从上到下的高度比例）
    private static final double SCALE_DRAVERHEAD_SCREN_HRO = 0.1;
    //宽度比例（占证件从左到右的宽度比例）
    private static final double SCALE_DRAVERHEAD_SCREN_VER = 0.1435;
    //宽度比例（占证件从左到右的宽度比例）
    private static final double SCALE_NATIOALEMBLEM_SCREN_HRO = 0.0778;
    //头像逻辑
    //宽度比例（最右边到国徽的边的距离）
    private static final double SCALE_HEADMARGRIGHT_SCREN_HRO = 0.0889;

    public MaskLayerPreView(Context context, AttributeSet attrs) {
        super(context, attrs);
        // The context must be an Activity or the cast throws; screen size is read only here and
        // never refreshed.
        this.screenWidth = ScreenUtils2.getRealScreenSize((Activity) context)[0];
        this.screenHeight = ScreenUtils2.getRealScreenSize((Activity) context)[1];
        maskWidth = (int) (DEFAULT_SCALE_HEIGHT * screenWidth);
        maskHeight = (int) (maskWidth * ID_WH_SCALE);
        maskLayerView = new MaskLayerView(context, attrs);
        addView(maskLayerView, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
    }

    public class MaskLayerView extends View {

        private Paint linePaint, rectPaint, bottomTextPaint;
        /**
         * When true the guide icon or rectangle is drawn; setPreviewSurfaceViewMode sets it and
         * setPreviewPictureMode clears it.
         */
        private boolean isHideIcon = true;
        private Context mContext;

        //国徽照片
        private static final float NATIONALEMBLEM_SCREEN_WIDTHSCALE = 0.4305F;
        private static final float NATIONALEMBLEM_SCREEN_HIGHTSCALE = 0.2667F;
        //头像照片
        private static final float HEADER_SCREEN_WIDTHSCALE = 0.5381F;
        private static final float HEADER_SCREEN_HIGHTSCALE = 0.3333F;
        //车头照片
        private static final float CAR_SCREEN_WIDTHSCALE = 0.6816F;
        private static final float CAR_SCREEN_HIGHTSCALE = 0.9111F;


        public MaskLayerView(Context context, @Nullable AttributeSet attrs) {
            super(context, attrs);
            this.mContext = context;
            init(attrs);
        }

        private void init(AttributeSet attrs) {
            linePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
            linePaint.setColor(Color.TRANSPARENT);
            linePaint.setStyle(Paint.Style.STROKE);
            linePaint.setStrokeWidth(5f);
            linePaint.setDither(true);
            linePaint.setPathEffect(new DashPathEffect(new float[]{10, 10}, 0));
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

        private void log(String tag, int l, int t, int r, int b) {
            String.format("%s    上：%d    下：%d    左：%d    右：%d", tag, t, b, l, r);
        }

        @Override
        public void onDraw(Canvas canvas) {
            // && binds tighter than ||, so drawing is skipped when both mask sizes are 0 or when
            // either one equals the full screen dimension.
            if (maskHeight == 0 && maskWidth == 0 || maskHeight == screenHeight || maskWidth == screenWidth) {
                return;
            }
            /**
             * 遮罩适配调整，当手机进行横屏竖屏切换
             * 遮罩区域需变化
             */
            if ((screenHeight > screenWidth && maskHeight < maskWidth) || (screenHeight < screenWidth && maskHeight > maskWidth)) {
                // Keeps the frame's long side along the screen's long side, e.g. a 642 wide by
                // 1017 tall frame on a screen wider than tall becomes 1017 wide by 642 tall, and
                // the swap persists in the shared fields.
                int tmp = maskHeight;
                maskHeight = maskWidth;
                maskWidth = tmp;
            }
            // Centering offsets: on a 1080 by 2340 screen with a 642 by 1017 frame, top = 1323 / 2
            // = 661 and left = 438 / 2 = 219, so the frame spans x 219 to 861 and y 661 to 1678;
            // the calls below dim the bands around it and stroke its dashed outline.
            captureRectX = Math.abs(screenHeight - maskHeight) / 2;
            captureRectY = Math.abs(screenWidth - maskWidth) / 2;


            //遮罩绘制左上方矩形
            canvas.drawRect(0, 0, screenWidth, captureRectX, rectPaint);

            //右侧
            canvas.drawRect((screenWidth - captureRectY), captureRectX, screenWidth, (screenHeight - captureRectX), rectPaint);

            //遮罩绘制下方矩形
            canvas.drawRect(0, captureRectX + maskHeight, screenWidth, screenHeight, rectPaint);

            //遮罩绘制左下方矩形
            canvas.drawRect(0, captureRectX, captureRectY, captureRectX + maskHeight, rectPaint);
            //遮罩绘制范围内矩形
            canvas.drawRect(captureRectY, captureRectX, captureRectY + maskWidth, captureRectX + maskHeight, linePaint);

            // The save lets restore undo the rotation applied for the label.
            canvas.save();
            String textPaintText;
            switch (mT3CameraCaptureType) {
                case 10001:
                    textPaintText = mContext.getString(R.string.str_capture_idcard_front);
                    break;
                case 10002:
                    textPaintText = mContext.getString(R.string.str_capture_idcard_back);
                    break;
                case 10003:
                    textPaintText = mContext.getString(R.string.str_capture_drivercard);
                    break;
                case 10004:
                    textPaintText = mContext.getString(R.string.str_capture_driveringcard);
                    break;
                case 10005:
                    textPaintText = mContext.getString(R.string.str_capture_car);
                    break;
                default:
                    textPaintText = mContext.getString(R.string.str_capture_no_type);
                    break;
            }
            // Integer division, then widened: the label anchor is the middle of the left dim band
            // (219 / 2 = 109 in the example) at half the screen height.
            float textWidth = captureRectY / 2;
            float textHeight = screenHeight / 2;

            // A 90-degree clockwise turn about the anchor makes the text run downward along the
            // left band, and CENTER alignment centers it on half the screen height.
            canvas.rotate(90, textWidth, textHeight);

            canvas.drawText(textPaintText, textWidth, textHeight, bottomTextPaint);
            canvas.restore();
            // Each icon drawer restores this save after its own rotation and then saves again.
            canvas.save();
            if (isHideIcon) {
                //绘制中间图标
                switch (mT3CameraCaptureType) {
                    case 10001:
                        onDrawIdCardHeadIcon(canvas);
                        break;
                    case 10002:
                        onDrawNationalEmblemIcon(canvas);
                        break;
                    case 10003:
                        onDrawDriverIdIcon(canvas);
                        break;
                    case 10004:
                        onDrawDriveringLicesIcon(canvas);
                        break;
                    case 10005:
                        onDrawCarIcon(canvas);
                        break;
                }
            }

            super.onDraw(canvas);
        }

        /**
         * 车头照
         *
         * @param canvas
         */
        private void onDrawCarIcon(Canvas canvas) {

            // The resource is decoded and scaled again on every draw of this type.
            Bitmap source = BitmapFactory.decodeResource(getResources(), R.drawable.icon_camera_car);
            source = BitmapTools.scaleMatrix(source, (int) (maskHeight * CAR_SCREEN_HIGHTSCALE), (int) (maskWidth * CAR_SCREEN_WIDTHSCALE));
            float mRotateLocatX = (float) (screenWidth - captureRectY - maskHeight * 0.1028);
            float mRotateLocatY = (float) (captureRectX + maskHeight * 0.044);
            // After a 90-degree clockwise turn about the pivot, a bitmap drawn at the pivot
            // extends downward by its width and leftward by its height, so the pivot sits near the
            // frame's top right corner, 0.1028 of frame height in from the right edge and 0.044
            // down from the top.
            canvas.rotate(90, mRotateLocatX, mRotateLocatY);
            Paint mPaint = new Paint();
            canvas.drawBitmap(source, mRotateLocatX, mRotateLocatY, mPaint);
            canvas.restore();
            canvas.save();
        }

        /**
         * 驾驶证
         *
         * @param canvas
         */
        private void onDrawDriverIdIcon(Canvas canvas) {
            //绘制中间矩形
            float x = (float) (captureRectY + maskWidth * SCALE_DRAVERHEAD_SCREN_VER);
            // Unrotated inner rectangle: for a 642 by 1017 frame at (219, 661) it starts at
            // (311.1, 762.7) and measures 0.4305 × 642 = 276.4 by 0.2667 × 1017 = 271.2.
            float y = (float) (captureRectX + maskHeight * SCALE_DRAVERHEAD_SCREN_HRO);
            canvas.drawRect(x, y, (float) (x + maskWidth * 0.4305), (float) (y + maskHeight * 0.2667), linePaint);
        }

        /**
         * 行驶证
         *
         * @param canvas
         */
        private void onDrawDriveringLicesIcon(Canvas canvas) {
            //绘制中间矩形
            float x = (float) (captureRectY + maskWidth * SCALE_DRAVERINGHEAD_SCREN_HOR);
            // Same size as the rectangle in onDrawDriverIdIcon, but inset only 0.0717 of frame
            // width and 0.0444 of frame height from the frame's top left corner.
            float y = (float) (captureRectX + maskHeight * SCALE_DRAVERINGHEAD_SCREN_VER);
            canvas.drawRect(x, y, (float) (x + maskWidth * 0.4305), (float) (y + maskHeight * 0.2667), linePaint);
        }

        /**
         * 绘制预览图身份证头像图标
         *
         * @param canvas
         */
        private void onDrawIdCardHeadIcon(Canvas canvas) {
            Bitmap source = BitmapFactory.decodeResource(getResources(), R.drawable.icon_camera_people);
            Bitmap scaled = BitmapTools.scaleMatrix(source, (int) (maskHeight * HEADER_SCREEN_HIGHTSCALE), (int) (maskWidth * HEADER_SCREEN_WIDTHSCALE));
            // 位置按缩放后图片尺寸计算
            float mRotateLocatX = screenWidth - captureRectY - scaled.getWidth() / 2;
            // screenHeight minus the top offset is the frame's lower edge; the pivot is raised
            // from it by the scaled bitmap's height plus 0.0889 of frame height, while the x pivot
            // sits half the scaled width left of the frame's right edge.
            float mRotateLocatY = (float) (screenHeight - captureRectX - scaled.getHeight() - maskHeight * SCALE_HEADMARGRIGHT_SCREN_HRO);
            canvas.rotate(90, mRotateLocatX, mRotateLocatY);
            Paint mPaint = new Paint();
            canvas.drawBitmap(scaled, mRotateLocatX, mRotateLocatY, mPaint);
            canvas.restore();
            canvas.save();
        }

        /**
         * 绘制预览图身份证国徽图标
         *
         * @param canvas
         */
        private void onDrawNationalEmblemIcon(Canvas canvas) {
            Bitmap source = BitmapFactory.decodeResource(getResources(), R.drawable.icon_camera_nationalemblem);
            source = BitmapTools.scaleMatrix(source, (int) (maskHeight * NATIONALEMBLEM_SCREEN_HIGHTSCALE), (int) (maskWidth * NATIONALEMBLEM_SCREEN_WIDTHSCALE));
            // Pivot inset 0.0778 of frame height from both the frame's right edge and its top;
            // rotation and drawing then work as in onDrawCarIcon.
            float mRotateLocatX = (float) (screenWidth - captureRectY - maskHeight * SCALE_NATIOALEMBLEM_SCREN_HRO);
            float mRotateLocatY = (float) (captureRectX + maskHeight * SCALE_NATIOALEMBLEM_SCREN_HRO);
            canvas.rotate(90, mRotateLocatX, mRotateLocatY);
            Paint mPaint = new Paint();
            canvas.drawBitmap(source, mRotateLocatX, mRotateLocatY, mPaint);
            canvas.restore();
            canvas.save();
        }

        public void setHideIconVisibilty(boolean isHideIcon) {
            this.isHideIcon = isHideIcon;
        }

        /**
         * Color.parseColor throws IllegalArgumentException for a string it cannot parse; the new
         * color applies from the next draw.
         */
        public void setLinePaintStyle(String color) {
            linePaint.setColor(Color.parseColor(color));
        }

        public void setRectStyle(String color) {
            rectPaint.setColor(Color.parseColor(color));
        }
    }

    /**
     * 证件类型
     *
     * @param captureType
     */
    public void setCameraCaptureType(int captureType) {
        // Takes effect on the next draw, since no invalidate is issued here.
        this.mT3CameraCaptureType = captureType;
    }

    public int[] getMaskRectArea() {
        // Order is top offset, left offset, width, height, as left by the latest onDraw including
        // any width/height swap.
        return new int[]{captureRectX, captureRectY, maskWidth, maskHeight};
    }

    public void setPreviewPictureMode() {
        // A darker surround, no guides and an outline color whose alpha byte is 00, so the dashed
        // frame is not visible.
        maskLayerView.setRectStyle(PREPIC_MASKRECT_COLOR);
        maskLayerView.setHideIconVisibilty(false);
        maskLayerView.setLinePaintStyle(PREPIC_MASKLINE_COLOR);
        maskLayerView.invalidate();
    }

    public void setPreviewSurfaceViewMode() {
        maskLayerView.setRectStyle(MASKRECT_COLOR_DEFAULT);
        maskLayerView.setHideIconVisibilty(true);
        maskLayerView.setLinePaintStyle(MASKLINE_COLOR_DEFAULT);
        maskLayerView.invalidate();
    }
}
