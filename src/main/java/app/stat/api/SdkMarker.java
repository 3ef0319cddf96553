/*
 * An empty marker interface that declares no methods, so implementing it adds no behavior.
 */
package app.stat.api;

import com.uc.webview.export.annotations.Interface;

@Interface
public interface SdkMarker {
}
