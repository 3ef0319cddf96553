/*
 * Adds to DynamicInvoker a NetConfig getter, a per-request result callback with a status code, and
 * a listener setter.
 */
package app.stat.api;

import com.uc.webview.export.annotations.Interface;

import app.core.NetConfig;
import app.core.NetworkListener;
import app.core.net.NetRequestOption;

@Interface
public interface NetworkCallbacks extends DynamicInvoker {
    NetConfig getConfig();

    void onResult(NetRequestOption requestOption, int statusCode);

    void setListener(NetworkListener listener);
}
