/*
 * Shows the captured image and lets the user go back, retake or confirm it. newInstance stores the
 * capture type and a folder path in the arguments, and onCreateView inflates the layout, finds the
 * four views, reads the type and wires the three buttons. The image path comes from the static
 * CaptureImageNewActivity.captureImageSavePath and is read again on every onResume, so the
 * activity sets that field before this fragment resumes. Retry calls preCommit and confirm calls
 * comfirm on the callback given through setCaptureImageCallBack.
 */
package com.briletia.camera.take;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;
import com.sensorsdata.analytics.android.sdk.autotrack.aop.FragmentTrackHelper;
import com.briletia.camera.R;
import com.briletia.camera.service.OnCaptureImageCallBack;
import com.briletia.camera.utils.FastClickedUtil;

import java.io.File;

public class CapturePreviewFragment extends Fragment implements View.OnClickListener {

    private ImageView mIvBack, mIvImage;
    private TextView mTvRetry, mTvConfirmUse;
    private OnCaptureImageCallBack mOnCaptureImageCallBack;

    private int captureType;

    private View rootView;


    private void initData() {
        Bundle bundle = getArguments();
        if (bundle != null) {
            captureType = bundle.getInt("camera_capture_type");
        }
    }

    private void initListener() {
        mIvBack.setOnClickListener(this);
        mTvRetry.setOnClickListener(this);
        mTvConfirmUse.setOnClickListener(this);
    }

    private void initView() {
        mIvBack = rootView.findViewById(R.id.iv_end_back);
        mIvImage = rootView.findViewById(R.id.iv_end_image);
        mTvRetry = rootView.findViewById(R.id.tv_end_retry);
        mTvConfirmUse = rootView.findViewById(R.id.tv_end_confirm_use);
    }

    /**
     * Both values go into the fragment arguments so they survive the framework re-creating the
     * fragment.
     */
    public static CapturePreviewFragment newInstance(int captureType, String captureImageSavePathFolder) {
        CapturePreviewFragment fragment = new CapturePreviewFragment();
        Bundle bundle = new Bundle();
        bundle.putInt("camera_capture_type", captureType);
        bundle.putString("capture_image_save_path_folder", captureImageSavePathFolder);
        fragment.setArguments(bundle);
        return fragment;
    }

    /**
     * Each button follows the same pattern: a click for which isFastClick returns true is tracked
     * and skipped, and any other click runs its action and is tracked once at the end.
     */
    @Override
    @SensorsDataInstrumented
    public void onClick(View view) {
        if (view.getId() == R.id.iv_end_back) {
            if (FastClickedUtil.isFastClick()) {
                SensorsDataAutoTrackHelper.trackViewOnClick(view);
                return;
            }
            if (getActivity() != null) {
                getActivity().onBackPressed();
            }
        } else if (view.getId() == R.id.tv_end_retry) {
            if (FastClickedUtil.isFastClick()) {
                SensorsDataAutoTrackHelper.trackViewOnClick(view);
                return;
            }
            // Retry reuses preCommit, the same callback the prepare screen's agree button calls.
            mOnCaptureImageCallBack.preCommit();
        } else if (view.getId() == R.id.tv_end_confirm_use) {
            if (FastClickedUtil.isFastClick()) {
                SensorsDataAutoTrackHelper.trackViewOnClick(view);
                return;
            }
            // Confirm hands the displayed capture to the host through comfirm.
            mOnCaptureImageCallBack.comfirm();
        }
        SensorsDataAutoTrackHelper.trackViewOnClick(view);
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.fragment_capture_preview, container, false);
        initView();
        initData();
        initListener();
        return rootView;
    }

    @Override
    @SensorsDataInstrumented
    public void onResume() {
        super.onResume();
        // The path is read at resume time rather than at creation, so whatever the activity last
        // stored there is shown each time this fragment resumes.
        setImage(CaptureImageNewActivity.captureImageSavePath);
        FragmentTrackHelper.trackFragmentResume(this);
    }

    public void setCaptureImageCallBack(OnCaptureImageCallBack onCaptureImageCallBack) {
        this.mOnCaptureImageCallBack = onCaptureImageCallBack;
    }

    /**
     * Public so the host can also push a path directly. A null or empty path, or a fragment with
     * no activity for Glide, leaves the current image unchanged.
     */
    public void setImage(String captureImageSavePath) {
        if (TextUtils.isEmpty(captureImageSavePath) || getActivity() == null) {
            return;
        }
        // Both the memory cache and the disk cache are bypassed so Glide decodes the file again.
        // With caching on, a new image saved under the same path could be served from cache and
        // show the old picture.
        Glide.with(getActivity())
                .load(new File(captureImageSavePath))
                .skipMemoryCache(true)
                .diskCacheStrategy(DiskCacheStrategy.NONE)
                .into(mIvImage);
    }

    /**
     * This and the following overrides call super and then report the event to the analytics
     * fragment tracker.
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
