/*
 * Bridges calls from a web page's JavaScript to native code. Some methods pass their raw argument
 * to the handler from getHandler() as a numbered Message, wrapped in a WebResponse. Others answer
 * at once with device, version or location values, or keep page strings in a private
 * SharedPreferences file. network and uploadMultipart start requests and store the page's
 * CompletionHandler in webNetCallbacks under the tag the provider returns. Their NetCallback
 * removes that handler by tag when the request succeeds or fails. network shapes its replies with
 * generateData, which uses parseData so JSON payloads arrive nested rather than as strings.
 */
package com.t3.webview;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Message;
import android.text.TextUtils;
import android.webkit.JavascriptInterface;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.t3.network.common.ModelNetMap;
import com.t3.network.common.NetHeader;
import com.t3.network.common.NetMethod;
import com.t3.network.common.UploadProtocol;
import com.t3.webview.callback.CompletionHandler;
import com.t3.webview.utils.EnvironmentConst;

import app.log.CommonUtilsKt;
import f.j.init.AppContext;
import app.location.model.LocationInfo;
import app.common.DeviceInfo;
import app.common.LocationTracker;
import app.net.RequestDispatcher;
import app.net.callback.NetCallback;
import app.net.callback.NetUtils;
import app.net.client.NetRequestHandler;
import app.webview.bridge.EmptyProgressListener;

import java.io.File;
import java.util.HashMap;
import java.util.Map;

import okhttp3.RequestBody;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;
import org.json.JSONArray;
import org.json.JSONObject;
import org.json.JSONTokener;

public class WebInnerJsApi extends BaseJsApi {
    /**
     * One shared Gson instance turns the page's JSON header and parameter strings into Map<String,
     * Object> values for network and uploadMultipart.
     */
    private final Gson gson = new Gson();
    /**
     * Holds the page callbacks for requests still in flight, keyed by the tag the request provider
     * returns. The NetCallback for each request removes its entry when that tag succeeds or fails,
     * so finished requests do not stay here.
     */
    private final HashMap<String, CompletionHandler> webNetCallbacks = new HashMap<>();

    public WebInnerJsApi() {
    }

    /**
     * Puts data and the optional handler into a WebResponse and posts it under the given what
     * code. The work then runs on the handler's looper thread, not on the thread that called the
     * bridge method. If getHandler() is null the call is dropped with no reply to the page.
     */
    public void dispatchMessage(int what, Object data, @Nullable CompletionHandler handler) {
        if (getHandler() == null) {
            return;
        }
        // Message.obtain takes a message from the shared pool instead of allocating a new one.
        Message message = Message.obtain();
        message.what = what;
        message.obj = new WebResponse(data, handler);
        getHandler().sendMessage(message);
    }

    /**
     * Builds the reply that network sends to the page: {status, msg, data}. With no data, data
     * becomes {code, msg}, so the page still sees the result code. Otherwise the payload's
     * toString() goes through parseData. Example: generateData(false, -1, null, "no net provider")
     * gives {"status":false,"msg":"no net provider","data":{"code":-1,"msg":"no net provider"}}.
     */
    private JSONObject generateData(boolean status, int resCode, @Nullable Object data, @Nullable String msg) {
        JSONObject jsonObject = new JSONObject();
        try {
            Object json;
            if (data == null) {
                json = new JSONObject().put("code", resCode).put("msg", msg);
            } else {
                json = parseData(data.toString());
            }
            // A null or empty message is written as "" at the top level. The inner {code, msg}
            // object built above simply has no msg key when msg is null, because JSONObject.put
            // with a null value removes the key.
            if (TextUtils.isEmpty(msg)) {
                msg = "";
            }
            jsonObject.put("status", status)
                    .put("msg", msg)
                    .put("data", json);
        } catch (Exception e) {
            // ignore
        }
        // After a JSONException the object may be empty or only partly filled. It is returned
        // anyway, so the page's handler is still completed.
        return jsonObject;
    }

    /**
     * Returns a JSONObject or JSONArray when the text starts with one, so the reply nests real
     * JSON. Numbers, bare words and text that fails to parse come back as the original string.
     * Example: "{\"a\":1}" yields a JSONObject, while "42" yields the string "42". Only the first
     * value is read, so trailing text after an object is ignored.
     */
    private Object parseData(String text) {
        try {
            Object value = new JSONTokener(text).nextValue();
            if (value instanceof JSONObject || value instanceof JSONArray) {
                return value;
            }
        } catch (Exception e) {
            // not json
        }
        return text;
    }

    /**
     * Matching is case-sensitive and covers only lowercase get, put and delete. Any other value,
     * including "post", "GET" or "", falls back to POST.
     */
    private NetMethod toMethod(String type) {
        switch (type) {
            case "get":
                return NetMethod.GET;
            case "put":
                return NetMethod.PUT;
            case "delete":
                return NetMethod.DELETE;
            default:
                return NetMethod.POST;
        }
    }

    /*******************************************************************************************************
     *                                              bounce*
     *******************************************************************************************************/
    @JavascriptInterface
    public void bounce(Object data) {
    }

    /*******************************************************************************************************
     *                                              navTitle*
     *******************************************************************************************************/
    @JavascriptInterface
    public void navTitle(Object data) {
        // Sends the raw title argument with code 1 and no completion handler, so the page gets no
        // return value.
        dispatchMessage(1, data, null);
    }

    /*******************************************************************************************************
     *                                              goback*
     *******************************************************************************************************/
    @JavascriptInterface
    public void goback(Object data) {
    }

    /*******************************************************************************************************
     *                                              navHidden*
     *******************************************************************************************************/
    @JavascriptInterface
    public void navHidden(Object data) {
        // Uses code 2. The handler from getHandler() decides how to read the argument.
        dispatchMessage(2, data, null);
    }

    /*******************************************************************************************************
     *                                              statusBarSetting*
     *******************************************************************************************************/
    @JavascriptInterface
    public void statusBarSetting(Object data) {
        // Uses code 17, with no reply to the page.
        dispatchMessage(17, data, null);
    }

    /*******************************************************************************************************
     *                                              build*
     *******************************************************************************************************/
    @JavascriptInterface
    public String build(Object data) {
        // Returns the version code as a decimal string. The argument is ignored.
        return String.valueOf(DeviceInfo.getVersionCode());
    }

    /*******************************************************************************************************
     *                                              location*
     *******************************************************************************************************/
    @JavascriptInterface
    public Object location(Object data) {
        // Returns an empty JSON object when no last location is known, so the page tests for
        // missing keys rather than null.
        JSONObject jsonObject = new JSONObject();
        LocationInfo info = LocationTracker.INSTANCE.getLastLocation();
        if (info != null) {
            // Keys are written in order. If a step throws, for example because the GPS or address
            // model is null, the keys added so far are kept and the object is still returned.
            try {
                jsonObject.put("lat", info.getGpsInfo().getLatitude());
                jsonObject.put("lng", info.getGpsInfo().getLongitude());
                jsonObject.put("cityCode", info.getAddressModel().getCityCode());
                jsonObject.put("areaCode", info.getAddressModel().getAreaCode());
                jsonObject.put("addr", info.getAddress());
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        return jsonObject;
    }

    /*******************************************************************************************************
     *                                              naviSetting*
     *******************************************************************************************************/
    @JavascriptInterface
    public void naviSetting(Object data) {
        // Uses code 16.
        dispatchMessage(16, data, null);
    }

    /*******************************************************************************************************
     *                                              getItem*
     *******************************************************************************************************/
    @JavascriptInterface
    public void getItem(Object data, CompletionHandler handler) {
        // Expects JSON such as {"key":"theme"}. A missing key or bad JSON goes to the catch, and
        // the page then gets "", the same as for a key that was never stored.
        String dataStr = data.toString();
        try {
            JSONObject jsonObject = new JSONObject(dataStr);

            String key = jsonObject.getString("key");

            // Uses the same preference file and "jsapi_" prefix as setItem and removeItem, so all
            // three agree on where a page key lives. Example: key "theme" is stored as
            // "jsapi_theme".
            SharedPreferences sharedPreferences =
                    AppContext.getAppContext().getSharedPreferences("T3WebView", Context.MODE_PRIVATE);
            String value = sharedPreferences.getString("jsapi_" + key, "");
            handler.complete(value);
        } catch (Exception e) {
            e.printStackTrace();
            handler.complete("");
        }
    }

    /*******************************************************************************************************
     *                                              setItem*
     *******************************************************************************************************/
    @JavascriptInterface
    public void setItem(Object data, CompletionHandler handler) {
        // Both "key" and "value" are required. If either is missing, getString throws and the
        // handler gets false.
        String dataStr = data.toString();
        try {
            JSONObject jsonObject = new JSONObject(dataStr);

            String key = jsonObject.getString("key");
            String value = jsonObject.getString("value");

            SharedPreferences sharedPreferences =
                    AppContext.getAppContext().getSharedPreferences("T3WebView", Context.MODE_PRIVATE);
            SharedPreferences.Editor editor = sharedPreferences.edit();
            editor.putString("jsapi_" + key, value);
            // apply commits in memory at once and writes to disk in the background. true therefore
            // means the stored value changed, not that the file has been written.
            editor.apply();
            handler.complete(true);
        } catch (Exception e) {
            e.printStackTrace();
            handler.complete(false);
        }
    }

    /*******************************************************************************************************
     *                                              removeItem*
     *******************************************************************************************************/
    @JavascriptInterface
    public void removeItem(Object data, CompletionHandler handler) {
        String dataStr = data.toString();
        try {
            JSONObject jsonObject = new JSONObject(dataStr);

            // Removing a key that was never stored still reports true.
            String key = jsonObject.getString("key");

            SharedPreferences sharedPreferences =
                    AppContext.getAppContext().getSharedPreferences("T3WebView", Context.MODE_PRIVATE);
            SharedPreferences.Editor editor = sharedPreferences.edit();
            editor.remove("jsapi_" + key);
            editor.apply();
            handler.complete(true);
        } catch (Exception e) {
            e.printStackTrace();
            handler.complete(false);
        }
    }

    /*******************************************************************************************************
     *                                              watermark*
     *******************************************************************************************************/
    @JavascriptInterface
    public void watermark(Object data) {
        // Uses code 8, with no reply to the page.
        dispatchMessage(8, data, null);
    }

    /*******************************************************************************************************
     *                                              bundleID*
     *******************************************************************************************************/
    @JavascriptInterface
    public String bundleID(Object data) {
        return DeviceInfo.getProcessName();
    }

    /*******************************************************************************************************
     *                                              version*
     *******************************************************************************************************/
    @JavascriptInterface
    public String version(Object data) {
        return DeviceInfo.getVersionName();
    }

    /*******************************************************************************************************
     *                                              imei注入*
     *******************************************************************************************************/
    @JavascriptInterface
    public String imei(Object data) {
        // A non-empty value from EnvironmentConst takes precedence. DeviceInfo is asked only when
        // that value is null or empty.
        if (!TextUtils.isEmpty(EnvironmentConst.getImei())) {
            return EnvironmentConst.getImei();
        }
        return DeviceInfo.getImei();
    }

    /*******************************************************************************************************
     *                                              overFullScreen*
     *******************************************************************************************************/
    @JavascriptInterface
    public void overFullScreen(Object params) {
        // Uses code 9. hiddenOverFullScreen answers it through pop.
        dispatchMessage(9, params, null);
    }

    /*******************************************************************************************************
     *                                              hiddenOverFullScreen*
     *******************************************************************************************************/
    @JavascriptInterface
    public void hiddenOverFullScreen(Object params) {
        // Uses pop's code 6, so the handler cannot tell these two calls apart.
        pop(params);
    }

    /*******************************************************************************************************
     *                                              pop*
     *******************************************************************************************************/
    @JavascriptInterface
    public void pop(Object params) {
        dispatchMessage(6, params, null);
    }

    /*******************************************************************************************************
     *                                              navRightButton*
     *******************************************************************************************************/
    @JavascriptInterface
    public void navRightButton(Object params) {
        // Right and left buttons use different codes, 4 and 18.
        dispatchMessage(4, params, null);
    }

    /*******************************************************************************************************
     *                                              navLeftButton*
     *******************************************************************************************************/
    @JavascriptInterface
    public void navLeftButton(Object params) {
        dispatchMessage(18, params, null);
    }

    /*******************************************************************************************************
     *                                              navStyle*
     *******************************************************************************************************/
    @JavascriptInterface
    public void navStyle(Object params) {
        // Uses code 3.
        dispatchMessage(3, params, null);
    }

    /*******************************************************************************************************
     *                                              network*
     *******************************************************************************************************/
    @JavascriptInterface
    public final void network(@NotNull Object data, @NotNull CompletionHandler handler) {
        // Reads url, path, type, params and headers from the page's JSON and builds a ModelNetMap.
        // It then sends the map through the static dispatcher from WebViewConfig. The handler gets
        // status false right away on a bad request or a missing provider. Otherwise it is
        // completed later from onSuccess or onError through webNetCallbacks.
        ModelNetMap netMap = null;
        try {
            JSONObject json = new JSONObject(data.toString());

            String url = json.optString("url");
            String path = json.optString("path");
            String type = json.optString("type");
            String paramsStr = json.optString("params");
            String headersStr = json.optString("headers");

            // optString gives "" for a missing field but the text "null" for an explicit JSON
            // null, so both count as no base url.
            if (TextUtils.isEmpty(url) || url.equals("null")) {
                url = "";
            }
            // The path is added with no separator handling. Example: url "base" and path "/a" give
            // "base/a"; an empty url leaves just "/a".
            if (!TextUtils.isEmpty(path)) {
                url += path;
            }
            // header
            if (TextUtils.isEmpty(headersStr)) {
                // With no headers and no type, the one-argument ModelNetMap constructor is used,
                // so its own settings apply. Otherwise the method comes from toMethod with a
                // NetHeader(false).
                netMap = TextUtils.isEmpty(type) ? new ModelNetMap(url) : new ModelNetMap(url, "", toMethod(type), new NetHeader(false));
            } else {
                // Headers arrive as a JSON object string. Malformed JSON throws into the catch,
                // and the whole call then ends as "invalid request".
                Map<String, Object> headMap = gson.fromJson(headersStr, new TypeToken<Map<String, Object>>() {
                }.getType());
                if (headMap != null && headMap.size() > 0) {
                    // Once headers are present the method always comes from toMethod, so an empty
                    // type becomes POST here, unlike the branch without headers.
                    netMap = new ModelNetMap(url, "", toMethod(type), new NetHeader(false).putAllHeader(headMap));
                } else {
                    netMap = TextUtils.isEmpty(type) ? new ModelNetMap(url) : new ModelNetMap(url, "", toMethod(type), new NetHeader(false));
                }
            }
            // Params are merged into netMap. Gson reads JSON numbers into Object as Double, so 5
            // arrives as 5.0.
            if (!TextUtils.isEmpty(paramsStr)) {
                Map<String, Object> paramsMap = gson.fromJson(paramsStr, new TypeToken<Map<String, Object>>() {
                }.getType());
                if (paramsMap != null && paramsMap.size() > 0) {
                    netMap.putAll(paramsMap);
                }
            }

        } catch (Exception e) {
            e.printStackTrace();
            // Any failure while parsing resets netMap, so the check below reports "invalid
            // request" instead of sending a half-built request.
            netMap = null;
        }
        if (netMap == null) {
            handler.complete(generateData(false, -1, null, "invalid request"));
            return;
        }
        // This is the static dispatcher set through WebViewConfig.setNetProvider, so it must be
        // installed before pages call network.
        RequestDispatcher provider = WebViewConfig.getNetProvider();
        if (provider == null) {
            handler.complete(generateData(false, -1, null, "no net provider"));
            return;
        }
        // request returns the tag that later comes back to these callbacks. The handler is stored
        // under that tag right after, so onSuccess or onError can find it.
        String key = provider.request(netMap, new NetCallback<Object>() {
            @Override
            public void onComplete(@NotNull String tag) {
            }

            @Override
            public void onError(@NotNull String tag, int resCode, @Nullable String msg) {
                // remove both finds and forgets the handler, so a second callback for the same tag
                // does nothing.
                CompletionHandler tmp = webNetCallbacks.remove(tag);
                if (tmp != null) {
                    tmp.complete(generateData(false, resCode, null, msg));
                }
            }

            @Override
            public void onStart(@NotNull String tag) {
            }

            @Override
            public void onSuccess(@NotNull String tag, int resCode, @Nullable Object data, @NotNull String successMsg) {
                // The data goes through generateData, so a JSON body reaches the page nested and a
                // plain body arrives as a string.
                CompletionHandler tmp = webNetCallbacks.remove(tag);
                if (tmp != null) {
                    tmp.complete(generateData(true, resCode, data, successMsg));
                }
            }
        });
        webNetCallbacks.put(key, handler);
    }

    /*******************************************************************************************************
     *                                              uploadMultipart*
     *******************************************************************************************************/
    @JavascriptInterface
    public void uploadMultipart(Object data, CompletionHandler handler) {
        // Checks fileName, file, url and path, params, and the token inside params, in that order.
        // It stops at the first one missing and completes with "onError". Otherwise it uploads the
        // local file through NetRequestHandler.getProvider(null), not the WebViewConfig
        // dispatcher. The result is reported as the plain strings "onSuccess" or "onError" rather
        // than a generateData object.
        try {
            JSONObject json = new JSONObject(data.toString());

            String fileName = json.optString("fileName");
            if (TextUtils.isEmpty(fileName)) {
                CommonUtilsKt.logDefault("uploadMultipart", "fileName cannot be empty");
                handler.complete("onError");
                return;
            }

            String filePath = json.optString("file");
            if (TextUtils.isEmpty(filePath)) {
                CommonUtilsKt.logDefault("uploadMultipart", "file cannot be empty");
                handler.complete("onError");
                return;
            }

            String domain = json.optString("url");
            String path = json.optString("path");
            // Both url and path are required here, unlike in network. They are later joined as
            // domain + path.
            if (TextUtils.isEmpty(domain) || TextUtils.isEmpty(path)) {
                CommonUtilsKt.logDefault("uploadMultipart", "url cannot be empty");
                handler.complete("onError");
                return;
            }

            String type = json.optString("type");
            json.optString("mimeType");
            String paramsStr = json.optString("params");
            String token;
            if (TextUtils.isEmpty(paramsStr)) {
                CommonUtilsKt.logDefault("uploadMultipart", "params cannot be empty");
                handler.complete("onError");
                return;
            } else {
                // params must be a JSON object with a string token. A non-string token makes the
                // cast throw, and malformed or null JSON throws too. Both cases end in the outer
                // catch with "onError".
                Map<String, Object> paramsMap = gson.fromJson(paramsStr, new TypeToken<Map<String, Object>>() {
                }.getType());
                token = (String) paramsMap.get("token");
                if (TextUtils.isEmpty(token)) {
                    CommonUtilsKt.logDefault("uploadMultipart", "token cannot be empty");
                    handler.complete("onError");
                    return;
                }
            }

            NetMethod method;
            // Same mapping as toMethod: only lowercase get, put and delete are recognised, and
            // anything else, including an empty type, sends POST.
            switch (type) {
                case "get":
                    method = NetMethod.GET;
                    break;
                case "put":
                    method = NetMethod.PUT;
                    break;
                case "delete":
                    method = NetMethod.DELETE;
                    break;
                default:
                    method = NetMethod.POST;
                    break;
            }

            // The body uses NetUtils.multipartMediaType. RequestBody.create opens the file only
            // when the body is written, so a missing file is not detected at this line.
            RequestBody requestBody = RequestBody.create(NetUtils.multipartMediaType, new File(filePath));

            // Only the token from params is sent, as a "token" header. Upload progress goes to
            // EmptyProgressListener and is not reported to the page.
            String key = NetRequestHandler.getProvider(null).upload(new UploadProtocol(
                    domain + path,
                    getNetGroup(),
                    method,
                    new NetHeader(false).putHeader("token", token),
                    requestBody,
                    fileName,
                    EmptyProgressListener.INSTANCE
            ), new NetCallback<Object>() {
                @Override
                public void onComplete(@NotNull String tag) {
                }

                @Override
                public void onError(@NotNull String tag, int resCode, @Nullable String msg) {
                    // The handler is removed by tag, as in network, so it is completed at most
                    // once from these callbacks.
                    CompletionHandler tmp = webNetCallbacks.remove(tag);
                    if (tmp != null) {
                        tmp.complete("onError");
                    }
                }

                @Override
                public void onStart(@NotNull String tag) {
                }

                @Override
                public void onSuccess(@NotNull String tag, int resCode, @Nullable Object data, @NotNull String msg) {
                    // Success sends only the string "onSuccess"; the response data and code are
                    // not passed on.
                    CompletionHandler tmp = webNetCallbacks.remove(tag);
                    if (tmp != null) {
                        tmp.complete("onSuccess");
                    }
                }
            });
            // Registered under the tag the upload returned, so the callbacks above can complete
            // it.
            webNetCallbacks.put(key, handler);

        } catch (Exception e) {
            e.printStackTrace();
            // Any exception before the upload starts, including JSON errors and the token cast, is
            // reported to the page as "onError".
            handler.complete("onError");
        }
    }
}
