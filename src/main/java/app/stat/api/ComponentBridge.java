/*
 * Declares lifecycle callbacks, a network decider setter, a callback sink, and report and option
 * hooks on top of DynamicInvoker's generic invoke, so implementers must supply all of them.
 */
package app.stat.api;

import android.taobao.windvane.extra.network.AliNetworkDecider;

import com.uc.webview.export.annotations.Interface;

import app.core.CallbackSink;

@Interface
public interface ComponentBridge extends DynamicInvoker {
    void setNetworkDecider(StatOptionsMarker config, AliNetworkDecider decider);
    void onResume();
    void onPause();
    void onDestroy();
    void onStart();
    void onStop();
    void setCallback(CallbackSink sink);
    void onReport(int category, int aggregation, String subcategory, Object attribute);
    Object invokeOption(int opcode, Object args);
}
