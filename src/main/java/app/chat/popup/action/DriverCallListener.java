/*
 * Maps the result code from the express order service. Codes 0 and 1 both dial the returned number
 * and log the same event, with the code as its label. Code 2 logs a second event and code 3 a
 * third, without dialing. Any other code does nothing.
 */
package app.chat.popup.action;

import com.android.track.sdk.TrackDataAPI;
import com.briletia.chat.view.activity.chat.T3ChatActivity;
import com.briletia.passenger.service.router.IExpressArouterService;

public class DriverCallListener implements IExpressArouterService.ResultCallback {
    public final T3ChatActivity activity;

    public DriverCallListener(T3ChatActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onResult(int code, String phoneNumber) {
        if (code == 0) {
            activity.dialerDriver(phoneNumber);
            TrackDataAPI.instance().track("02", "0199.019.003.001", "0");
        } else if (code == 1) {
            activity.dialerDriver(phoneNumber);
            TrackDataAPI.instance().track("02", "0199.019.003.001", "1");
        } else if (code == 2) {
            TrackDataAPI.instance().track("02", "0199.019.003.002");
        } else if (code != 4 && code == 3) {
            TrackDataAPI.instance().track("02", "0199.019.003.003");
        }
    }
}
