/*
 * A stats host contract: an enabled check, setters for multi-valued headers and default fields,
 * byte writes bounded by a length, event recording, a flush returning an int, level setting and
 * release.
 */
package app.stat.api;

import com.uc.webview.export.annotations.Reflection;

import java.util.List;
import java.util.Map;

@Reflection
public interface StatHost {
    boolean isEnabled();

    void setHeaders(Map<String, List<String>> headers);

    void write(byte[] data, int length);

    void recordEvent(int event, int c, int o, String v);

    void setDefaultFields(int key, String v);

    int flush();

    void setHeaderProvider(HeaderProvider provider);

    void release();

    void setLevel(int level);
}
