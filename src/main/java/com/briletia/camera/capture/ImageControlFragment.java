/*
 * Hosts the controls laid over a still-image camera preview and forwards button presses to an
 * OnCaptureImageCallBack supplied by the owner. onCreateView reads the capture type from the
 * arguments, binds the views and then registers click listeners, in that order, because initView
 * needs the capture type and initListener needs the bound views. Pressing capture shows a loading
 * dialog and asks the callback for a picture. The owner then calls captureSuccess, which puts the
 * mask layer into picture mode and swaps the camera and flash controls for the second control
 * group. Close goes back to live preview, and select hands the mask rectangle to the callback for
 * cropping.
 */
package com.briletia.camera.capture;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.Nullable;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;

import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;
import com.sensorsdata.analytics.android.sdk.autotrack.aop.FragmentTrackHelper;
import com.briletia.camera.R;
import com.briletia.camera.service.OnCaptureImageCallBack;
import com.briletia.camera.utils.FastClickedUtil;
import com.briletia.camera.widgets.LoadingDialog;
import com.briletia.camera.widgets.MaskLayerPreView;

public class ImageControlFragment extends Fragment implements View.OnClickListener {
    private ImageView ivFlash;//闪光灯按钮
    private View layoutCapture;//拍摄按钮
    private View layoutCamera;
    private View layoutCamera2;
    private View layoutFlash;//闪光灯布局
    private View layoutCancel;//取消按钮
    private View layoutSelect;//选取照片
    private View layoutClose;//关闭预览
    private Context mContext;
    private View rootView;
    /**
     * Read from the "camera_capture_type" argument; a value of -1 hides the mask layer, and with
     * no arguments bundle it stays 0.
     */
    private int captureType;//UI显示的样式
    /**
     * Set through setCaptureImageCallBack; until then onClick ignores every press.
     */
    private OnCaptureImageCallBack mOnCaptureImageCallBack;// 取图控制器
    /**
     * Created lazily on the first capture and reused for later captures.
     */
    private LoadingDialog mLoadingDialog;// 加载弹出框
    private MaskLayerPreView mMaskLayerPreView;//遮罩层

    private void initData() {
        Bundle argument = getArguments();
        if (argument != null) {
            // getInt yields 0 when the key is absent, so a bundle without this key behaves like
            // type 0.
            captureType = argument.getInt("camera_capture_type");
        }
    }

    private void initListener() {
        layoutCapture.setOnClickListener(this);
        layoutCancel.setOnClickListener(this);
        layoutFlash.setOnClickListener(this);
        layoutClose.setOnClickListener(this);
        layoutSelect.setOnClickListener(this);
    }

    private void initView() {
        layoutCapture = rootView.findViewById(R.id.layout_capture);
        layoutCamera = rootView.findViewById(R.id.layout_camera);
        layoutFlash = rootView.findViewById(R.id.layout_flash);
        ivFlash = rootView.findViewById(R.id.iv_flash);
        layoutCancel = rootView.findViewById(R.id.layout_cancel);
        layoutCamera2 = rootView.findViewById(R.id.layout_camera2);
        layoutSelect = rootView.findViewById(R.id.layout_select);
        layoutClose = rootView.findViewById(R.id.layout_close);
        mMaskLayerPreView = rootView.findViewById(R.id.mask_preview);
        // A type of -1 hides the mask, but the type is still handed to the mask view on the next
        // line.
        if (captureType == -1) {
            mMaskLayerPreView.setVisibility(View.GONE);
        }
        mMaskLayerPreView.setCameraCaptureType(captureType);
    }

    public static ImageControlFragment newInstance(Bundle bundle) {
        ImageControlFragment instance = new ImageControlFragment();
        instance.setArguments(bundle);
        return instance;
    }

    /**
     * 选择裁剪图片
     */
    private void selectCutPicture() {
        // Passes the mask's rectangle so the callback can crop the picture to the area the user
        // framed.
        mOnCaptureImageCallBack.onSelectCutPicture(mMaskLayerPreView.getMaskRectArea());
    }

    /**
     * 开始拍摄图片
     */
    private void startCaptureImage() {
        // Built once, cancelable by back press or an outside touch, and reused on every later
        // capture.
        if (mLoadingDialog == null) {
            mLoadingDialog = new LoadingDialog.Builder(requireContext())
                    .setCancelable(true)
                    .setCancelOutside(true)
                    .build();
        }
        // The isShowing check keeps a repeated capture press from showing the dialog a second
        // time.
        if (!mLoadingDialog.isShowing()) {
            mLoadingDialog.show();
        }
        mOnCaptureImageCallBack.onStartCaptureImage();
    }

    /**
     * 重新拍摄
     */
    private void startCaptureImageAgain() {
        //拍摄回调
        mOnCaptureImageCallBack.onStartCameraPreview();
        //切换成给预览拍摄
        mMaskLayerPreView.setPreviewSurfaceViewMode();
        // Reverses the visibility changes made in captureSuccess, so camera and flash controls
        // return and the second group is hidden.
        layoutCamera.setVisibility(View.VISIBLE);
        layoutFlash.setVisibility(View.VISIBLE);
        layoutCamera2.setVisibility(View.GONE);
    }

    /*闪光灯回调*/
    private void switchFlashLight() {

        // This method sets no flash state itself; it only redraws the icon from the callback's
        // answer, using the context stored in onAttach.
        if (mOnCaptureImageCallBack.isOpenLightWhernCapture()) {
            ivFlash.setBackground(ContextCompat.getDrawable(mContext, R.drawable.icon_camera_flashlamp_open));
        } else {
            ivFlash.setBackground(ContextCompat.getDrawable(mContext, R.drawable.icon_camera_flashlamp_close));
        }
    }

    /**
     * 拍摄完成回调
     */
    public void captureSuccess() {
        // Relies on startCaptureImage having created the dialog first.
        mLoadingDialog.dismiss();
        mMaskLayerPreView.setPreviewPictureMode();
        layoutCamera.setVisibility(View.GONE);
        layoutFlash.setVisibility(View.GONE);
        layoutCamera2.setVisibility(View.VISIBLE);
    }

    @Override
    public void onAttach(Context context) {
        mContext = context;
        super.onAttach(context);
    }

    @Override
    @SensorsDataInstrumented
    public void onClick(View v) {
        // A missing callback or a too-fast repeat click still records the click for analytics,
        // then does nothing else.
        if (mOnCaptureImageCallBack == null || FastClickedUtil.isFastClick()) {
            SensorsDataAutoTrackHelper.trackViewOnClick(v);
            return;
        }
        if (v.getId() == R.id.layout_capture) {//拍摄
            startCaptureImage();
        } else if (v.getId() == R.id.layout_cancel) {//关闭当前页面
            mOnCaptureImageCallBack.onClose();
        } else if (v.getId() == R.id.layout_flash) {//切换闪光灯
            switchFlashLight();
        } else if (v.getId() == R.id.layout_close) {//关闭预览
            startCaptureImageAgain();
        } else if (v.getId() == R.id.layout_select) {//选取图片
            selectCutPicture();
        }
        SensorsDataAutoTrackHelper.trackViewOnClick(v);
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, Bundle savedInstanceState) {
        // Inflated without attaching to the container, since the fragment manager attaches the
        // returned view.
        rootView = inflater.inflate(R.layout.fragment_image_control, container, false);
        initData();
        initView();
        initListener();
        return rootView;
    }

    //设置图像采集控制操作
    public void setCaptureImageCallBack(OnCaptureImageCallBack callBack) {
        this.mOnCaptureImageCallBack = callBack;
    }

    /**
     * These lifecycle overrides only call the superclass and report the event to the analytics
     * helper.
     */
    @Override
    @SensorsDataInstrumented
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        FragmentTrackHelper.trackOnHiddenChanged(this, hidden);
    }

    @Override
    @SensorsDataInstrumented
    public void onPause() {
        super.onPause();
        FragmentTrackHelper.trackFragmentPause(this);
    }

    @Override
    @SensorsDataInstrumented
    public void onResume() {
        super.onResume();
        FragmentTrackHelper.trackFragmentResume(this);
    }

    @Override
    @SensorsDataInstrumented
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        FragmentTrackHelper.onFragmentViewCreated(this, view, savedInstanceState);
    }

    @Override
    @SensorsDataInstrumented
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        FragmentTrackHelper.trackFragmentSetUserVisibleHint(this, isVisibleToUser);
    }
}
