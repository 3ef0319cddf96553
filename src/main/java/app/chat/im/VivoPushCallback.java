/*
 * Handles the result of turning on vivo push. On state 0 it reads the registration ID from the
 * application's PushClient, stores it as the shared PushToken's token and reports it; any other
 * state is only logged.
 */
package app.chat.im;

import com.vivo.push.IPushActionListener;
import com.vivo.push.PushClient;

import f.j.init.AppContext;
import app.log.Logt;
import app.push.xg.PushToken;

//vivo push回调
public class VivoPushCallback implements IPushActionListener {

    public VivoPushCallback(ChatInitRouter chatInitRouter) {
    }

    @Override
    public void onStateChanged(int state) {
        if (state == 0) {
            String regId = PushClient.getInstance(AppContext.getContext()).getRegId();
            Logt.d("chat_module", "vivopush open vivo push success regId = " + regId);
            PushToken.getInstance().token = regId;
            PushToken.getInstance().reportToken();
        } else {
            Logt.d("chat_module", "vivopush open vivo push fail state = " + state);
        }
    }
}
