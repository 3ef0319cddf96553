// Stand-in for com.uc.webview.export.annotations.Interface of the UC WebView SDK (not served): a bare
// marker annotation, as the code uses it.
package com.uc.webview.export.annotations;

public @interface Interface {
}
