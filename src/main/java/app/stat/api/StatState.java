/*
 * Holds a single public static int, initState, that any caller can read or write.
 */
package app.stat.api;

import com.uc.webview.export.annotations.Reflection;

@Reflection
public class StatState {
    public static int initState;
}
