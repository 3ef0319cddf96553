package com.t3.passenger.webview;

import com.t3.webview.entity.NativeMethodObject;

/**
 * What a caller passes to WebViewActivity.startAction: the page URL, or a NativeMethodObject with
 * the page and toolbar style, and the request code for a result.
 */
public class WebParamsEntity {

    public String url;

    public NativeMethodObject nativeMethodObject;

    public int requestCode;

    public WebParamsEntity setUrl(String url) {
        this.url = url;
        return this;
    }

    public WebParamsEntity setNativeMethodObject(NativeMethodObject nativeMethodObject) {
        this.nativeMethodObject = nativeMethodObject;
        return this;
    }

    public WebParamsEntity setRequestCode(int requestCode) {
        this.requestCode = requestCode;
        return this;
    }
}
