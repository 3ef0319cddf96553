/*
 * Supplies headers on request as a map from name to a single string value.
 */
package app.stat.api;

import com.uc.webview.export.annotations.Reflection;

import java.util.Map;

@Reflection
public interface HeaderProvider {
    Map<String, String> getHeaders();
}
