/*
 * Back-button listener for the common-address screen: it finishes the activity hosting the given
 * fragment, then reports the click to the analytics tracker.
 */
package elderly.commonaddress.ui;

import android.view.View;

import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

/**
 * 常用地址返回监听
 */
public class ActivityFinishListener implements View.OnClickListener {

    public final CommonAddressFragment2 fragment;

    public ActivityFinishListener(CommonAddressFragment2 fragment) {
        this.fragment = fragment;
    }

    @Override
    @SensorsDataInstrumented
    public void onClick(View v) {
        fragment.getActivity().finish();
        SensorsDataAutoTrackHelper.trackViewOnClick(v);
    }
}
