/*
 * Handles the main call button. It records a tracking event and ignores rapid repeat taps. A
 * logged-out user goes to the login page; otherwise it starts one order request through the
 * presenter.
 */
package elderly.fastcall;

import android.view.View;

import com.alibaba.android.arouter.launcher.ARouter;
import com.android.track.sdk.TrackDataAPI;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.briletia.elderly.business.homev2.ElderlyHomePresenterV2;
import com.briletia.passenger.service.router.ILoginRouterService;

import app.callback2.ServiceRouter;
import app.common.DeviceInfo;

public final class CallClickListener implements View.OnClickListener {
    public final ElderlyFastCallFragment fragment;

    public CallClickListener(ElderlyFastCallFragment fragment) {
        this.fragment = fragment;
    }
    @Override
    public final void onClick(View v) {
        // The event is sent before the fast-click check, so every tap is counted, even ignored
        // ones.
        TrackDataAPI.instance().track("02", "0199.102.001.002");
        if (!DeviceInfo.isFastClick()) {
            if (!ServiceRouter.isLoggedIn()) {
                ARouter.getInstance().navigation(ILoginRouterService.class).openLoginPage(fragment.getActivity(), 0);
            } else if (!fragment.callRequested) {
                fragment.callRequested = true;
                ElderlyHomePresenterV2 presenter = fragment.presenter;
                // Codes left from earlier selections are cleared, so the first request carries an
                // empty code list.
                presenter.checkCodes.clear();
                presenter.createOrder(presenter.checkCodes);
            }
        }
        SensorsDataAutoTrackHelper.trackViewOnClick(v);
    }
}
