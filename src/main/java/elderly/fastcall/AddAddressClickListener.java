/*
 * Handles taps on the add-address link of ExactlyCallFragment. A tap that DeviceInfo.isFastClick
 * flags is only tracked. A logged-out user is sent to the login page through the ARouter login
 * service, and a logged-in user gets ElderlyCommonAddressActivity started from the fragment's host
 * activity.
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

public final class AddAddressClickListener implements View.OnClickListener {
    public final ExactlyCallFragment fragment;

    public AddAddressClickListener(ExactlyCallFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void onClick(View view) {
        Fragment fragment = this.fragment;

        // Fast repeated taps skip navigation but are still reported to SensorsData, so every
        // branch ends in trackViewOnClick.
        if (DeviceInfo.isFastClick()) {
            SensorsDataAutoTrackHelper.trackViewOnClick(view);
        } else {
            if (!ServiceRouter.isLoggedIn()) {
                ARouter.getInstance()
                        .navigation(ILoginRouterService.class)
                        .openLoginPage(fragment.getActivity(), 0);
            } else if (fragment.getActivity() != null) {
                fragment.getActivity().startActivity(new Intent(fragment.getContext(), ElderlyCommonAddressActivity.class));
            }
            SensorsDataAutoTrackHelper.trackViewOnClick(view);
        }
    }
}
