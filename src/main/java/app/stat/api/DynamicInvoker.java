/*
 * A single generic entry point taking an integer action and an argument array.
 */
package app.stat.api;

import com.uc.webview.export.annotations.Interface;

@Interface
public interface DynamicInvoker {
    Object invoke(int action, Object args[]);
}
