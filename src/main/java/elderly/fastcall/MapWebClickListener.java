/*
 * Handles the top menu button. A logged-out user is sent to the login page; otherwise the URL from
 * AppCommonUtils.getMenuUrl is opened in the immersive web-view route. Rapid repeat taps are
 * ignored, and every tap is reported to the analytics helper.
 */
package elderly.fastcall;

import android.view.View;

import com.alibaba.android.arouter.launcher.ARouter;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.briletia.passenger.service.router.ILoginRouterService;

import app.callback2.LocationStore;
import app.callback2.ServiceRouter;
import app.common.AppCommonUtils;
import app.common.DeviceInfo;

public final class MapWebClickListener implements View.OnClickListener {
    public final ElderlyFastCallFragment fragment;

    public MapWebClickListener(ElderlyFastCallFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void onClick(View v) {
        if (!DeviceInfo.isFastClick()) {
            if (!ServiceRouter.isLoggedIn()) {
                ARouter.getInstance().navigation(ILoginRouterService.class).openLoginPage(fragment.getActivity(), 0);
            } else {
                LocationStore.LocationInfo2 location = LocationStore.INSTANCE.getUserCurrentLocation();
                StringBuilder builder = new StringBuilder();
                builder.append(AppCommonUtils.getMenuUrl());
                // Without a current location the menu URL is opened as it is. With one, a query is
                // added; for lat 30.5, lng 114.3, cityCode 1000 and adCode 1001 it becomes
                // ?latitude=30.5&longitude=114.3&cityCode=1000&areaCode=1001.
                if (location != null) {
                    // The query starts with "?", so this assumes the menu URL carries no query of
                    // its own.
                    builder.append("?latitude=");
                    builder.append(location.getLat());
                    builder.append("&longitude=");
                    builder.append(location.getLng());
                    builder.append("&cityCode=");
                    builder.append(location.getCityCode());
                    builder.append("&areaCode=");
                    builder.append(location.getAdCode());
                }
                ARouter.getInstance().build("/t3go_web_view/home").withString("url", builder.toString())
                        .withBoolean("key_isImmerse", true).navigation();
            }
        }
        SensorsDataAutoTrackHelper.trackViewOnClick(v);
    }
}
