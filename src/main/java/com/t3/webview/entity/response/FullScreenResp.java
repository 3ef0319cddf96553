package com.t3.webview.entity.response;

/**
 * A page's request to open a URL full screen, above the current page.
 */
public class FullScreenResp {

    public String url;

    public String getUrl() {
        return url;
    }
}
