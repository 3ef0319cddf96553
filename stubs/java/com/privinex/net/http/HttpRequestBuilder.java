// Stand-in for the privinex chat SDK's HTTP request builder (the SDK itself is not served); only
// the members the app calls.
package com.privinex.net.http;

import android.content.Context;

public class HttpRequestBuilder {
    private int connectTimeout;
    private int readTimeout;

    public HttpRequestBuilder(Context context) {
    }

    public HttpRequestBuilder setConnectTimeout(int timeout) {
        this.connectTimeout = timeout;
        return this;
    }

    public HttpRequestBuilder setReadTimeout(int timeout) {
        this.readTimeout = timeout;
        return this;
    }

    public HttpRequest url(String url) {
        return new HttpRequest(url, "GET");
    }

    public HttpRequest get(String url) {
        return new HttpRequest(url, "GET");
    }

    public HttpRequest post(String url) {
        return new HttpRequest(url, "POST");
    }
}
