/*
 * Handles taps on the add-address layout that ExactlyCallFragment shows in layout state 1. Fast
 * taps are only tracked, logged-out users open the login page via the ARouter login service, and
 * logged-in users start ElderlyCommonAddressActivity from the host activity.
 */
package elderly.fastcall;

import android.content.Intent;
import android.view.View;

import androidx.fragment.app.Fragment;

import com.alibaba.android.arouter.launcher.ARouter;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.briletia.elderly.business.commonaddress.ElderlyCommonAddressActivity;
import com.briletia.passenger.service.router.ILoginRouterService;

import app.callback2.ServiceRouter;
import app.common.DeviceInfo;

public final class CommonAddressEntryClickListener implements View.OnClickListener {
    public final ExactlyCallFragment fragment;

    public CommonAddressEntryClickListener(ExactlyCallFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void onClick(View view) {
        Fragment fragment = this.fragment;

        if (DeviceInfo.isFastClick()) {
            SensorsDataAutoTrackHelper.trackViewOnClick(view);
        } else {
            if (!ServiceRouter.isLoggedIn()) {
                ARouter.getInstance()
                        .navigation(ILoginRouterService.class)
                        .openLoginPage(fragment.getActivity(), 0);
            } else if (fragment.getActivity() != null) {
                // Skipped when the fragment is detached and getActivity returns null; the tap is
                // still tracked below.
                fragment.getActivity().startActivity(new Intent(fragment.getContext(), ElderlyCommonAddressActivity.class));
            }
            SensorsDataAutoTrackHelper.trackViewOnClick(view);
        }
    }
}
