/*
 * A Fragment that records video from a CameraGLView into an MP4 through a MediaMuxerWrapper with
 * one video encoder and one audio encoder. The encoder listener attaches the video encoder to the
 * view when it is prepared and detaches it when it stops. stopRecord either deletes the recording
 * or reports the file to OnCaptureCallBack. In the second case it resets the camera and asks
 * IHandler to show a frame of the video 500 ms later. onAttach sets the folder and onCreateView
 * finds the views, so recording requires both to have run.
 */
package com.briletia.camera.camera;

import android.content.Context;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

import com.camera.codec.CameraGLView;
import com.camera.codec.record.MediaAudioEncoder;
import com.camera.codec.record.MediaEncoder;
import com.camera.codec.record.MediaMuxerWrapper;
import com.camera.codec.record.MediaVideoEncoder;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;
import com.sensorsdata.analytics.android.sdk.autotrack.aop.FragmentTrackHelper;
import com.briletia.camera.R;
import com.briletia.camera.service.OnCaptureCallBack;
import com.briletia.camera.utils.BitmapTools;
import com.briletia.camera.utils.FileManager;

import app.util.CommonHelper;

import java.io.IOException;
import java.lang.ref.WeakReference;

public class CameraGLFragment extends Fragment {

    /**
     * 录像的最大时长
     */
    public static final String CAPTURE_VIDEO_MAXTIME = "capture_video_max_time";
    /**
     * Overwritten with a timestamped name on every startRecording; the default output path is
     * built from it.
     */
    private String VIDEO_NAME = "video.mp4";

    private Context mContext;

    private CameraGLView cameraGLView;

    /**
     * 预览图
     */
    private ImageView ivPreview;

    /*保存的图像视频的文件夹*/
    private String captureVideoFolderPath;
    /*当前录像的输出路径*/
    private String mVideoPath;
    private OnCaptureCallBack mOnCaptureCallBack;

    /**
     * A non-null muxer means a recording is in progress; startRecording returns early while it is
     * set.
     */
    private MediaMuxerWrapper mMediaMuxerWrapper;
    private MediaVideoEncoder mMediaVideoEncoder;
    private MediaAudioEncoder mMediaAudioEncoder;

    /**
     * callback methods from encoder
     */
    private final MediaEncoder.MediaEncoderListener mMediaEncoderListener = new MediaEncoder.MediaEncoderListener() {
        @Override
        public void onPrepared(final MediaEncoder encoder) {
            // Only the video encoder is handed to the view, which feeds it frames; the audio
            // encoder is ignored here.
            if (encoder instanceof MediaVideoEncoder)
                cameraGLView.setVideoEncoder((MediaVideoEncoder) encoder);
        }

        @Override
        public void onStopped(final MediaEncoder encoder) {
            if (encoder instanceof MediaVideoEncoder)
                cameraGLView.setVideoEncoder(null);
        }
    };


    /**
     * Set after a finished, kept recording so repeat stopRecord calls do nothing until
     * startRecording clears it; the discard path returns before setting it.
     */
    private boolean isStopRecord = false;

    public static CameraGLFragment newInstance(Bundle args) {
        CameraGLFragment fragment = new CameraGLFragment();
        fragment.setArguments(args);
        return fragment;
    }

    private void savePreviewFrameImage() {
        // The Handler is bound to the calling thread's looper; the frame call runs after 1000 ms
        // and its result is discarded.
        Handler handler = new Handler();
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {

                BitmapTools.getFrameAtTime(captureVideoFolderPath + "/" + VIDEO_NAME);
            }
        }, 1000);
    }

    /**
     * 预览拍摄/录像完成之后的图片
     */
    private void showPreviewImageView() {
        ivPreview.setVisibility(View.VISIBLE);
        // Falls back to the folder plus VIDEO_NAME when no recording path has been stored yet.
        String frameAtTime = BitmapTools.getFrameAtTime(mVideoPath != null ? mVideoPath : captureVideoFolderPath + "/" + VIDEO_NAME);
        // Decodes only when the extracted frame file exists, so a failed extraction shows the
        // overlay without an image.
        if (FileManager.isExitsFile(frameAtTime))
            ivPreview.setImageBitmap(BitmapFactory.decodeFile(frameAtTime));
    }

    @Override
    public void onAttach(Context context) {
        mContext = context;
        Bundle bundle = getArguments();
        if (bundle != null) {
            // An empty or missing folder argument is replaced with the default video folder.
            captureVideoFolderPath = bundle.getString("capture_video_save_path_folder");

            if (TextUtils.isEmpty(captureVideoFolderPath)) {
                captureVideoFolderPath = FileManager.DEFAULT_SAVE_VIDEO_PATH;
            }

        }

        super.onAttach(context);
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_camera_gl, container, false);
        ivPreview = (ImageView) view.findViewById(R.id.iv_preview);
        cameraGLView = view.findViewById(R.id.pre_surfaceview);
        return view;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // The muxer is stopped before the view is released, so the encoders stop before their
        // source goes away.
        if (mMediaMuxerWrapper != null) {
            mMediaMuxerWrapper.stopRecording();
            mMediaMuxerWrapper = null;
        }
        cameraGLView.reslease();
    }

    /**
     * 设置回调接口
     */
    public void setCaptureCallBack(OnCaptureCallBack mOnCaptureCallBack) {
        this.mOnCaptureCallBack = mOnCaptureCallBack;
    }

    /***
     * 开始录制视频
     */
    public void startRecording(String savePath) {
        if (mMediaMuxerWrapper != null) {
            return;
        }


        // A new timestamped name on each start, so the default path differs between recordings.
        VIDEO_NAME = CommonHelper.appendTimestamp(new StringBuilder(), ".mp4");


        isStopRecord = false;
        // The folder cleanup runs before every recording.
        FileManager.deleteByFolder(captureVideoFolderPath);
        // An empty savePath is replaced with the capture folder plus the new name.
        if (TextUtils.isEmpty(savePath)) {
            savePath = captureVideoFolderPath + "/" + VIDEO_NAME;
        }
        mVideoPath = savePath;
        // If the folder cannot be created, the method returns with mVideoPath already set and the
        // muxer still null.
        if (!FileManager.createFolder(captureVideoFolderPath)) {
            return;
        }

        if (mMediaMuxerWrapper == null) {
            try {
                // Both encoders take the muxer in their constructors, so prepare and
                // startRecording come only after both exist; an IOException resets the muxer to
                // null so a later call can try again.
                mMediaMuxerWrapper = new MediaMuxerWrapper(savePath);

                mMediaVideoEncoder = new MediaVideoEncoder(mMediaMuxerWrapper,
                        mMediaEncoderListener, cameraGLView.getVideoWidth(), cameraGLView.getVideoHeight());
                mMediaAudioEncoder = new MediaAudioEncoder(mMediaMuxerWrapper,
                        mMediaEncoderListener);
                mMediaMuxerWrapper.prepare();
                mMediaMuxerWrapper.startRecording();
            } catch (final IOException e) {
                e.printStackTrace();
                mMediaMuxerWrapper = null;
            }
        }


    }

    /***
     * 关闭视频录制
     *
     * @param isComplete 为 true 时放弃录制并删除已录制的内容
     */
    public void stopRecord(boolean isComplete) {
        if (isStopRecord) {
            return;
        }
        // The muxer is set to null so a later startRecording is allowed.
        if (null != mMediaMuxerWrapper) {
            mMediaMuxerWrapper.stopRecording();
            mMediaMuxerWrapper = null;
        }

        // A discard deletes the folder and skips the callback, the camera reset and the preview.
        if (isComplete) {//放弃录制视频，删除已录制的内容
            FileManager.deleteByFolder(captureVideoFolderPath);
            return;
        }

        String videoPath = mVideoPath != null ? mVideoPath : captureVideoFolderPath + "/" + VIDEO_NAME;
        // The listener hears about the file only if it exists at that path.
        if (mOnCaptureCallBack != null && CommonHelper.fileExists(videoPath)) {
            mOnCaptureCallBack.onSaveVideoFile(videoPath);
        }
        isStopRecord = true;

        cameraGLView.setCameraIdBack();

        // The preview is delayed 500 ms through mHandler and not shown immediately.
        Message message = Message.obtain();
        message.what = IHandler.MSG_PREVIEW_START;
        mHandler.sendMessageDelayed(message, 500);


    }

    public void switchCameraId() {

        cameraGLView.startSwitch();
    }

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

    /**
     * Created when the fragment is constructed, so it uses the looper of the constructing thread.
     */
    private final IHandler mHandler = new IHandler(CameraGLFragment.this);

    /**
     * Static and holding a WeakReference, so a pending message does not keep the fragment alive;
     * if the fragment has been collected, the message is ignored.
     */
    public static final class IHandler extends Handler {

        private final WeakReference<CameraGLFragment> mFragment;

        public IHandler(CameraGLFragment fragment) {
            mFragment = new WeakReference<CameraGLFragment>(fragment);
        }

        public static final int MSG_PREVIEW_START = 1;

        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case MSG_PREVIEW_START:
                    final CameraGLFragment fragment = mFragment.get();
                    if (fragment != null) {
                        fragment.showPreviewImageView();
                    }
                    break;
            }

        }
    }
}
