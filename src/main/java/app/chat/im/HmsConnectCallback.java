/*
 * Receives the result code of connecting to the Huawei HMS agent and only logs it; the router
 * argument is not kept.
 */
package app.chat.im;

import com.huawei.android.hms.agent.common.handler.ConnectHandler;

import app.log.Logt;

public class HmsConnectCallback implements ConnectHandler{

    public HmsConnectCallback(ChatInitRouter chatInitRouter) {
    }

    @Override
    public void onConnect(int i) {
        Logt.d("chat_module","huawei push HMS connect end:"+i);
    }
}
