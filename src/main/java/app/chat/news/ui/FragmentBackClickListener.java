/*
 * Click handler for the back button of the news tab screen: a tap finishes the activity hosting
 * the held NewsTabFragment, then reports the clicked view to Sensors Data auto-tracking.
 */
package app.chat.news.ui;

import android.view.View;

import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;

/**
 * 类描述：消息页面返回
 *
 */
public final class FragmentBackClickListener implements View.OnClickListener {

    public final NewsTabFragment fragment;

    public FragmentBackClickListener(NewsTabFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void onClick(View it) {
        fragment.getActivity().finish();
        SensorsDataAutoTrackHelper.trackViewOnClick(it);
    }

}
