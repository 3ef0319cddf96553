/*
 * Dismiss listener for the express-service dialog. It closes the dialog, logs a click, looks up
 * IExpressArouterService through ARouter and asks it to open an express order. The request passes
 * the login token, the activity's identify value, user mobile, fragment manager and a
 * DriverCallListener that handles the result. A second event is then logged.
 */
package app.chat.popup.action;

import com.alibaba.android.arouter.launcher.ARouter;
import com.android.track.sdk.TrackDataAPI;
import com.briletia.chat.view.activity.chat.T3ChatActivity;
import com.briletia.passenger.base.view.ExSweetAlertDialog;
import com.briletia.passenger.service.router.IExpressArouterService;

import app.callback2.ServiceRouter;

import java.util.Objects;

public final class ExpressServiceDialogListener implements ExSweetAlertDialog.DismissListener {
    public final T3ChatActivity activity;

    public ExpressServiceDialogListener(T3ChatActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onDismiss(ExSweetAlertDialog dialog) {
        T3ChatActivity chatActivity = this.activity;
        Objects.requireNonNull(chatActivity);
        dialog.dismissWithAnimation();
        TrackDataAPI.instance().track("02", "0199.019.002.001");
        IExpressArouterService expressServer = ARouter.getInstance().navigation(IExpressArouterService.class);
        // When the lookup returns null, no order screen opens, but both tracking events are still
        // sent.
        if (expressServer != null) {
            expressServer.openExpressOrder(
                    ServiceRouter.getLoginToken(),
                    chatActivity.identify, null,
                    ServiceRouter.getUserMobile(),
                    chatActivity.getSupportFragmentManager(),
                    new DriverCallListener(chatActivity));
        }
        // Logged whether or not the service was found.
        TrackDataAPI.instance().track("01", "0199.019.003.000");
    }
}
