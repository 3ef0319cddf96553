/*
 * Wraps the legacy android.hardware.Camera API to show a preview on a SurfaceView, take JPEG
 * photos and record MPEG-4 video, reporting results through the CameraCallBack interface. A
 * Builder supplies the context, starting camera index, screen size and output folders. openCamera
 * then opens the camera, picks preview and picture sizes close to the screen, and starts the
 * preview, optionally preparing a MediaRecorder. Photos are saved on a thread pool and their paths
 * posted back through mHandler, while stopRecord finishes on its own thread and merges the
 * segments left by camera switches during recording. releaseCamera frees the camera and recorder.
 */
package com.briletia.camera.camera;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.res.Configuration;
import android.graphics.ImageFormat;
import android.hardware.Camera;
import android.media.MediaRecorder;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.Surface;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.view.WindowManager;

import com.briletia.camera.R;
import com.briletia.camera.utils.BitmapTools;
import com.briletia.camera.utils.FileManager;
import com.briletia.camera.utils.ThreadPoolUtil;
import com.briletia.camera.utils.ToastUtil;

import app.util.CommonHelper;

import java.io.File;
import java.io.IOException;
import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.List;

/**
 * 相机预览、拍照和录像管理，通过 Builder 创建
 * Camera 配置信息如下：
 * 预览格式 NV21
 * 对焦模式 优先连续对焦，否则自动对焦
 * 曝光补偿值  setExposureCompensation(2)
 * 切换摄像机的时候 停止预览 setPreviewCallback(null) 重新设置 Camera setPreviewDisplay  startPreview
 */
public class CameraManager implements Camera.PreviewCallback {
    private static final String TAG = "CameraManager";

    private Context mContext;

    private SurfaceView mSurfaceView;
    private SurfaceHolder mSurfaceHolder;

    /**
     * Flash state. It starts true, but the flash mode is only written to the camera when
     * isOpenLightWhernCapture() flips it, so the first call turns the flash off.
     */
    private boolean isOpenLightWhernCapture = true;

    private MediaRecorder mMediaRecorder;
    private Camera mCamera;

    private CameraCallBack mCameraCallBack;
    private Camera.Parameters mParameters;

    /**
     * Camera index passed to Camera.open; switchCamera advances it through all cameras in turn.
     */
    private int mCameraId;
    /**
     * When true, every startPreview also rebuilds the MediaRecorder, so a recorder is ready before
     * startRecord is called.
     */
    private boolean isInitRecordParams;
    /**
     * Filled by getVideoSize and passed to MediaRecorder.setVideoSize.
     */
    private int videoWidth;
    private int videoHeight;
    /**
     * The field default is five minutes (300000 ms), but the constructor always overwrites it with
     * the Builder value. That value is 0 unless maxDuration() was called, and initRecordParams
     * maps 0 back to five minutes.
     */
    private int maxDuration = 1000 * 60 * 5;
    /**
     * Display rotation in degrees computed by setCameraDisplayOrientation. initRecordParams reads
     * it to pick the recorder's orientation hint, so it only holds a real value after
     * startPreview.
     */
    private int orientation;

    /**
     * Screen size from the Builder in pixels, width then height; it is the target for both the
     * preview size and the video size.
     */
    private int screenRealWidth;
    private int screenRealHeight;

    private String saveVideoFolderPath;
    private String saveImageFolderPath;
    /**
     * When true, switchCamera restarts recording on the new camera into a new segment file, which
     * stopRecord later merges.
     */
    private boolean isContinueRecord;

    @SuppressLint("HandlerLeak")
    public Handler mHandler = new Handler() {

        @SuppressLint("NewApi")
        @Override
        public void handleMessage(Message msg) {
            if (msg.what == 1) {
                if (mCameraCallBack != null) {
                    mCameraCallBack.onSavePhotoFile(msg.obj.toString());
                }
            }
        }
    };

    /**
     * Set by releaseCamera and cleared by openCamera; stopRecord reads it to avoid calling
     * stopPreview on a released camera.
     */
    public boolean isRelease = false;
    /**
     * True from a successful startRecord until stopRecord, and it stays true across switchCamera.
     */
    private boolean isRecording;

    /**
     * 初始化相机参数：预览格式、曝光补偿、照片质量、预览尺寸、照片尺寸和对焦模式
     */
    private void initParameters(Camera camera) {
        try {
            // Loads the parameters into mParameters, the shared object that initPreviewSize,
            // setPictureSize and isSupportFocus also read and write. Nothing reaches the camera
            // until setParameters at the end.
            mParameters = camera.getParameters();
            // 设置相机预览帧的格式 ImageFormat.NV21
            mParameters.setPreviewFormat(ImageFormat.NV21);
            mParameters.setExposureCompensation(2);
            mParameters.setJpegQuality(50);
            // The preview size must be chosen first, because setPictureSize matches the picture
            // aspect ratio against the preview size set here.
            initPreviewSize();
            setPictureSize();

            // 预览尺寸比例
            Camera.Size preSize = mParameters.getPreviewSize();
            BigDecimal bigDecimal = BigDecimal.valueOf((float) preSize.width / preSize.height);
            double previewRatio = bigDecimal.setScale(4, BigDecimal.ROUND_HALF_UP).doubleValue();
            // 照片尺寸比例
            Camera.Size picSize = mParameters.getPictureSize();
            BigDecimal scaleBigDecimal = BigDecimal.valueOf((float) picSize.width / picSize.height);
            double pictureRatio = scaleBigDecimal.setScale(4, BigDecimal.ROUND_HALF_UP).doubleValue();
            // Uses mCamera rather than the camera argument, so mCamera must already hold the
            // opened camera, as openCameraFaceOrBack ensures. Any running autofocus is cancelled
            // before the focus mode changes.
            mCamera.cancelAutoFocus();
            // 检测系统支持的对焦模式，优先连续对焦
            if (isSupportFocus(Camera.Parameters.FOCUS_MODE_CONTINUOUS_PICTURE)) {
                mParameters.setFocusMode(Camera.Parameters.FOCUS_MODE_CONTINUOUS_PICTURE);
            } else if (isSupportFocus(Camera.Parameters.FOCUS_MODE_AUTO)) {
                mParameters.setFocusMode(Camera.Parameters.FOCUS_MODE_AUTO);
            }
            // If any step above throws, this call is skipped and the camera keeps its prior
            // parameters. Only a toast reports it, and openCameraFaceOrBack still returns true.
            mCamera.setParameters(mParameters);
        } catch (Exception e) {
            ToastUtil.showShortToast(mContext, "初始化相机失败");
        }
    }

    /**
     * Picks the supported preview size whose width/height ratio is within 0.1 of the screen's
     * height/width, preferring the one whose height is closest to the screen width. If no size is
     * that close in ratio, it takes the closest height regardless of ratio. Example: on a
     * 1080x1920 screen the target is 1920/1080 ≈ 1.778. Then 1920x1080 (ratio 1.778, height diff
     * 0) beats 1280x720 (diff 360), and 1440x1080 (ratio 1.333) is skipped.
     */
    private void initPreviewSize() {
        int previewWidth = screenRealWidth;
        int previewHeight = screenRealHeight;
        List<Camera.Size> previewSizes = mParameters.getSupportedPreviewSizes();
        double minDiffHeight = Double.MAX_VALUE;
        Camera.Size previewOptimalSize = null;
        double ASPECT_TOLERANCE = 0.1;
        double targetRatio = (double) previewHeight / previewWidth;
        // Try to find an size match aspect ratio and size
        if (previewSizes == null) {
            // With no list reported, the camera keeps its default preview size.
            return;
        }
        for (Camera.Size size : previewSizes) {
            double ratio = (double) size.width / size.height;
            if (Math.abs(ratio - targetRatio) > ASPECT_TOLERANCE) {
                continue;
            }
            // Strict less-than keeps the first of equally close sizes in list order.
            if (Math.abs(size.height - previewWidth) < minDiffHeight) {
                previewOptimalSize = size;
                minDiffHeight = Math.abs(size.height - previewWidth);
            }
        }
        // Cannot find the one match the aspect ratio, ignore the requirement
        if (previewOptimalSize == null) {
            // Reached only when no size was within tolerance; the distance is reset so the second
            // pass compares all sizes from scratch.
            minDiffHeight = Double.MAX_VALUE;
            for (Camera.Size size : previewSizes) {
                if (Math.abs(size.height - previewWidth) < minDiffHeight) {
                    previewOptimalSize = size;
                    minDiffHeight = Math.abs(size.height - previewWidth);
                }
            }
        }
        // Still null only for an empty list.
        if (previewOptimalSize == null) {
            return;
        }
        mParameters.setPreviewSize(previewOptimalSize.width, previewOptimalSize.height);
    }

    /**
     * Builds a fresh MediaRecorder bound to the open camera. MediaRecorder needs its sources
     * first, then the output format, then the encoders, then size, rate and bit rate; other orders
     * throw IllegalStateException. With no camera open, mMediaRecorder is left unchanged.
     */
    private void initRecordParams() {
        if (mCamera == null) {
            return;
        }
        // Sets videoWidth and videoHeight from the camera's supported sizes before they are used
        // below.
        getVideoSize();
        if (mMediaRecorder != null) {
            // Releases any recorder left from an earlier preview, so only one recorder holds the
            // camera.
            mMediaRecorder.release();
        }
        mMediaRecorder = new MediaRecorder(); // 创建mediarecorder对象
        mMediaRecorder.reset();

        mMediaRecorder.setCamera(mCamera);//设置摄影机
        mMediaRecorder.setAudioSource(MediaRecorder.AudioSource.CAMCORDER);
        mMediaRecorder.setVideoSource(MediaRecorder.VideoSource.CAMERA);
        mMediaRecorder.setOutputFormat(MediaRecorder.OutputFormat.MPEG_4);
        mMediaRecorder.setAudioEncoder(MediaRecorder.AudioEncoder.DEFAULT); // 设置录制的音频编码
        mMediaRecorder.setVideoEncoder(MediaRecorder.VideoEncoder.H264); // 设置录制的视频编码h264

        // A zero duration, the Builder default, is replaced by five minutes (300000 ms).
        if (maxDuration == 0) {
            maxDuration = 1000 * 60 * 5;
        }
        mMediaRecorder.setMaxDuration(maxDuration);
        mMediaRecorder.setAudioChannels(1);

        mMediaRecorder.setVideoSize(videoWidth, videoHeight); // 设置视频录制的分辨率。必须放在设置编码和格式的后面，否则报错
        mMediaRecorder.setVideoFrameRate(30); // 设置录制的视频帧率。必须放在设置编码和格式的后面，否则报错
        // 5 * 1024 * 1024 = 5242880 bits per second.
        mMediaRecorder.setVideoEncodingBitRate(5 * 1024 * 1024); //设置视频流的比特率，较高比特率意味着更好的视频质量和更大的文件
        // The first test compares the camera index with the facing constant (value 1), so the
        // 270-degree hint applies to camera index 1. Other cameras get a 90-degree hint only when
        // the display orientation is 90, and otherwise no hint.
        if (mCameraId == Camera.CameraInfo.CAMERA_FACING_FRONT)
            mMediaRecorder.setOrientationHint(270);
        else if (orientation == 90) {
            mMediaRecorder.setOrientationHint(90);
        }
        // When the maximum-duration event arrives, the recorder has stopped itself; isRecording
        // stays true until stopRecord runs.
        mMediaRecorder.setOnInfoListener(new MediaRecorder.OnInfoListener() {
            @Override
            public void onInfo(MediaRecorder mr, int what, int extra) {
                // Only the maximum-duration event is passed on, and only when a callback is set.
                if (what == MediaRecorder.MEDIA_RECORDER_INFO_MAX_DURATION_REACHED && mCameraCallBack != null) {
                    mCameraCallBack.onAutoStopRecordVideo();
                }
            }
        });
    }


    /**
     * Returns true if any camera reports the given facing, checking indexes in order and stopping
     * at the first match.
     */
    private boolean isSupport(int facing) {
        boolean isSupport = false;
        Camera.CameraInfo info = new Camera.CameraInfo();
        for (int i = 0; i < Camera.getNumberOfCameras(); i++) {
            Camera.getCameraInfo(i, info);
            if (info.facing == facing) {
                isSupport = true;
                break;
            }
        }
        return isSupport;
    }

    /**
     * True when the mode appears among the supported focus modes in mParameters, so it only works
     * after initParameters has loaded them.
     */
    private boolean isSupportFocus(String focusMode) {
        List<String> focusModes = mParameters.getSupportedFocusModes();
        boolean isSupport = false;
        for (String mode : focusModes) {
            if (mode.equals(focusMode)) {
                isSupport = true;
            }
        }
        return isSupport;
    }

    /**
     * Opens the camera at the given index, applies the parameters and registers this object for
     * preview frames. It returns false for an index outside 0..count-1 or when Camera.open throws,
     * for example when the camera is in use. It throws if no context was given.
     */
    private boolean openCameraFaceOrBack(int cameraId) {
        if (mContext == null) {
            throw new NullPointerException("Parameter is not initialized, Please call (init) method first");
        }
        // cameraId is a camera index, so it must lie within the number of cameras.
        if (cameraId >= 0 && cameraId < Camera.getNumberOfCameras()) {
            try {
                mCamera = Camera.open(cameraId);
                initParameters(mCamera);
                if (mCamera != null) {
                    mCamera.setPreviewCallback(this);

                    // Portrait gets 90 degrees here; startPreview later replaces this with the
                    // value from setCameraDisplayOrientation.
                    if (mContext.getResources().getConfiguration().orientation != Configuration.ORIENTATION_LANDSCAPE) {
                        mCamera.setDisplayOrientation(90);
                    } else {
                        mCamera.setDisplayOrientation(0);
                    }
                }
            } catch (Exception e) {
                ToastUtil.showShortToast(mContext, "打开相机失败");
                return false;
            }
            return true;
        }
        return false;
    }

    /**
     * Writes the JPEG bytes to a new file on a pool thread. The file is then rewritten through
     * BitmapTools, which gets both ratios and sizes when the preview and picture aspect ratios
     * differ.
     */
    private void savePhotoPath(final byte[] data) {
        if (mContext == null) {
            throw new NullPointerException("Parameter is not initialized, Please call init method first");
        }
        ThreadPoolUtil.execute(new Runnable() {

            @Override
            public void run() {
                File file = FileManager.createSaveImageFile(data, saveImageFolderPath);
                // No file means nothing was saved, so no path is posted.
                if (file == null) {
                    return;
                }
                Camera.Size preSize = mParameters.getPreviewSize();

                // Ratios are rounded to four places so that sizes with the same shape compare
                // equal. Example: preview 1920x1080 gives 1.7778 and picture 4000x3000 gives
                // 1.3333, so the crop-and-scale overload is used. A 3840x2160 picture also gives
                // 1.7778 and takes the plain path.
                BigDecimal bigDecimal = BigDecimal.valueOf((float) preSize.width / preSize.height);
                double previewRatio = bigDecimal.setScale(4, BigDecimal.ROUND_HALF_UP).doubleValue();
                // 保存照片尺寸比例
                Camera.Size picSize = mParameters.getPictureSize();
                BigDecimal scaleBigDecimal = BigDecimal.valueOf((float) picSize.width / picSize.height);
                double pictureRatio = scaleBigDecimal.setScale(4, BigDecimal.ROUND_HALF_UP).doubleValue();
                // 预览和照片比例不同时对照片裁剪和缩放
                if (previewRatio != pictureRatio) {
                    BitmapTools.createBitmapAndSave(mCameraId, file.getAbsolutePath(), previewRatio,pictureRatio,preSize,picSize);
                } else {
                    BitmapTools.createBitmapAndSave(mCameraId, file.getAbsolutePath());
                }
                // Sends the path to mHandler, so onSavePhotoFile runs on the handler's thread
                // rather than the pool thread.
                Message msg = new Message();
                msg.what = 1;
                msg.obj = file.getAbsolutePath();
                mHandler.sendMessage(msg);
            }
        });
    }

    //设置预览照片朝向
    private void setCameraDisplayOrientation(int cameraId, Camera camera) {
        // See android.hardware.Camera.setCameraDisplayOrientation for
        // documentation.
        Camera.CameraInfo info = new Camera.CameraInfo();
        // Turns the display rotation into the angle the preview must be rotated by, using the
        // sensor mounting angle in info.orientation.
        Camera.getCameraInfo(cameraId, info);
        WindowManager wm = (WindowManager) mContext.getSystemService(Context.WINDOW_SERVICE);
        int rotation = wm.getDefaultDisplay().getRotation();
        int degrees = 0;
        switch (rotation) {
            case Surface.ROTATION_0:
                degrees = 0;
                break;
            case Surface.ROTATION_90:
                degrees = 90;
                break;
            case Surface.ROTATION_180:
                degrees = 180;
                break;
            case Surface.ROTATION_270:
                degrees = 270;
                break;
        }
        int result;
        /*
        orientation表示相机图像方向与显示器自然方向的角度
         */
        // Camera.CameraInfo.CAMERA_FACING_FRONT返回1 相机的方向
        if (info.facing == Camera.CameraInfo.CAMERA_FACING_FRONT) {
            // 相机的预览会有一个镜像效果 (360-x)%360
            result = (info.orientation + degrees) % 360;
            // The front preview is mirrored, so the sum is negated. Example: sensor 270 with
            // rotation 0 gives 270, then (360 - 270) % 360 = 90.
            result = (360 - result) % 360;  // compensate the mirror
        } else {  // back-facing
            // Back camera example: sensor 90 with rotation 90 gives (90 - 90 + 360) % 360 = 0.
            // Adding 360 keeps the value non-negative before the modulo.
            result = (info.orientation - degrees + 360) % 360;
        }
        // Kept for the orientation hint chosen in initRecordParams.
        this.orientation = result;
        camera.setDisplayOrientation(result);
    }

    /*
     选择与预览比例相同且不小于预览尺寸的最大照片尺寸，没有时选择最大的照片尺寸
     */
    private void setPictureSize() {
        // Reads the preview size already set by initPreviewSize, so this must run after it.
        List<Camera.Size> supportedPictureSizes = mParameters.getSupportedPictureSizes();
        Camera.Size previewSize = mParameters.getPreviewSize();
        // reqRatio stays 0 when no preview size is set, which turns off the ratio match and leaves
        // the largest size as the result.
        float reqRatio = 0;
        if (previewSize != null) {
            reqRatio = ((float) previewSize.width) / previewSize.height;
        }
        if (supportedPictureSizes == null) {
            return;
        }
        //Extracting the largest image size
        int numSupportedSizes = supportedPictureSizes.size();
        Camera.Size mLargestSize = null;
        Camera.Size optimalSize = null;
        for (int index = 0; index < numSupportedSizes; index++) {
            Camera.Size supportedPictureSize = supportedPictureSizes.get(index);
            if (mLargestSize == null) {
                mLargestSize = supportedPictureSize;
            }
            // A size replaces the current largest only if it is at least as large in both width
            // and height, so list order decides among sizes that are not.
            if (supportedPictureSize.width >= mLargestSize.width && supportedPictureSize.height >= mLargestSize.height) {
                mLargestSize = supportedPictureSize;
            }
            //If PreviewSizes have already been initialized
            if (reqRatio > 0) {
                //If the Picture Size is greater than or equal to the Preview Size
                if (supportedPictureSize.width >= previewSize.width && supportedPictureSize.height >= previewSize.height) {
                    //For the Picture size that best matches the aspect ratio for the target preview Size
                    float SizeRatio = ((float) supportedPictureSize.width) / supportedPictureSize.height;
                    // Exact float comparison: only pictures with the same width/height ratio as
                    // the preview qualify. For example, a 1920x1080 preview accepts 3840x2160 but
                    // not 4000x3000. Among matches, a size at least as large in both dimensions
                    // replaces the current one.
                    if (SizeRatio == reqRatio) {
                        if (optimalSize == null) {
                            optimalSize = supportedPictureSize;
                        }
                        //For the largest Possible Image Size for a given aspect ratio
                        if (supportedPictureSize.width >= optimalSize.width && supportedPictureSize.height >= optimalSize.height) {
                            optimalSize = supportedPictureSize;
                        }
                    }
                }
            }
        }
        // With no same-ratio size at least as large as the preview, the largest size is used.
        if (optimalSize == null) {
            optimalSize = mLargestSize;
        }
        mParameters.setPictureSize(optimalSize.width, optimalSize.height);
    }

    /**
     * Binds the preview to the stored SurfaceHolder, applies the rotation and starts the preview.
     * When isInitRecordParams is set, it also rebuilds the recorder for the current camera.
     * openCamera must have supplied the holder first.
     */
    private void startPreview() {
        if (mCamera == null) {
            return;
        }
        try {
            mCamera.setPreviewDisplay(mSurfaceHolder);
            setCameraDisplayOrientation(mCameraId, mCamera);
            mCamera.startPreview();
            if (isInitRecordParams) {
                initRecordParams();
            }
        } catch (IOException e) {
        }
    }


    /**
     * Returns the current camera index, which switchCamera changes.
     */
    public int getCamraId() {
        return mCameraId;
    }


    /**
     * Compares each landscape size with the portrait screen, its sides swapped. An exact match
     * (width == screen height and height == screen width) wins. Otherwise the fallbacks run in
     * order: a size matching one side, then minW/minH, then maxW/maxH. Example: on a 1080x1920
     * screen, 1920x1080 matches exactly; if only 1920x1088 exists, it matches on width and is
     * used.
     */
    public void getVideoSize() {
        if (mCamera == null) {
            return;
        }
        int realWith = screenRealWidth;
        int realHeight = screenRealHeight;
        int mWidth = 0;
        int mHeight = 0;
        int minW = 0;
        int minH = 0;
        int maxW = 0;
        int maxH = 0;
        // Reset so that values from an earlier camera cannot pass the zero checks below.
        videoWidth = 0;
        videoHeight = 0;
        Camera.Parameters parameters = mCamera.getParameters();
        List<Camera.Size> videoSizeList = parameters.getSupportedVideoSizes();
        if (videoSizeList == null) {
            // A null video list means video uses the preview sizes, so those are searched instead.
            videoSizeList = parameters.getSupportedPreviewSizes();
        }
        for (int i = 0; i < videoSizeList.size(); i++) {
            int w = videoSizeList.get(i).width;
            int h = videoSizeList.get(i).height;
            if ((maxW == 0 && maxH == 0) || (w >= maxH && h >= maxW)) {
                maxW = w;
                maxH = h;
            }
            if (w == realHeight && h == realWith) {
                videoWidth = w;
                videoHeight = h;
            } else if (w == realHeight || h == realWith) {
                // Once an exact match is found, later one-side matches smaller on a side go to
                // minW/minH. Before that, the last one-side match seen goes to mWidth/mHeight.
                if (videoWidth != 0 && videoHeight != 0) {
                    if (w < realHeight || h < realWith) {
                        minW = w;
                        minH = h;
                    }
                } else {
                    mWidth = w;
                    mHeight = h;
                }
            }
        }
        // videoWidth and videoHeight are reset at the start of each call, and the fallbacks below
        // run only while both are still 0.
        if (videoWidth == 0 && videoHeight == 0) {
            videoWidth = mWidth;
            videoHeight = mHeight;
        }
        if (videoWidth == 0 && videoHeight == 0) {
            videoWidth = minW;
            videoHeight = minH;
        }
        if (videoWidth == 0 && videoHeight == 0) {
            videoWidth = maxW;
            videoHeight = maxH;
        }
    }

    /**
     * Each call flips the flash flag and writes it to the camera: true sets FLASH_MODE_AUTO and
     * false sets FLASH_MODE_OFF. It returns the new state, or false with nothing changed when no
     * camera is open.
     */
    public boolean isOpenLightWhernCapture() {
        if (mCamera == null) {
            return false;
        }
        Camera.Parameters parameters = mCamera.getParameters();
        if (parameters == null) {
            return false;
        }
        isOpenLightWhernCapture = !isOpenLightWhernCapture;
        parameters.setFlashMode(isOpenLightWhernCapture ? Camera.Parameters.FLASH_MODE_AUTO : Camera.Parameters.FLASH_MODE_OFF);//设置闪光灯
        mCamera.setParameters(parameters);
        return isOpenLightWhernCapture;
    }

    /**
     * Runs for each preview frame, since openCameraFaceOrBack registered this object with
     * setPreviewCallback. data is in NV21, the format set in initParameters.
     */
    @Override
    public void onPreviewFrame(byte[] data, Camera camera) {
        if (mCameraCallBack != null) {
            mCameraCallBack.onPreviewFrame(data, camera);
        }
    }

    /**
     * Stores the view and holder that startPreview and startRecord later use, opens the camera
     * only if none is open, then starts the preview. If opening fails, startPreview returns early
     * and nothing is shown.
     */
    public void openCamera(SurfaceView mSurfaceView, SurfaceHolder mSurfaceHolder) {
        this.mSurfaceView = mSurfaceView;
        this.mSurfaceHolder = mSurfaceHolder;
        if (mCamera == null) {
            openCameraFaceOrBack(mCameraId);
        }
        startPreview();
        isRelease = false;
    }

    /**
     * Stops the preview and clears the frame callback before release. It also drops photo-saved
     * messages already queued; a save still running on the pool can post one later.
     */
    public void releaseCamera() {
        isRelease = true;
        if (mCamera != null) {
            mCamera.stopPreview();
            mCamera.setPreviewCallback(null);
            mCamera.release();
            mCamera = null;
            mHandler.removeMessages(1);
        }
        if (mMediaRecorder != null) {
            mMediaRecorder.release();
            mMediaRecorder = null;
        }
    }


    public void setCameraCallBack(CameraCallBack mCameraCallBack) {
        this.mCameraCallBack = mCameraCallBack;
    }

    /**
     * Restarts the preview on the surface already bound, without reapplying orientation.
     * takePicture stops the preview, so this is needed to resume it.
     */
    public void startCameraPreview() {
        if (mCamera == null) {
            return;
        }
        mCamera.startPreview();
    }

    /**
     * 开始录像
     */
    public boolean startRecord(boolean isCompose) {
        // A new file in saveVideoFolderPath is created for each recording or segment; on failure
        // only a toast is shown.
        File videoFile = FileManager.createSaveVideoFile(isCompose,saveVideoFolderPath);
        if (videoFile == null) {
            ToastUtil.showShortToast(mContext, mContext.getString(R.string.str_path_error));
            return false;
        }
        // A recorder prepared by startPreview is reused; otherwise one is built now. It stays null
        // only when no camera is open.
        if (mMediaRecorder == null) {
            initRecordParams();
        }
        if (mMediaRecorder == null) {
            return false;
        }
        mMediaRecorder.setOutputFile(videoFile.getAbsolutePath());
        // Reads mSurfaceView, so openCamera must have been called first.
        mMediaRecorder.setPreviewDisplay(mSurfaceView.getHolder().getSurface()); // 设置录制时的预览界面
        try {
            // The camera must be unlocked so MediaRecorder can take it over; if prepare or start
            // fails here, the recorder is released and the camera is locked again.
            mCamera.unlock();
            mMediaRecorder.prepare();
            mMediaRecorder.start();
        } catch (IOException | RuntimeException e) {
            // A failed recorder cannot be reused, so it is dropped and the next startRecord builds
            // a new one.
            mMediaRecorder.release();
            mMediaRecorder = null;
            try {
                mCamera.lock();
            } catch (RuntimeException ignored) {
            }
            return false;
        }
        // Set only after start succeeds; stopRecord does nothing while this is false.
        isRecording = true;
        return true;
    }

    /**
     * 停止录像
     */
    public void stopRecord(final boolean isClearFolder) {
        // The flag is cleared at once, so a second call returns here before another thread starts.
        if (!isRecording) {
            return;
        }
        isRecording = false;
        // Callbacks from this block arrive on this new thread, not the caller's.
        new Thread(new Runnable() {
            @Override
            public void run() {
                if (mMediaRecorder != null) {
                    try {
                        // MediaRecorder.stop throws RuntimeException when no valid data was
                        // recorded, such as stopping right after start. The error is ignored and
                        // the recorder is still released.
                        mMediaRecorder.stop();
                    } catch (RuntimeException e) {
                    }
                    mMediaRecorder.release();
                    mMediaRecorder = null;
                    if (mCamera != null) {
                        try {
                            // Takes the camera back from the recorder so it can be used again.
                            mCamera.lock();
                        } catch (RuntimeException e) {
                        }
                    }
                }
                if (!isRelease && mCamera != null) {
                    mCamera.stopPreview();
                }
                // isClearFolder discards every segment instead of delivering them.
                if (isClearFolder) {
                    FileManager.deleteByFolder(saveVideoFolderPath);
                } else {
                    ArrayList<String> videoFils = FileManager.getVideoFils(saveVideoFolderPath);
                    if (videoFils == null || videoFils.isEmpty()) {
                        return;
                    }
                    if (mCameraCallBack != null) {
                        // The thumbnail comes from the first file in the list FileManager returns.
                        String videoPath = videoFils.get(0);
                        CommonHelper.logConcatTwo("视频路径：",videoPath,"CAMERA");
                        mCameraCallBack.onSaveVideoFrame(BitmapTools.getFrameAtTime(mCameraId, videoPath));
                    }
                    // 只有一段视频时直接返回，否则合并多段视频
                    if (videoFils != null && videoFils.size() == 1) {
                        if (mCameraCallBack != null) {
                            mCameraCallBack.onSaveVideoFile(videoFils.get(0));
                            return;
                        }
                    }
                    // Several files exist when switchCamera continued recording into new segments.
                    // They are merged, and the segments are deleted only after the merged path is
                    // delivered. With no callback or an empty result, the segments are kept.
                    String mergeVideoPath = BitmapTools.startComposeVideos(saveVideoFolderPath, videoFils);
                    if (mCameraCallBack != null && !TextUtils.isEmpty(mergeVideoPath)) {
                        mCameraCallBack.onSaveVideoFile(mergeVideoPath);
                        for (String fileName : videoFils) {
                            FileManager.deleteFile(fileName);
                        }
                    }
                }
            }
        }).start();
    }

    /**
     * 切换 前后置摄像机
     *
     */
    public int switchCamera() {
        // Stops a running recording before the camera is released; releaseCamera then releases the
        // recorder.
        if (isRecording && mMediaRecorder != null) {
            try {
                mMediaRecorder.stop();
            } catch (RuntimeException e) {
            }
        }
        releaseCamera();
        // 依次切换到下一个摄像机
        mCameraId = (mCameraId + 1) % Camera.getNumberOfCameras();
        openCameraFaceOrBack(mCameraId);
        startPreview();
        // isRecording is still true here, so with isContinueRecord recording resumes on the new
        // camera into a new segment file.
        if (isRecording && isContinueRecord) {
            startRecord(false);
        }
        return mCameraId;
    }

    /*
      拍照
     */
    public void
    takePicture() {
        if (mCamera == null) {
            return;
        }
        // The shutter and raw callbacks do nothing; only the JPEG callback, the third argument, is
        // handled.
        mCamera.takePicture(new Camera.ShutterCallback() {

            @Override
            public void onShutter() {
            }
        }, new Camera.PictureCallback() {

            @Override
            public void onPictureTaken(byte[] data, Camera camera) {
                //未压缩
            }
        }, new Camera.PictureCallback() {

            @Override
            public void onPictureTaken(byte[] data, Camera camera) {
                // The client gets the JPEG bytes first. The same bytes are then saved in the
                // background, and the path arrives later through onSavePhotoFile.
                if (mCameraCallBack != null) {
                    mCameraCallBack.onTakePicture(data, camera);
                }
                savePhotoPath(data);
            }
        });
    }


    /**
     * Client callbacks, which arrive on different threads. onPreviewFrame and onTakePicture come
     * from Camera callbacks, and onSavePhotoFile from mHandler. onSaveVideoFrame and
     * onSaveVideoFile come from the stopRecord thread, and onAutoStopRecordVideo from the
     * recorder's info listener when the maximum duration is reached.
     */
    public interface CameraCallBack {
        void onTakePicture(byte[] data, Camera camera);

        void onPreviewFrame(byte[] data, Camera camera);

        void onSavePhotoFile(String path);

        void onSaveVideoFrame(String path);

        void onSaveVideoFile(String path);

        void onAutoStopRecordVideo();
    }


    /**
     * Copies every Builder value; screenRealSize must hold at least two entries, width then
     * height.
     */
    private CameraManager(Builder builder) {
        mContext = builder.context;
        mCameraId = builder.cameraId;
        screenRealWidth = builder.screenRealSize[0];
        screenRealHeight = builder.screenRealSize[1];
        isInitRecordParams = builder.isInitRecordParams;
        saveImageFolderPath = builder.imageFolderPath;
        saveVideoFolderPath = builder.videoFolderPath;
        isContinueRecord = builder.isContinueRecord;
        maxDuration = builder.maxDuration;
    }

    /**
     * The three-argument constructor is the only public one; the other setters are optional and
     * each returns the builder for chaining.
     */
    public static class Builder {
        private Context context;
        private int[] screenRealSize;
        private int cameraId;
        private boolean isInitRecordParams;
        private boolean isContinueRecord;
        private String imageFolderPath;
        private String videoFolderPath;
        private int maxDuration;

        private Builder() {
        }

        /**
         * cameraId is used as a camera index by openCameraFaceOrBack; screenRealSize is width then
         * height in pixels.
         */
        public Builder(Context context, int cameraId, int[] screenRealSize) {
            this.context = context;
            this.cameraId = cameraId;
            this.screenRealSize = screenRealSize;
        }

        public CameraManager build() {
            return new CameraManager(this);
        }

        /**
         * 设置开始摄像的摄像机ID
         * @param cameraId 摄像机ID
         * @return Builder
         */
        public Builder cameraId(int cameraId) {
            this.cameraId = cameraId;
            return this;
        }

        /**
         * 是否录制中切换摄像机能够继续录制
         *
         * @param isContinueRecord 录制时候做摄像头切换时候继续录制
         * @return Builder
         */
        public Builder isContinueRecord(boolean isContinueRecord) {
            this.isContinueRecord = isContinueRecord;
            return this;
        }

        /**
         * 开始预览时是否需要初始化录制参数
         *
         * @param isInitRecordParams 是否初始化录制参数
         * @return Builder
         */
        public Builder isInitRecordParams(boolean isInitRecordParams) {
            this.isInitRecordParams = isInitRecordParams;
            return this;
        }

        /**
         * 录制视频最大录制多长时间，一旦达到指定的时间录制会根据回调方法进行收尾工作
         *
         * @param maxDuration 最大录制时长（毫秒）
         * @return Builder
         */
        public Builder maxDuration(int maxDuration) {
            this.maxDuration = maxDuration;
            return this;
        }

        /**
         * 设置获得的图片的存储根路径（不需要写具体的图片名称）
         *
         * @param imageFolderPath 图片存储根路径
         * @return Builder
         */
        public Builder saveImageFolderPath(String imageFolderPath) {
            this.imageFolderPath = imageFolderPath;
            return this;
        }

        /**
         * 设置获得的视频存储根路径（不需要写具体的mp4名称）
         *
         * @param videoFolderPath 视频存储根路径
         * @return Builder
         */
        public Builder saveVideoFolderPath(String videoFolderPath) {
            this.videoFolderPath = videoFolderPath;
            return this;
        }
    }
}
