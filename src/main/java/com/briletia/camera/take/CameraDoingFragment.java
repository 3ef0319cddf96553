/*
 * Shows the live camera preview for card and vehicle photo capture, with a mask overlay and a
 * title tip chosen by capture type. onAttach reads the arguments into a camera manager,
 * onCreateView hands that manager to the preview surface and wires the capture and back buttons,
 * and onResume starts the preview. A tap on the capture area shows a loading dialog and takes a
 * picture. The manager's events are forwarded to an optional capture callback, and the host
 * receives the mask rectangle through the image callback. The host dismisses the dialog by calling
 * captureImageSuccess.
 */
package com.briletia.camera.take;

import android.app.Activity;
import android.content.Context;
import android.hardware.Camera;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;
import com.sensorsdata.analytics.android.sdk.autotrack.aop.FragmentTrackHelper;
import com.briletia.camera.R;
import com.briletia.camera.camera.CameraManager;
import com.briletia.camera.camera.CameraSurfaceView;
import com.briletia.camera.service.OnCaptureCallBack;
import com.briletia.camera.service.OnCaptureImageCallBack;
import com.briletia.camera.utils.FileManager;
import com.briletia.camera.widgets.LoadingDialog;

public class CameraDoingFragment extends Fragment {

    //摄像头Id
    public static final String CAMERAID = "camera_id";

    //摄像头前方摄像
    public static final int CAMERA_FACING_FRONT = 1;
    //摄像头后方摄像
    public static final int CAMERA_FACING_BACK = 0;

    //拍照
    public static final String CAPTURE_IMAGE = "capture_image";
    //录视频
    public static final String CAPTURE_VIDEO = "capture_video";
    //录制视频 类型
    public static final String CAPTURE_TYPE = "capture_type";
    //录制视频  长度
    public static final String CAPTURE_VIDEO_MAXTIME = "capture_video_max_time";

    /**
     * Set in onAttach before the camera manager is built, because the builder casts it to Activity
     * to read the screen size.
     */
    private Context mContext;
    //预览
    private CameraSurfaceView mCameraSurfaceView;
    //预览mask层
    private MaskLayerLandPreView mMaskLayerPreView;
    private ImageView mIvBack;
    private TextView mTvTitle;
    //拍照图层
    private LinearLayout mLayoutCapture;

    //摄像管理类
    private CameraManager mCameraManager;
    //录制最大时长
    private int maxDurationRecordVideo;
    //当前采集类型
    private String currCaptureType;
    //预览图层
    private ImageView ivPreview;
    //相机拍摄类型
    private int cameraCaptureType;
    //图片保存文件夹
    private String captureImageFolderPath;
    //视频保存文件夹
    private String captureVideoFolderPath;

    /**
     * Optional; while it is null, every camera event forwarded by initLisener is dropped.
     */
    private OnCaptureCallBack mOnCaptureCallBack;
    /**
     * Dereferenced without a check in selectCutPicture, so it must be set before a saved photo is
     * reported.
     */
    private OnCaptureImageCallBack mOnCaptureImageCallBack;
    /**
     * Built lazily on the first capture and reused for every later capture.
     */
    private LoadingDialog mLoadingDialog;

    /**
     * 获取屏幕实际尺寸
     * width = size[1]
     * height = size[0]
     */
    private static int[] getRealScreenSize(Activity activity) {
        // getRealMetrics reports the full display, including areas used by system bars; e.g. a
        // 2340x1080 landscape panel yields {1080, 2340}, height first.
        int[] size = new int[2];
        DisplayMetrics dm = new DisplayMetrics();
        activity.getWindowManager().getDefaultDisplay().getRealMetrics(dm);
        size[0] = dm.heightPixels;
        size[1] = dm.widthPixels;
        return size;
    }

    /**
     * Runs from onAttach so the manager exists before onCreateView passes it to the surface view;
     * starts from the back camera and the real screen size, then applies the arguments.
     */
    private void initCameraManager(Context context) {

        CameraManager.Builder builder = new CameraManager.Builder(context, CAMERA_FACING_BACK, getRealScreenSize((Activity) mContext));

        //相机参数设置
        Bundle args = getArguments();
        if (null != args) {

            // The capture type later picks both the title tip and the mask shape.
            cameraCaptureType = args.getInt("camera_capture_type");
            maxDurationRecordVideo = args.getInt(CAPTURE_VIDEO_MAXTIME);
            currCaptureType = args.getString(CAPTURE_TYPE);
            captureImageFolderPath = args.getString("capture_image_save_path_folder");
            captureVideoFolderPath = args.getString("capture_video_save_path_folder");

            // A missing or empty folder argument, such as a null save path passed to newInstance,
            // falls back to the FileManager default folder.
            if (TextUtils.isEmpty(captureImageFolderPath)) {
                captureImageFolderPath = FileManager.DEFAULT_SAVE_IMAGE_PATH;
            }

            if (TextUtils.isEmpty(captureVideoFolderPath)) {
                captureVideoFolderPath = FileManager.DEFAULT_SAVE_VIDEO_PATH;
            }

            // A missing key reads as 0, so an absent max time becomes 300000.
            if (maxDurationRecordVideo == 0) {
                maxDurationRecordVideo = 300000;
            }

            // Without a camera id the builder gets 0, the same value as CAMERA_FACING_BACK.
            builder.cameraId(args.getInt(CAMERAID, 0))
                    .saveImageFolderPath(captureImageFolderPath)
                    .saveVideoFolderPath(captureVideoFolderPath);
        }

        // newInstance always stores CAPTURE_IMAGE, so fragments created through it take the else
        // branch and skip the recording setup.
        if (currCaptureType.equals(CAPTURE_VIDEO)) {
            builder.maxDuration(maxDurationRecordVideo)
                    .isInitRecordParams(true)
                    .isContinueRecord(true);
        } else {
            builder.isInitRecordParams(false);
        }


        mCameraManager = builder.build();

    }

    /**
     * Must run after the views are looked up in onCreateView, because it sets click listeners on
     * the capture layout and the back button.
     */
    private void initLisener() {
        mCameraManager.setCameraCallBack(new CameraManager.CameraCallBack() {
            @Override
            public void onAutoStopRecordVideo() {
                if (mOnCaptureCallBack != null) {
                    mOnCaptureCallBack.onAutoStopRecordVideo();
                }
            }

            @Override
            public void onSavePhotoFile(String path) {
                if (mOnCaptureCallBack != null) {
                    mOnCaptureCallBack.onSavePhotoFile(path);
                }
            }

            @Override
            public void onTakePicture(byte[] data, Camera camera) {
                if (mOnCaptureCallBack != null) {
                    mOnCaptureCallBack.onTakePicture(data, camera);
                }
            }

            @Override
            public void onPreviewFrame(byte[] data, Camera camera) {
                if (mOnCaptureCallBack != null) {
                    mOnCaptureCallBack.onPreviewFrame(data, camera);
                }
            }

            @Override
            public void onSaveVideoFrame(String path) {

            }

            @Override
            public void onSaveVideoFile(String path) {
                if (mOnCaptureCallBack != null) {
                    mOnCaptureCallBack.onSaveVideoFile(path);
                }
            }

        });

        // Each tap starts a capture, and the click is then passed to the tracking helper.
        mLayoutCapture.setOnClickListener(v -> {
            startCaptureImage();
            SensorsDataAutoTrackHelper.trackViewOnClick(v);
        });

        // Delegates to the host activity's back handling; in CaptureImageNewActivity that notifies
        // the success callback and then finishes.
        mIvBack.setOnClickListener(v -> {
            if (getActivity() != null) {
                getActivity().onBackPressed();
            }
            SensorsDataAutoTrackHelper.trackViewOnClick(v);
        });
    }

    /**
     * Builds an image-capture fragment with no camera id or max time, so initCameraManager falls
     * back to camera 0 and 300000.
     */
    public static CameraDoingFragment newInstance(int cameraCaptureType, String reqCustomExpandSavePath) {
        CameraDoingFragment fragment = new CameraDoingFragment();
        Bundle args = new Bundle();
        args.putString(CAPTURE_TYPE, CAPTURE_IMAGE);
        args.putInt("camera_capture_type", cameraCaptureType);

        //自定义扩展图片保存路径
        args.putString("capture_image_save_path_folder", reqCustomExpandSavePath);

        fragment.setArguments(args);
        return fragment;
    }

    /**
     * Maps capture types 1 to 9 to their tip strings; any other value, such as the -1 the activity
     * uses when its intent has no type, clears the title.
     */
    private void setTitleTip() {
        switch (cameraCaptureType) {
            // 身份证正面
            case 1:
                mTvTitle.setText(getResources().getString(R.string.str_tip_idcard_a));
                break;
            // 身份证反面
            case 2:
                mTvTitle.setText(getResources().getString(R.string.str_tip_idcard_b));
                break;
            // 网约车司机证正面
            case 3:
                mTvTitle.setText(getResources().getString(R.string.str_tip_drivercard_a));
                break;
            // 网约车司机证反面
            case 4:
                mTvTitle.setText(getResources().getString(R.string.str_tip_drivercard_b));
                break;
            // 驾驶证A证
            case 5:
                mTvTitle.setText(getResources().getString(R.string.str_tip_driverlicense_a));
                break;
            // 驾驶证B证
            case 6:
                mTvTitle.setText(getResources().getString(R.string.str_tip_driverlicense_b));
                break;
            // 驾驶证C证
            case 7:
                mTvTitle.setText(getResources().getString(R.string.str_tip_driverlicense_c));
                break;
            // 车
            case 8:
                mTvTitle.setText(getResources().getString(R.string.str_tip_driver_car));
                break;
            // 银行卡
            case 9:
                mTvTitle.setText(getResources().getString(R.string.str_tip_driver_bank_card));
                break;
            default:
                mTvTitle.setText("");
                break;
        }
    }

    /**
     * Called by the host after cropping and compression finish; it hides the dialog that
     * startCaptureImage showed, if that dialog is still visible.
     */
    public void captureImageSuccess() {

        if (mLoadingDialog != null && mLoadingDialog.isShowing()) {
            mLoadingDialog.dismiss();
        }
    }

    /**
     * Returns {width, height}, the opposite order to getRealScreenSize; both values are 0 until
     * the surface view has been laid out.
     */
    public int[] getCameraSurfaceViewSize() {
        int[] size = new int[2];
        size[0] = mCameraSurfaceView.getMeasuredWidth();
        size[1] = mCameraSurfaceView.getMeasuredHeight();
        return size;
    }

    public boolean isOpenLightWhernCapture() {
        return mCameraManager.isOpenLightWhernCapture();
    }

    /**
     * mContext is stored first because initCameraManager reads it rather than its parameter, and
     * the manager is built before super.onAttach runs.
     */
    @Override
    public void onAttach(@NonNull Context context) {
        mContext = context;
        initCameraManager(context);
        super.onAttach(context);
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_doing_camera, container, false);
        ivPreview = view.findViewById(R.id.iv_preview);
        mCameraSurfaceView = view.findViewById(R.id.pre_surfaceview);
        // The manager is already non-null here because onAttach built it.
        mCameraSurfaceView.setmCameraManager(mCameraManager);
        mLayoutCapture = view.findViewById(R.id.layout_capture);
        mMaskLayerPreView = view.findViewById(R.id.mask_preview);
        // The mask draws the frame that matches the capture type, and that frame is later reported
        // as the crop rectangle.
        mMaskLayerPreView.setCameraCaptureType(cameraCaptureType);
        mIvBack = view.findViewById(R.id.iv_back);
        mTvTitle = view.findViewById(R.id.tv_title_tip);


        // Listeners and title are set only after every view is found, since both use
        // mLayoutCapture, mIvBack and mTvTitle.
        initLisener();
        setTitleTip();
        return view;
    }

    @Override
    @SensorsDataInstrumented
    public void onResume() {
        super.onResume();
        // Restarts the preview on every resume, including when the host swaps this fragment back
        // in after the preview screen.
        startCameraPreview();
        FragmentTrackHelper.trackFragmentResume(this);
    }

    /**
     * Hands the mask's crop rectangle to the host, which crops the saved photo against the surface
     * view size.
     */
    public void selectCutPicture() {
        mOnCaptureImageCallBack.onSelectCutPicture(mMaskLayerPreView.getMaskRectArea());

    }

    public void setCaptureCallBack(OnCaptureCallBack callBack) {
        mOnCaptureCallBack = callBack;
    }

    public void setCaptureImageCallBack(OnCaptureImageCallBack callBack) {
        mOnCaptureImageCallBack = callBack;
    }

    /**
     * Hides the still-image view so the live surface is visible; ivPreview is null before the view
     * is created, hence the check. The manager and mask view still must exist.
     */
    public void startCameraPreview() {
        if (ivPreview != null && ivPreview.getVisibility() != View.GONE) {
            ivPreview.setVisibility(View.GONE);
        }
        mCameraManager.startCameraPreview();
        mMaskLayerPreView.setPreviewSurfaceViewMode();
    }

    /**
     * requireContext throws if the fragment is detached. The dialog is shown only if it is not
     * already showing, but takePicture runs on every call.
     */
    public void startCaptureImage() {

        if (mLoadingDialog == null) {
            mLoadingDialog = new LoadingDialog.Builder(requireContext())
                    .setCancelable(true)
                    .setCancelOutside(true)
                    .build();
        }

        if (!mLoadingDialog.isShowing()) {
            mLoadingDialog.show();
        }

        mCameraManager.takePicture();
    }

    /**
     * Hides the still-image view like startCameraPreview, then returns whatever the manager
     * reports for starting the recording.
     */
    public boolean startCaptureVideo() {
        if (ivPreview != null && ivPreview.getVisibility() != View.GONE) {
            ivPreview.setVisibility(View.GONE);
        }
        return mCameraManager.startRecord(true);

    }

    public void stopCaptureVideo(boolean isSuccess) {

        mCameraManager.stopRecord(isSuccess);
    }

    public int switchCamera() {

        return mCameraManager.switchCamera();
    }

    /**
     * This override and the three below first call the Fragment method, then report the lifecycle
     * change to the tracking helper.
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
