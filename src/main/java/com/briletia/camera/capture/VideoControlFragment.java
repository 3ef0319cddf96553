/*
 * Drives a record-then-upload screen for one video through four states: not shot, shooting, shot
 * and uploading. The shotType field decides what the capture button, back press and cancel do, and
 * updateViewByStatus stores a new state and redraws the controls for it. Recording is started and
 * stopped through OnCaptureVideoCallBack, while a Handler-driven runnable adds one second of
 * elapsed time per tick and ends recording at five minutes; pausing the fragment mid-recording
 * ends it too. In the shot state the capture button asks OnUploadListener to upload, and the owner
 * reports progress through setUpdateProgress. Arguments can open the screen straight into the
 * uploading state, optionally with the failure dialog, and onClick acts only once both callbacks
 * are set.
 */
package com.briletia.camera.capture;

import android.content.Context;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;

import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;
import com.sensorsdata.analytics.android.sdk.autotrack.aop.FragmentTrackHelper;
import com.briletia.camera.R;
import com.briletia.camera.service.OnCaptureVideoCallBack;
import com.briletia.camera.service.OnUploadListener;
import com.briletia.camera.utils.FastClickedUtil;
import com.briletia.camera.utils.FileManager;
import app.common.ScreenUtils2;
import com.briletia.camera.utils.TimeUtils;
import com.briletia.camera.widgets.ButtomDialogView;
import com.briletia.camera.widgets.TaskProgressView;

import app.util.CommonHelper;

public class VideoControlFragment extends Fragment implements View.OnClickListener {

    /**
     * Public state codes, accepted by updateViewByStatus from outside as well as used internally.
     */
    public static final int TYPE_UNSHOT = 0;//未拍摄
    public static final int TYPE_SHOTTING = 1;//正在拍摄
    public static final int TYPE_SHOTED = 2;//拍摄完成
    public static final int TYPE_UPLOADING = 3;//正在上传
    private TaskProgressView mTaskProgressView;//上传进度条
    private ImageView ivCameraStatus;//拍摄状态按钮
    private ImageView ivPreview;//视频准备第一帧
    private View layoutCancel;//取消按钮
    private View layoutCapture;//拍摄按钮
    private View layoutSwitchCamera;//切换前后摄像头按钮
    private View layoutProgress;//上传进度条
    private View layoutTopbar;//顶部导航布局
    private View rootView;
    private TextView tvTimeCount;//时间统计器
    private Context mContext;
    /**
     * "video_enter_uploadding" and "video_enter_upload_fail" open the screen in the uploading
     * state; any other non-empty value keeps TYPE_UNSHOT but still shows the saved frame.
     */
    private String videoControlEnterType;//视频录制进入的方式
    private OnCaptureVideoCallBack mOnCaptureVideoCallBack;//视频过程控制相关
    private OnUploadListener mOnUploadListener;//视频上传相关
    /**
     * Consulted by onClick, onBackPressed and onPause; written by onClick and updateViewByStatus.
     */
    private int shotType = TYPE_UNSHOT;//当前拍摄状态,用于控制相关行为

    private void initData() {
        Bundle argument = getArguments();
        if (argument != null) {
            videoControlEnterType = argument.getString("video_control_enter_type");
        }
    }

    private void initListener() {
        layoutCancel.setOnClickListener(this);
        layoutCapture.setOnClickListener(this);
        layoutSwitchCamera.setOnClickListener(this);
    }

    private void initView() {
        ivPreview = rootView.findViewById(R.id.iv_preview);
        mTaskProgressView = rootView.findViewById(R.id.progress_view);
        layoutProgress = rootView.findViewById(R.id.layout_progress);
        layoutTopbar = rootView.findViewById(R.id.layout_topbar);
        layoutCancel = rootView.findViewById(R.id.layout_cancel);
        layoutSwitchCamera = rootView.findViewById(R.id.layout_switch_camera);
        layoutCapture = rootView.findViewById(R.id.layout_capture);
        ivCameraStatus = rootView.findViewById(R.id.iv_camera_status);
        tvTimeCount = rootView.findViewById(R.id.tv_time_count);
        // The top bar height is the dp_44 dimension plus the status bar height, e.g. 132 px plus
        // 72 px gives 204 px, so the bar also covers the status bar area; the new params keep the
        // existing width.
        int topbarHeight = (int) (getResources().getDimension(R.dimen.dp_44) + ScreenUtils2.getStatusBarHeight(mContext));
        RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(layoutTopbar.getLayoutParams().width, topbarHeight);
        layoutTopbar.setLayoutParams(layoutParams);

        // With no entry type the setup ends here, leaving no preview frame and the state at
        // TYPE_UNSHOT.
        if (TextUtils.isEmpty(videoControlEnterType)) {
            return;
        }

        //设置视频第一帧
        if (!TextUtils.isEmpty(FileManager.DEFAULT_SAVE_VIDEO_FRAME_PATH) && CommonHelper.fileExists(FileManager.DEFAULT_SAVE_VIDEO_FRAME_PATH)) {
            ivPreview.setVisibility(View.VISIBLE);
            ivPreview.setImageBitmap(BitmapFactory.decodeFile(FileManager.DEFAULT_SAVE_VIDEO_FRAME_PATH));
        }

        // Both upload entry types show the progress layout; the failure type also opens the retry
        // dialog at once.
        if (videoControlEnterType.equals("video_enter_uploadding")) {
            updateViewByStatus(TYPE_UPLOADING);
        } else if (videoControlEnterType.equals("video_enter_upload_fail")) {
            updateViewByStatus(TYPE_UPLOADING);
            showUploadFailDailog();
        }


    }


    public static VideoControlFragment newInstance(Bundle bundle) {
        VideoControlFragment instance = new VideoControlFragment();
        instance.setArguments(bundle);
        return instance;
    }

    //显示是否保存Dailog
    private void showExitSaveDailog() {

        View contentView = LayoutInflater.from(mContext).inflate(R.layout.dialog_bottom_sheet, null);
        ButtomDialogView buttomDialogView = new ButtomDialogView(mContext, contentView, true, true);
        // The left button ends capture passing true, whereas the normal finish in
        // updateViewByStatus passes false; the right button only closes the dialog and leaves
        // recording as it was.
        contentView.findViewById(R.id.tv_left).setOnClickListener(new View.OnClickListener() {
            @Override
            @SensorsDataInstrumented
            public void onClick(View v) {
                //回调
                mOnCaptureVideoCallBack.onStopCapture(true);
                buttomDialogView.dismiss();
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        });
        contentView.findViewById(R.id.tv_right).setOnClickListener(new View.OnClickListener() {
            @Override
            @SensorsDataInstrumented
            public void onClick(View v) {

                buttomDialogView.dismiss();
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        });
        buttomDialogView.show();
    }

    //显示是否停止上传Dailog
    private void showExitUploadDailog() {

        View contentView = LayoutInflater.from(mContext).inflate(R.layout.dialog_bottom_stop_upload, null);
        ButtomDialogView buttomDialogView = new ButtomDialogView(mContext, contentView, true, true);
        // The left button stops the upload and the right one resumes it; either choice closes the
        // dialog.
        contentView.findViewById(R.id.tv_left).setOnClickListener(new View.OnClickListener() {
            @Override
            @SensorsDataInstrumented
            public void onClick(View v) {
                //回调
                mOnUploadListener.onStopUpload();
                buttomDialogView.dismiss();
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        });
        contentView.findViewById(R.id.tv_right).setOnClickListener(new View.OnClickListener() {
            @Override
            @SensorsDataInstrumented
            public void onClick(View v) {
                //回调继续上传
                mOnUploadListener.onBackUpload();
                buttomDialogView.dismiss();
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        });
        buttomDialogView.show();
    }

    /**
     * Returns milliseconds counted by the timer, e.g. 3000 after three ticks; entering TYPE_UNSHOT
     * or TYPE_SHOTTING resets it to 0.
     */
    public long getVideoDuration() {
        return currentSecond;
    }

    @Override
    public void onAttach(Context context) {
        mContext = context;
        super.onAttach(context);
    }

    /**
     * Returns true only in TYPE_UNSHOT, telling the caller it may close; in every other state it
     * shows the matching confirmation dialog and returns false to keep the screen open.
     */
    public boolean onBackPressed() {

        if (shotType == TYPE_SHOTTING || shotType == TYPE_SHOTED) {
            showExitSaveDailog();
        } else if (shotType == TYPE_UPLOADING) {
            showExitUploadDailog();
        } else {
            return true;
        }
        return false;
    }

    @Override
    @SensorsDataInstrumented
    public void onClick(View v) {

        // The fast-click guard runs before the callback check, and both early exits still record
        // the click.
        if (FastClickedUtil.isFastClick()) {
            SensorsDataAutoTrackHelper.trackViewOnClick(v);
            return;
        }

        // Both callbacks are required even for buttons that use only one of them.
        if (mOnCaptureVideoCallBack == null || mOnUploadListener == null) {
            SensorsDataAutoTrackHelper.trackViewOnClick(v);
            return;
        }

        if (v.getId() == R.id.layout_capture) {
            // Capture cycles unshot to shooting (starting capture) and shooting to shot, where
            // updateViewByStatus stops capture; in the shot state it starts the upload and returns
            // without changing shotType, and in TYPE_UPLOADING no branch matches, so the current
            // state is simply redrawn.
            if (shotType == TYPE_UNSHOT) {
                mOnCaptureVideoCallBack.onStartCapture();
                shotType = TYPE_SHOTTING;
            } else if (shotType == TYPE_SHOTTING) {
                shotType = TYPE_SHOTED;
            } else if (shotType == TYPE_SHOTED) {
                layoutSwitchCamera.setVisibility(View.INVISIBLE);
                mOnUploadListener.onStartUpload();//开始上传视频
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
                return;
            }
            updateViewByStatus(shotType);
        } else if (v.getId() == R.id.layout_switch_camera) {
            mOnCaptureVideoCallBack.onSwitchCamera();
        } else if (v.getId() == R.id.layout_cancel) {
            // Cancel closes the screen only when onBackPressed allows it; otherwise the dialog it
            // opened decides what happens.
            if (!onBackPressed()) {
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
                return;
            }
            mOnCaptureVideoCallBack.onClose();
        }
        SensorsDataAutoTrackHelper.trackViewOnClick(v);
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.fragment_video_control, container, false);
        initData();
        initView();
        initListener();
        return rootView;
    }


    @Override
    public void onDetach() {
        super.onDetach();
        // Cancels any pending tick so the runnable no longer updates views after the fragment
        // leaves its activity.
        mHandle.removeCallbacks(timeRunable);
    }

    //设置摄像控制回调
    public void setCaptureVideoCallBack(OnCaptureVideoCallBack callBack) {
        this.mOnCaptureVideoCallBack = callBack;
    }

    //更新上传进度条
    public void setUpdateProgress(int progress) {
        mTaskProgressView.setProgress(progress);
    }

    //设置上传回调
    public void setUploadVideoCallBack(OnUploadListener callBack) {
        this.mOnUploadListener = callBack;
    }

    //显示上传失败相关弹窗
    public void showUploadFailDailog() {
        View contentView = LayoutInflater.from(mContext).inflate(R.layout.dialog_bottom_upload_fail, null);
        ButtomDialogView buttomDialogView = new ButtomDialogView(mContext, contentView, true, true);
        contentView.findViewById(R.id.tv_left).setOnClickListener(new View.OnClickListener() {
            @Override
            @SensorsDataInstrumented
            public void onClick(View v) {
                //回调
                mOnUploadListener.onStopUploadAgain();
                buttomDialogView.dismiss();
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        });
        contentView.findViewById(R.id.tv_right).setOnClickListener(new View.OnClickListener() {
            @Override
            @SensorsDataInstrumented
            public void onClick(View v) {
                //回调继续上传
                mOnUploadListener.onStartUploadAgain();
                buttomDialogView.dismiss();
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        });
        buttomDialogView.show();
    }


    //更新拍摄按钮UI
    public void updateViewByStatus(int status) {
        // The state is stored before the redraw, so the timer, onPause and back handling see the
        // new state at once.
        shotType = status;
        //隐藏上传进度条
        layoutProgress.setVisibility(View.GONE);
        //显示拍摄状态按钮
        ivCameraStatus.setVisibility(View.VISIBLE);

        switch (status) {
            // Resets the counter and its text to zero and cancels any pending tick.
            case TYPE_UNSHOT://显示切换摄像头按钮，隐藏时间
                layoutSwitchCamera.setVisibility(View.VISIBLE);
                tvTimeCount.setVisibility(View.INVISIBLE);
                tvTimeCount.setText(TimeUtils.getFormatHMS(0));
                layoutTopbar.setBackgroundResource(R.drawable.shape_topbar_transp);
                currentSecond = 0;
                mHandle.removeCallbacks(timeRunable);
                ivCameraStatus.setBackground(ContextCompat.getDrawable(mContext, R.drawable.icon_camera_start));
                break;
            case TYPE_SHOTTING://显示时间，开始计时
                tvTimeCount.setVisibility(View.VISIBLE);
                layoutTopbar.setBackgroundResource(R.drawable.shape_topbar_gradient);
                // The runnable is posted right away, and its first run adds 1000 at once, so after
                // two seconds of wall time the counter reads 3000.
                currentSecond = 0;
                mHandle.post(timeRunable);
                ivCameraStatus.setBackground(ContextCompat.getDrawable(mContext, R.drawable.icon_camera_end));
                break;
            case TYPE_SHOTED://隐藏切换摄像头按钮
                layoutSwitchCamera.setVisibility(View.INVISIBLE);
                tvTimeCount.setVisibility(View.INVISIBLE);
                // Cancels the timer and tells the capture callback to stop with false.
                mHandle.removeCallbacks(timeRunable);
                mOnCaptureVideoCallBack.onStopCapture(false);
                layoutTopbar.setBackgroundResource(R.drawable.shape_topbar_transp);
                ivCameraStatus.setBackground(ContextCompat.getDrawable(mContext, R.drawable.icon_camera_sendout));

                break;
            case TYPE_UPLOADING://切换布局到上传进度条
                layoutSwitchCamera.setVisibility(View.INVISIBLE);
                // Swaps the capture button for the progress layout, which was hidden above for all
                // other states.
                ivCameraStatus.setVisibility(View.GONE);
                layoutProgress.setVisibility(View.VISIBLE);
                break;
        }
    }


    /**
     * Created without a Looper argument, so it runs the timer on the thread that constructs the
     * fragment, where the runnable updates the time text.
     */
    private Handler mHandle = new Handler();
    /**
     * Elapsed recording time in milliseconds, advanced by 1000 per tick.
     */
    private long currentSecond = 0;
    private Runnable timeRunable = new Runnable() {
        @Override
        public void run() {

            // Each tick adds a second, shows it, schedules the next tick and only then checks the
            // limit: 1000 * 60 * 5 = 300000 ms is reached on the 300th tick, when the repost just
            // scheduled is removed and the shot state stops capture.
            currentSecond = currentSecond + 1000;
            tvTimeCount.setText(TimeUtils.getFormatHMS(currentSecond));
            mHandle.postDelayed(this, 1 * 1000);
            //定时器隔1秒执行，满5分钟停止录制
            if (currentSecond >= (1000 * 60 * 5)) {
                mHandle.removeCallbacks(timeRunable);
                updateViewByStatus(TYPE_SHOTED);
            }
        }
    };

    @Override
    @SensorsDataInstrumented
    public void onResume() {
        super.onResume();
        FragmentTrackHelper.trackFragmentResume(this);
    }

    @Override
    @SensorsDataInstrumented
    public void onPause() {
        super.onPause();
        // Pausing while recording finishes the recording exactly as a second capture press would.
        if (shotType == TYPE_SHOTTING) {
            updateViewByStatus(TYPE_SHOTED);
        }
        FragmentTrackHelper.trackFragmentPause(this);
    }


    @Override
    @SensorsDataInstrumented
    public void onHiddenChanged(boolean hidden) {
        // These lifecycle overrides call the superclass and report the event to the analytics
        // helper; only onPause above adds behaviour of its own.
        super.onHiddenChanged(hidden);
        FragmentTrackHelper.trackOnHiddenChanged(this, hidden);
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
