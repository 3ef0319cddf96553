/*
 * Forwards a click on the empty view's refresh control to that view's refresh listener, then
 * reports the click to Sensors Data analytics.
 */
package app.ui.emptyview;

import android.view.View;

import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;
import com.briletia.aui.display.emptyview.T3EmptyView;

public class RefreshClickListener implements View.OnClickListener {
    public final T3EmptyView emptyView;

    public RefreshClickListener(T3EmptyView emptyView) {
        this.emptyView = emptyView;
    }

    @Override
    @SensorsDataInstrumented
    public void onClick(View view) {
        T3EmptyView.OnRefreshListener2 refreshClickListener = emptyView.listener;
        // The listener is read from the empty view at click time, so one set after this listener
        // was attached is still used; with none set, only tracking happens.
        if (refreshClickListener != null) {
            refreshClickListener.onRefreshBtnClick();
        }
        SensorsDataAutoTrackHelper.trackViewOnClick(view);
    }
}
