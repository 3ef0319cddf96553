/*
 * A Fragment that shows a camera preview and runs photo or video capture through a CameraManager
 * built in onAttach from the fragment arguments. onCreateView gives that manager to the
 * CameraSurfaceView and registers a callback. The callback forwards capture events to an optional
 * OnCaptureCallBack and shows saved photos or video frames in an overlay ImageView. The public
 * capture methods delegate to the manager, so they only work after attach. The lifecycle overrides
 * also report to the Sensors Data tracker.
 */
package com.briletia.camera.camera;

import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.hardware.Camera;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;
import com.sensorsdata.analytics.android.sdk.autotrack.aop.FragmentTrackHelper;
import com.briletia.camera.R;
import com.briletia.camera.service.OnCaptureCallBack;
import com.briletia.camera.utils.BitmapTools;
import com.briletia.camera.utils.FileManager;
import app.common.ScreenUtils2;

public class CameraFragment extends Fragment {

    /**
     * 后置摄像头ID
     */
    public static final int CAMERA_FACING_BACK = Camera.CameraInfo.CAMERA_FACING_BACK;
    /**
     * 前置摄像头Id
     */
    public static final int CAMERA_FACING_FRONT = Camera.CameraInfo.CAMERA_FACING_FRONT;
    /**
     * 录像的最大时长  单位毫秒
     */
    public static final String CAPTURE_VIDEO_MAXTIME = "capture_video_max_time";
    /***
     * 拍摄的类型  拍摄视频  拍摄图片
     */
    public static final String CAPTURE_TYPE = "capture_type";
    /***
     * 图片拍摄
     */
    public static final String CAPTURE_IMAGE = "capture_image";
    /***
     * 视频拍摄
     */
    public static final String CAPTURE_VIDEO = "capture_video";
    /***
     *  Camera 的id
     */
    public static final String CAMERAID = "camera_id";

    private Context mContext;
    private CameraSurfaceView mCameraSurfaceView;
    /**
     * Built once in onAttach; every capture method and the registered callback use this instance.
     */
    private CameraManager mCameraManager;
    /**
     * Optional; each forwarding method checks it for null, so events are dropped while no listener
     * is set.
     */
    private OnCaptureCallBack mOnCaptureCallBack;
    /***
     *  录像时长
     */
    private int maxDurationRecordVideo;
    /***
     * 拍摄类型  视频  或者  照片
     */
    private String currCaptureType;
    /**
     * 预览图
     */
    private ImageView ivPreview;

    private String captureImageFolderPath;
    private String captureVideoFolderPath;

    /**
     * 初始化所有的回调
     */
    private void initLisener() {
        // Registered from onCreateView after ivPreview is found, because saved photos and frames
        // call showPreviewImageView, which writes to that view.
        mCameraManager.setCameraCallBack(new CameraManager.CameraCallBack() {
            @Override
            public void onSaveVideoFile(String filePath) {
                if (mOnCaptureCallBack != null)
                    mOnCaptureCallBack.onSaveVideoFile(filePath);
            }

            @Override
            public void onSavePhotoFile(String filePath) {
                // The preview is queued before the listener is told, so both happen for every
                // saved photo.
                showPreviewImageView(filePath);
                if (mOnCaptureCallBack != null)
                    mOnCaptureCallBack.onSavePhotoFile(filePath);
            }

            @Override
            public void onPreviewFrame(byte[] data, Camera mCamera) {
                if (mOnCaptureCallBack != null)
                    mOnCaptureCallBack.onPreviewFrame(data, mCamera);
            }

            @Override
            public void onTakePicture(byte[] data, Camera camera) {
                if (mOnCaptureCallBack != null)
                    mOnCaptureCallBack.onTakePicture(data, camera);
            }

            @Override
            public void onAutoStopRecordVideo() {
                if (mOnCaptureCallBack != null)
                    mOnCaptureCallBack.onAutoStopRecordVideo();
            }

            @Override
            public void onSaveVideoFrame(String filePath) {
                showPreviewImageView(filePath);
            }
        });
    }

    /**
     * The arguments are not read here; onAttach reads them when the fragment attaches.
     */
    public static CameraFragment newInstance(Bundle args) {
        CameraFragment fragment = new CameraFragment();
        fragment.setArguments(args);
        return fragment;
    }

    /**
     * 预览拍摄/录像完成之后的图片
     */
    private void showPreviewImageView(final String previewImagePath) {
        // getActivity() is null once the fragment is detached, so a save that completes after
        // detach shows no preview.
        Activity activity = getActivity();
        if (activity == null) {
            return;
        }
        // ImageView changes are posted to the UI thread because the method is called from manager
        // callbacks.
        activity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                // Photos are rotated to match the current camera id before display; any other
                // type, such as a video frame, is decoded as it is.
                if (currCaptureType.equals(CAPTURE_IMAGE)) {
                    ivPreview.setVisibility(View.VISIBLE);
                    Bitmap bitmap = BitmapTools.rotateBitmapByDegree(mCameraManager.getCamraId(), previewImagePath);
                    ivPreview.setImageBitmap(bitmap);
                } else {
                    ivPreview.setVisibility(View.VISIBLE);
                    ivPreview.setImageBitmap(BitmapFactory.decodeFile(previewImagePath));
                }
            }
        });
    }

    /***
     * 获取CameraSurfaceView的界面的宽高
     */
    public int[] getCameraSurfaceViewSize() {
        // Measured sizes are 0 until the surface view has gone through a layout pass.
        int[] surfaceViewSize = new int[2];
        surfaceViewSize[0] = mCameraSurfaceView.getMeasuredWidth();
        surfaceViewSize[1] = mCameraSurfaceView.getMeasuredHeight();
        return surfaceViewSize;
    }

    /**
     * 拍照是否开启了闪光灯
     *
     * @return true 已开启,false 已关闭
     */
    public boolean isOpenLightWhernCapture() {
        return mCameraManager.isOpenLightWhernCapture();
    }


    @Override
    public void onAttach(Context context) {
        mContext = context;
        // Starts from the back camera and the real screen size; the cast means the host context
        // must be an Activity.
        CameraManager.Builder builder = new CameraManager.Builder(context, CAMERA_FACING_BACK, ScreenUtils2.getRealScreenSize((Activity) context));
        Bundle bundle = getArguments();
        if (bundle != null) {
            // A missing key yields 0, which is replaced below with 1000 * 60 * 5 = 300000 ms, that
            // is, five minutes.
            maxDurationRecordVideo = bundle.getInt(CAPTURE_VIDEO_MAXTIME);
            currCaptureType = bundle.getString(CAPTURE_TYPE);
            captureImageFolderPath = bundle.getString("capture_image_save_path_folder");
            captureVideoFolderPath = bundle.getString("capture_video_save_path_folder");
            if (TextUtils.isEmpty(captureImageFolderPath)) {
                captureImageFolderPath = FileManager.DEFAULT_SAVE_IMAGE_PATH;
            }
            if (TextUtils.isEmpty(captureVideoFolderPath)) {
                captureVideoFolderPath = FileManager.DEFAULT_SAVE_VIDEO_PATH;
            }
            if (maxDurationRecordVideo == 0) {
                maxDurationRecordVideo = 1000 * 60 * 5;
            }
            // CAMERAID falls back to the back camera when absent; the folder paths have already
            // had their defaults applied.
            builder.cameraId(bundle.getInt(CAMERAID, CAMERA_FACING_BACK)).
                    saveImageFolderPath(captureImageFolderPath).saveVideoFolderPath(captureVideoFolderPath);
        }
        // Only video mode sets up recording parameters, the maximum duration and continuous
        // recording; any other type builds a photo-only manager.
        if (currCaptureType.equals(CAPTURE_VIDEO)) {  // 录制视频
            builder.maxDuration(maxDurationRecordVideo).isInitRecordParams(true).isContinueRecord(true);
        } else {
            builder.isInitRecordParams(false);
        }
        // The manager is built before super.onAttach returns, so it exists by the time
        // onCreateView passes it to the surface view.
        mCameraManager = builder.build();
        super.onAttach(context);
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_camera, container, false);
        ivPreview = (ImageView) view.findViewById(R.id.iv_preview);
        mCameraSurfaceView = (CameraSurfaceView) view.findViewById(R.id.pre_surfaceview);
        mCameraSurfaceView.setmCameraManager(mCameraManager);
        initLisener();
        return view;
    }

    /**
     * 设置回调接口
     */
    public void setCaptureCallBack(OnCaptureCallBack mOnCaptureCallBack) {
        this.mOnCaptureCallBack = mOnCaptureCallBack;
    }


    /***
     * 启动相机预览
     */
    public void startCameraPreview() {
        // Hides the last preview overlay so the live preview shows again.
        if (this.ivPreview != null && this.ivPreview.getVisibility() != View.GONE) {
            this.ivPreview.setVisibility(View.GONE);
        }
        mCameraManager.startCameraPreview();
    }

    /**
     * 拍摄图片
     */
    public void startCaptureImage() {
        mCameraManager.takePicture();
    }


    /***
     * 开始录制视频
     */
    public boolean startCaptureVideo() {
        if (this.ivPreview != null && this.ivPreview.getVisibility() != View.GONE) {
            this.ivPreview.setVisibility(View.GONE);
        }
        // Returns the manager's result, letting the caller tell whether recording began.
        return mCameraManager.startRecord(true);
    }

    /***
     * 关闭视频录制
     */
    public void stopCaptureVideo(boolean isComplete) {
        // The isComplete flag is passed to the manager unchanged.
        mCameraManager.stopRecord(isComplete);
    }

    /**
     * 切换摄像头 ID  0   表示后置摄像头   1   表示前置摄像头
     */
    public int switchCamera() {
        // Returns the id the manager reports after switching.
        return mCameraManager.switchCamera();
    }

    /**
     * Each tracked lifecycle method calls super first, then reports the same event to
     * FragmentTrackHelper.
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
