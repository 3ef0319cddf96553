/*
 * Stateless dismiss listener, shared through INSTANCE, that closes its dialog with an animation
 * and logs one tracking event.
 */
package app.chat.popup.action;

import com.android.track.sdk.TrackDataAPI;
import com.briletia.chat.view.activity.chat.T3ChatActivity;
import com.briletia.passenger.base.view.ExSweetAlertDialog;

public final class SweetAlertDismissListener implements ExSweetAlertDialog.DismissListener {
    /**
     * One shared instance is enough because it holds no fields.
     */
    public static final SweetAlertDismissListener INSTANCE = new SweetAlertDismissListener();

    @Override
    public final void onDismiss(ExSweetAlertDialog dialog) {
        String tag = T3ChatActivity.TAG;
        dialog.dismissWithAnimation();
        TrackDataAPI.instance().track("02", "0199.019.002.002");
    }
}
