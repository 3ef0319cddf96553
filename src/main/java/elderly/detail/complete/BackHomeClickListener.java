/*
 * Closes the completed-trip fragment's host activity and routes to the home path through ARouter
 * when clicked. The click is tracked either way.
 */
package elderly.detail.complete;

import android.view.View;

import com.alibaba.android.arouter.launcher.ARouter;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

public class BackHomeClickListener implements View.OnClickListener {

    public final ElderlyCompleteFragment fragment;

    public BackHomeClickListener(ElderlyCompleteFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    @SensorsDataInstrumented
    public void onClick(View view) {
        // When the fragment has no activity, neither the finish nor the navigation runs.
        if (fragment.getActivity() != null) {
            fragment.getActivity().finish();
            ARouter.getInstance().build("/app_main/home").navigation();
        }
        SensorsDataAutoTrackHelper.trackViewOnClick(view);
    }
}
