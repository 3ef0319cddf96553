/*
 * Wraps a received string under the key "text" in a JSON object and completes the held
 * WebResponse's callback with it. A JSONException is printed, and the callback is not completed.
 */
package app.webview;

import com.t3.webview.WebResponse;

import app.util2.Action1;

import org.json.JSONException;
import org.json.JSONObject;

public final class JsonResultCallback implements Action1<String> {
    public final WebResponse webResponse;

    public JsonResultCallback(WebResponse webResponse) {
        this.webResponse = webResponse;
    }

    @Override
    public final void call(String json) {
        JSONObject object = new JSONObject();
        try {
            object.put("text", json);
            webResponse.callback.complete(object);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }
}
