/*
 * Logs whether an update of the user's own IM profile succeeded, with code and description on
 * failure; the router argument is not kept.
 */
package app.chat.im;

import com.tencent.imsdk.TIMCallBack;

import app.log.Logt;

public class ModifyProfileCallback implements TIMCallBack {

    public ModifyProfileCallback(ChatInitRouter chatInitRouter) {
    }

    @Override
    public void onError(int code, String desc) {
        Logt.d("chat_module", "modifySelfProfile error code : " + code + ", desc : " + desc);
    }

    @Override
    public void onSuccess() {
        Logt.d("chat_module", "modifySelfProfile success ");
    }
}
