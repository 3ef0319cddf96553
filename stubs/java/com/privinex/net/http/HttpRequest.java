// Stand-in for the privinex chat SDK's HTTP request (the SDK itself is not served); only the
// members the app calls. Plain stand-in: execute() sends nothing and returns null.
package com.privinex.net.http;

import java.io.File;
import java.util.HashMap;
import java.util.Map;

public class HttpRequest {
    private final String url;
    private final String method;
    private final Map<String, String> headers = new HashMap<>();
    private final Map<String, String> params = new HashMap<>();
    private byte[] body;
    private String contentType;
    private String uploadFile;
    private HttpResponseHandler responseHandler;

    HttpRequest(String url, String method) {
        this.url = url;
        this.method = method;
    }

    public HttpRequest addHeader(String name, String value) {
        headers.put(name, value);
        return this;
    }

    public HttpRequest addParam(String name, String value) {
        params.put(name, value);
        return this;
    }

    public HttpRequest addParameter(String name, String value) {
        params.put(name, value);
        return this;
    }

    public HttpRequest setBody(byte[] body, String contentType) {
        this.body = body;
        this.contentType = contentType;
        return this;
    }

    public HttpRequest setUploadFile(String path) {
        this.uploadFile = path;
        return this;
    }

    public HttpRequest setResponseHandler(HttpResponseHandler handler) {
        this.responseHandler = handler;
        return this;
    }

    public HttpRequest download(File file) {
        return this;
    }

    public HttpRequest download(File file, DownloadProgressListener listener) {
        return this;
    }

    public HttpResponse execute() {
        return null;
    }
}
