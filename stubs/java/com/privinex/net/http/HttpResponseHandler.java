// Stand-in for the privinex chat SDK's HTTP response handler (the SDK itself is not served); only
// the members the app calls.
package com.privinex.net.http;

import java.io.IOException;

import org.json.JSONException;

public abstract class HttpResponseHandler {
    public void onTimeout() {
    }

    public abstract void onResponse(HttpResponse response, long taskId) throws HttpException2, IOException, JSONException;
}
