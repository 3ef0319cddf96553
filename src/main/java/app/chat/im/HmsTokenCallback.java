package app.chat.im;

import com.huawei.android.hms.agent.push.handler.GetTokenHandler;

import app.log.Logt;

/**
 * Receives the result code of the Huawei push token request and only logs it; the router argument
 * is not kept.
 */
public class HmsTokenCallback implements GetTokenHandler {

    public HmsTokenCallback(ChatInitRouter chatInitRouter) {
    }

    @Override
    public void onResult(int i) {
        Logt.d("chat_module", "huawei push get token end:" + i);
    }
}
