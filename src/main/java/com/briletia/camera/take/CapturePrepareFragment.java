/*
 * Shows the pre-capture instruction screen for one document type: a sample image and caption
 * chosen by the capture type in the fragment arguments, plus tip rows that only type 8 rewrites.
 * newInstance stores the type, and onCreateView inflates the layout, looks up the views, applies
 * the type-specific content and wires the back and agree buttons. Agree hands control to the
 * callback given through setCaptureImageCallBack via preCommit, while back defers to the host
 * activity. Each lifecycle override also reports the event to the analytics fragment tracker.
 */
package com.briletia.camera.take;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;
import com.sensorsdata.analytics.android.sdk.autotrack.aop.FragmentTrackHelper;
import com.briletia.camera.R;
import com.briletia.camera.service.OnCaptureImageCallBack;
import com.briletia.camera.utils.FastClickedUtil;

public class CapturePrepareFragment extends Fragment implements View.OnClickListener {

    private ImageView mIvBack, mIvImage;
    private TextView mTvAgreeOrder, mTvImageType;
    /**
     * Set by the host through setCaptureImageCallBack and called from onClick when the agree
     * button is tapped.
     */
    private OnCaptureImageCallBack mOnCaptureImageCallBack;

    /**
     * Tip rows and their texts; only capture type 8 changes them, and every other type keeps the
     * texts defined in the layout.
     */
    private LinearLayout llTip1, llTip2, llTip3;
    private TextView tvTip1, tvTip21, tvTip22, tvTip31, tvTip32;

    /**
     * Document type read from the "camera_capture_type" argument; it stays 0 until initData finds
     * arguments.
     */
    private int captureType;
    private View rootView;

    /**
     * Without arguments, captureType stays 0 and initImageAndText is skipped, so the image and
     * caption keep the layout's own content rather than the default branch's.
     */
    private void initData() {
        Bundle bundle = getArguments();
        if (bundle != null) {
            captureType = bundle.getInt("camera_capture_type");
            initImageAndText();
        }

    }

    /**
     * Writes to views found by initView, so it must run after it. Types 1 to 4 put str_tip_ower
     * before their caption, and types 5 to 8 use their caption alone; for example, type 2 shows
     * icon_camera_id_back with str_tip_ower followed by str_tip_idcard_b.
     */
    private void initImageAndText() {
        String str_tip_ower = getResources().getString(R.string.str_tip_ower);
        switch (captureType) {
            case 1:
                mIvImage.setImageResource(R.drawable.icon_camera_id);
                mTvImageType.setText(str_tip_ower + getResources().getString(R.string.str_tip_idcard_a));
                break;
            case 2:
                mIvImage.setImageResource(R.drawable.icon_camera_id_back);
                mTvImageType.setText(str_tip_ower + getResources().getString(R.string.str_tip_idcard_b));
                break;
            case 3:
                mIvImage.setImageResource(R.drawable.icon_camera_driver_card);
                mTvImageType.setText(str_tip_ower + getResources().getString(R.string.str_tip_drivercard_a));
                break;
            case 4:
                mIvImage.setImageResource(R.drawable.icon_camera_driver_card_back);
                mTvImageType.setText(str_tip_ower + getResources().getString(R.string.str_tip_drivercard_b));
                break;
            case 5:
                mIvImage.setImageResource(R.drawable.icon_driving_license);
                mTvImageType.setText(getResources().getString(R.string.str_tip_driverlicense_a));
                break;
            case 6:
                mIvImage.setImageResource(R.drawable.icon_car_license);
                mTvImageType.setText(getResources().getString(R.string.str_tip_driverlicense_b));
                break;
            case 7:
                mIvImage.setImageResource(R.drawable.icon_driving_license_back);
                mTvImageType.setText(getResources().getString(R.string.str_tip_driverlicense_c));
                break;
            case 8:
                mIvImage.setImageResource(R.drawable.icon_driver_car);
                mTvImageType.setText(getResources().getString(R.string.str_tip_driver_car));
                // Only this type replaces tip texts, filling row 1 and both halves of row 2.
                tvTip1.setText(R.string.str_tip_common_car_1);
                tvTip21.setText(R.string.str_tip_common_car_2_1);
                tvTip22.setText(R.string.str_tip_common_car_2_2);
                // INVISIBLE rather than GONE keeps row 3's space in the layout, so the rest of the
                // screen does not shift.
                llTip3.setVisibility(View.INVISIBLE);
                break;
            // Any other value, including 0 or a negative type, falls back to the same image and
            // caption as type 1.
            default:
                mIvImage.setImageResource(R.drawable.icon_camera_id);
                mTvImageType.setText(str_tip_ower + getResources().getString(R.string.str_tip_idcard_a));
                break;
        }

    }

    private void initListener() {
        mIvBack.setOnClickListener(this);
        mTvAgreeOrder.setOnClickListener(this);
    }

    /**
     * Reads from rootView, so it must run after inflation in onCreateView.
     */
    private void initView() {
        llTip1 = rootView.findViewById(R.id.ll_tip_1);
        llTip2 = rootView.findViewById(R.id.ll_tip_2);
        llTip3 = rootView.findViewById(R.id.ll_tip_3);
        tvTip1 = rootView.findViewById(R.id.tv_tip_1);
        tvTip21 = rootView.findViewById(R.id.tv_tip_2_1);
        tvTip22 = rootView.findViewById(R.id.tv_tip_2_2);
        tvTip31 = rootView.findViewById(R.id.tv_tip_3_1);
        tvTip32 = rootView.findViewById(R.id.tv_tip_3_2);
        mIvBack = rootView.findViewById(R.id.iv_back);
        mIvImage = rootView.findViewById(R.id.iv_image);
        mTvAgreeOrder = rootView.findViewById(R.id.tv_agree_order);
        mTvImageType = rootView.findViewById(R.id.tv_image_type);
    }

    /**
     * Keeps the type in the fragment arguments so it survives the framework re-creating the
     * fragment, unlike a value held only in a field.
     */
    public static CapturePrepareFragment newInstance(int captureType) {
        CapturePrepareFragment fragment = new CapturePrepareFragment();
        Bundle bundle = new Bundle();
        bundle.putInt("camera_capture_type", captureType);
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    @SensorsDataInstrumented
    public void onClick(View view) {
        // Each button first checks FastClickedUtil.isFastClick; when that returns true the click
        // is still tracked, but the action is skipped.
        if (view.getId() == R.id.iv_back) {
            if (FastClickedUtil.isFastClick()) {
                SensorsDataAutoTrackHelper.trackViewOnClick(view);
                return;
            }
            // getActivity returns null once the fragment is detached, and a back tap is then
            // ignored.
            if (getActivity() != null) {
                getActivity().onBackPressed();
            }
        } else if (view.getId() == R.id.tv_agree_order) {
            if (FastClickedUtil.isFastClick()) {
                SensorsDataAutoTrackHelper.trackViewOnClick(view);
                return;
            }
            // Moves on through the host callback rather than acting on the activity directly.
            mOnCaptureImageCallBack.preCommit();

        }
        // Every path ends in exactly one trackViewOnClick call, including clicks on a view with
        // neither id.
        SensorsDataAutoTrackHelper.trackViewOnClick(view);
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, Bundle savedInstanceState) {
        // attachToRoot is false because the fragment manager adds the returned view to the
        // container itself.
        rootView = inflater.inflate(R.layout.fragment_capture_prepare, container, false);
        // Order matters: views first, because initData writes to them through initImageAndText,
        // then listeners on those same views.
        initView();
        initData();
        initListener();
        return rootView;
    }

    public void setCaptureImageCallBack(OnCaptureImageCallBack onCaptureImageCallBack) {
        this.mOnCaptureImageCallBack = onCaptureImageCallBack;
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
