/*
 * Closes the host activity of ExactlyCallFragment when the top back button is tapped, then reports
 * the tap to SensorsData. No fast-click check applies here.
 */
package elderly.fastcall;

import android.view.View;

import androidx.fragment.app.Fragment;

import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;

public final class FinishActivityClickListener implements View.OnClickListener {
    public final ExactlyCallFragment fragment;

    public FinishActivityClickListener(ExactlyCallFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void onClick(View view) {
        Fragment fragment = this.fragment;
        // getActivity is null when the fragment is detached, and the tap is still tracked.
        if (fragment.getActivity() != null) {
            fragment.getActivity().finish();
        }
        SensorsDataAutoTrackHelper.trackViewOnClick(view);
    }
}
