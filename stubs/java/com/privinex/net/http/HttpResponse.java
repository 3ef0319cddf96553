// Stand-in for the privinex chat SDK's HTTP response (the SDK itself is not served); only the
// members the app calls.
package com.privinex.net.http;

import java.io.IOException;

public class HttpResponse {
    private int statusCode;
    private String body;

    public int getStatusCode() {
        return statusCode;
    }

    public String getBody() {
        return body;
    }

    public void readBody(StringBuffer buf) throws IOException {
        if (body != null) {
            buf.append(body);
        }
    }

    public void readContent(StringBuffer buf) throws IOException {
        readBody(buf);
    }
}
