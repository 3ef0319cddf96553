/*
 * Provides a lazily created, shared refresh listener and wires it into an IM user configuration.
 * init wraps the given config in a message extension, turns on auto-report, registers this
 * listener and returns the wrapper, which the caller uses as the configuration.
 */
package com.briletia.chat.event;

import com.tencent.imsdk.TIMConversation;
import com.tencent.imsdk.TIMRefreshListener;
import com.tencent.imsdk.TIMUserConfig;
import com.tencent.imsdk.ext.message.TIMUserConfigMsgExt;

import java.util.List;

public class T3RefreshEvent implements TIMRefreshListener {
    /**
     * volatile lets the double-checked lock in getInstance hand other threads a fully built
     * instance.
     */
    private static volatile T3RefreshEvent instance;

    @Override
    public void onRefresh() {
    }

    @Override
    public void onRefreshConversation(List<TIMConversation> list) {
    }

    private T3RefreshEvent() {
    }

    public static T3RefreshEvent getInstance() {
        if (instance == null) {
            synchronized (T3RefreshEvent.class) {
                if (instance == null) {
                    instance = new T3RefreshEvent();
                }
            }
        }
        return instance;
    }

    /**
     * The listener is set on the returned wrapper, so the caller must keep and pass on the return
     * value.
     */
    public TIMUserConfig init(TIMUserConfig config) {
        TIMUserConfigMsgExt ext = new TIMUserConfigMsgExt(config);
        ext.enableAutoReport(true).setRefreshListener(this);
        return ext;
    }
}
