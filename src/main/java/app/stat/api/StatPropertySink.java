/*
 * Receives string, int and boolean properties, each keyed by a string name.
 */
package app.stat.api;

import com.uc.webview.export.annotations.Interface;

@Interface
public interface StatPropertySink {
    void putString(String category, String value);

    void putInt(String key, int value);

    void putBoolean(String key, boolean value);
}
