/*
 * Click handler for the back button of the news account screen: a tap finishes the held
 * T3NewsAccountActivity, then reports the clicked view to the Sensors Data auto-tracking helper.
 */
package app.chat.news.ui;

import android.view.View;

import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.briletia.chat.view.activity.news.T3NewsAccountActivity;

/**
 * 类描述：新闻账号页面返回
 *
 */
public final class AccountBackClickListener implements View.OnClickListener {
    public final T3NewsAccountActivity activity;

    public AccountBackClickListener(T3NewsAccountActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(View v) {
        activity.finish();
        SensorsDataAutoTrackHelper.trackViewOnClick(v);
    }
}
