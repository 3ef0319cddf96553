/*
 * Click handler for the back button of the service reminder screen: a tap finishes the held
 * T3ServiceRemindActivity, then reports the clicked view to Sensors Data auto-tracking.
 */
package app.chat.news.ui;

import android.view.View;

import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.briletia.chat.view.activity.news.T3ServiceRemindActivity;

/**
 * 类描述：服务提醒 返回
 *
 */
public final class ServiceRemindBackClickListener implements View.OnClickListener {
    public final T3ServiceRemindActivity activity;

    public ServiceRemindBackClickListener(T3ServiceRemindActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(View it) {
        activity.finish();
        SensorsDataAutoTrackHelper.trackViewOnClick(it);
    }
}
