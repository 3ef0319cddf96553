/*
 * Logs the outcome of logging out of the IM SDK, with code and message on failure. The router
 * passed to the constructor is ignored.
 */
package app.chat.im;

import com.tencent.imsdk.TIMCallBack;

import app.log.Logt;

//im登出回调
public class LogoutCallback implements TIMCallBack {
    public LogoutCallback(ChatInitRouter chatInitRouter) {
    }

    @Override
    public void onError(int code, String desc) {
        Logt.d("chat_module", "logoutIm:code=" + code + ";msg=" + desc);
    }

    @Override
    public void onSuccess() {
        Logt.d("chat_module", "logoutIm:" + "onSuccess");
    }
}
