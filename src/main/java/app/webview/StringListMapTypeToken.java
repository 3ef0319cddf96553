/*
 * Gson type token for a map from strings to raw lists; the constructor keeps nothing from its
 * argument.
 */
package app.webview;

import com.google.gson.reflect.TypeToken;

import java.util.List;
import java.util.Map;

public class StringListMapTypeToken extends TypeToken<Map<String, List>> {
    public StringListMapTypeToken(WebViewFragment fragment) {}
}
