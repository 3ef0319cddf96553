/*
 * An empty marker interface, used as the type of the config argument to
 * ComponentBridge.setNetworkDecider.
 */
package app.stat.api;

import com.uc.webview.export.annotations.Reflection;

@Reflection
public interface StatOptionsMarker {
}
