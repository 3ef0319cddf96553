/*
 * Logs the outcome of registering the offline push token with the IM SDK, with code and
 * description on failure; it holds no state and ignores its argument.
 */
package app.chat.im;

import com.tencent.imsdk.TIMCallBack;

import app.log.Logt;

public class SetOfflineTokenCallback implements TIMCallBack {
    public SetOfflineTokenCallback(ChatInitRouter chatInitRouter) {
    }

    @Override
    public void onError(int code, String desc) {
        Logt.d("chat_module", "setOfflinePushToken error code:" + code + ", desc:" + desc);
    }

    @Override
    public void onSuccess() {
        Logt.d("chat_module", "setOfflinePushToken onSuccess");
    }
}
