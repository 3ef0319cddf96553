/*
 * Handles the top menu button. Fast taps are only tracked, and logged-out users go to the login
 * page. Logged-in users open the in-app web view at the map URL, with the user's current location
 * added as query parameters when it is known.
 */
package elderly.fastcall;

import android.view.View;

import androidx.fragment.app.Fragment;

import com.alibaba.android.arouter.launcher.ARouter;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.briletia.passenger.service.router.ILoginRouterService;

import app.callback2.LocationStore;
import app.callback2.ServiceRouter;
import app.common.AppCommonUtils;
import app.common.DeviceInfo;

public final class MenuClickListener implements View.OnClickListener {
    public final ExactlyCallFragment fragment;

    public MenuClickListener(ExactlyCallFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void onClick(View view) {
        Fragment fragment = this.fragment;

        if (DeviceInfo.isFastClick()) {
            SensorsDataAutoTrackHelper.trackViewOnClick(view);
        } else if (!ServiceRouter.isLoggedIn()) {
            ARouter.getInstance()
                    .navigation(ILoginRouterService.class)
                    .openLoginPage(fragment.getActivity(), 0);
            SensorsDataAutoTrackHelper.trackViewOnClick(view);
        } else {
            // A null location leaves the bare map URL with no query string.
            LocationStore.LocationInfo2 locationInfo = LocationStore.INSTANCE.getUserCurrentLocation();
            StringBuilder stringBuilder = new StringBuilder();
            stringBuilder.append(AppCommonUtils.getMapUrl());

            if (locationInfo != null) {
                // For example, lat 30.5 and lng 114.3 give
                // ?latitude=30.5&longitude=114.3&cityCode=<cityCode>&areaCode=<adCode> after the
                // map URL, always in this order.
                stringBuilder.append("?latitude=").append(locationInfo.getLat());
                stringBuilder.append("&longitude=").append(locationInfo.getLng());
                stringBuilder.append("&cityCode=").append(locationInfo.getCityCode());
                stringBuilder.append("&areaCode=").append(locationInfo.getAdCode());
            }

            // The page opens in immersive mode through the key_isImmerse flag. Navigation passes
            // no context or request code, so no result returns here.
            ARouter.getInstance()
                    .build("/t3go_web_view/home")
                    .withString("url",
                            stringBuilder.toString())
                    .withBoolean("key_isImmerse", true)
                    .navigation();
            SensorsDataAutoTrackHelper.trackViewOnClick(view);
        }
    }
}
