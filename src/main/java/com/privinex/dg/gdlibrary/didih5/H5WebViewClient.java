package com.privinex.dg.gdlibrary.didih5;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Handler;
import android.os.Message;
import android.webkit.ClientCertRequest;
import android.webkit.WebResourceError;
import android.webkit.WebResourceRequest;
import android.webkit.WebResourceResponse;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.privinex.dg.gdlibrary.manager.PaHelper;
import com.privinex.dg.gdlibrary.manager.ReportInfo;
import com.privinex.dg.gdlibrary.modle.Const;
import com.privinex.dg.gdlibrary.modle.GDAddress;
import com.privinex.dg.gdlibrary.utils.EventBus;
import com.privinex.dg.gdlibrary.utils.SpKey;
import com.privinex.dg.gdlibrary.utils.SpUtils;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;

/**
 * @desc H5视图监听
 */
public class H5WebViewClient extends WebViewClient {
    /**
     * Set when a request whose Accept header includes text/html gets an HTTP error response. It is
     * cleared in onPageFinished, so one error causes one domain switch.
     */
    private boolean httpErrorPending = false;
    private Handler handler;
    /**
     * Most actions apply only when this is an H5Activity; the tel: case starts an activity from
     * any context.
     */
    private Context context;

    public H5WebViewClient(Context context, Handler handler) {
        this.handler = handler;
        this.context = context;
    }

    private static String jsString(String value) {
        return JSONObject.quote(String.valueOf(value)).replace("%", "\\u0025");
    }

    private static boolean hasPrefix(String url, String prefix) {
        return prefix != null && url.startsWith(prefix);
    }

    /**
     * With no current URL the page is not treated as an app page, so bridge calls from it are
     * ignored.
     */
    private boolean isAppPage(WebView view) {
        String current = view.getUrl();
        if (current == null) {
            return false;
        }
        return hasPrefix(current, SpKey.getMainUrl()) || hasPrefix(current, SpKey.getSZUrl());
    }

    private Map<String, String> parseParams(String url, String protocol) {
        HashMap<String, String> map = new HashMap<>();
        if (url.contains(protocol)) {
            int i = url.indexOf(protocol);
            int len = protocol.length();
            url = url.substring(i + len + 1);
            String[] keyValues = url.split("&");
            for (String keyValue : keyValues) {
                // The data value runs from "data=" to the end of the URL, so a JSON payload may
                // itself contain "&" without being split.
                if (keyValue.toLowerCase().startsWith("data=")) {
                    String data = url.substring(url.indexOf("data=") + 5);
                    map.put("data", data);
                } else {
                    String[] params = keyValue.split("=");
                    String value = params.length > 1 ? params[1] : "";
                    map.put(params[0].toLowerCase(), value);
                }
            }
        }
        return map;
    }

    /**
     * Unknown func names do nothing. A null func, malformed data JSON or a missing key throws
     * inside the try and is only logged, so the page gets no reply.
     */
    private void dispatchJsCall(String func, String data, WebView view, Map<String, String> map) {
        try {
            // The message is sent before data is parsed, so a bad payload still triggers it and
            // leaves Const.CURRENT_NUM unchanged.
            if (func.equals("chooseFile")) {
                handler.sendEmptyMessage(55);
                try {
                    Const.CURRENT_NUM = new JSONObject(data);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            } else if (func.equals("reportFinish")) {
                // All four keys must be present, or getString throws and nothing is posted under
                // CALL_TO_BACK.
                JSONObject dataJson = new JSONObject(data);
                String caseId = dataJson.getString("caseId");
                String callNo = dataJson.getString("caseNo");
                String reportStyle = dataJson.getString("caseType");
                String type = dataJson.getString("type");
                ReportInfo info = new ReportInfo();
                info.setCaseId(caseId);
                info.setCaseNo(callNo);
                info.setReportStyle(reportStyle);
                info.setType(type);
                if (context instanceof H5Activity)
                    ((H5Activity) context).clearFileList();
                EventBus.getInstance().post("CALL_TO_BACK", info);
            } else if (func.equals("initParam")) {
                if (context instanceof H5Activity) {
                    ((H5Activity) context).clearFileList();
                    ((H5Activity) context).setNetErrorShown(true);
                }
                // Pushes the stored phone, city and channel, then the two base URLs, into the page
                // through setInitMes and setInitUrl.
                String phone = SpUtils.getCallPHone(context);
                String city = SpUtils.getCity(context);
                String channel = SpUtils.getChannelH5(context);
                String setMessage = "javascript:setInitMes(" + jsString(phone) + "," + jsString(city) + "," + jsString(channel) + ")";
                String setPrefix = "javascript:setInitUrl(" + jsString(SpKey.getMainUrl()) + "," + jsString(SpKey.getSZUrl()) + ")";
                view.loadUrl(setMessage);
                SensorsDataAutoTrackHelper.loadUrl2(view, setMessage);
                view.loadUrl(setPrefix);
                SensorsDataAutoTrackHelper.loadUrl2(view, setPrefix);
            } else if (func.equals("closeCurPage")) {
                handler.sendEmptyMessage(66);
            } else if (func.equals("delFile")) {
                JSONObject dataJson = new JSONObject(data);
                String path = dataJson.getString("path");
                if (context instanceof H5Activity) {
                    ((H5Activity) context).removeFileContaining(path);
                }
            } else if (func.equals("reqAddress")) {
                String address;
                String longitude;
                String latitude;
                String province;
                String city;
                // A fresh address from requestGDAddress is preferred; when it is null, the values
                // held on PaHelper are used instead.
                GDAddress gdAddress = PaHelper.getInstance().requestGDAddress();
                if (gdAddress != null) {
                    address = gdAddress.getAddress();
                    longitude = Double.toString(gdAddress.getLongitude());
                    latitude = Double.toString(gdAddress.getLatitude());
                    province = gdAddress.getProvince();
                    city = gdAddress.getCity();
                } else {
                    address = PaHelper.getInstance().getAddress();
                    longitude = PaHelper.getInstance().getLongitude();
                    latitude = PaHelper.getInstance().getLatitude();
                    province = PaHelper.getInstance().getProvince();
                    city = PaHelper.getInstance().getCity();
                }
                String setAddressScript = "javascript:setAddress(" + jsString(address) + "," + jsString(longitude) + "," + jsString(latitude) + "," + jsString(province) + "," + jsString(city) + ")";
                view.loadUrl(setAddressScript);
                SensorsDataAutoTrackHelper.loadUrl2(view, setAddressScript);
            } else if (func.equals("chooseAutoFile")) {
                try {
                    Const.CURRENT_NUM = new JSONObject(data);
                } catch (Exception e) {
                    e.printStackTrace();
                }
                // Data is parsed a second time to add the URL's type parameter, so invalid data
                // means message 56 is never sent.
                Message msg = new Message();
                msg.what = 56;
                JSONObject dataJson = new JSONObject(data);
                dataJson.put("type", map.get("type"));
                msg.obj = dataJson.toString();
                handler.sendMessage(msg);
            } else if (func.equals("reloadIndex")) {
                if (context instanceof H5Activity) {
                    ((H5Activity) context).switchDomain(false);
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onLoadResource(WebView view, String url) {
        super.onLoadResource(view, url);
    }

    @Override
    public void onPageFinished(WebView view, String url) {
        super.onPageFinished(view, url);
        // After an HTTP error the flag is cleared and the activity switches domain instead of
        // loading its pending URLs.
        if (httpErrorPending) {
            httpErrorPending = false;
            if (context instanceof H5Activity)
                ((H5Activity) context).switchDomain(true);
        } else {
            if (url == null) {
                return;
            }
            if (context instanceof H5Activity && !url.contains("selfMain.do")) {
                ((H5Activity) context).loadPendingUrls();
            }
        }
    }

    @Override
    public void onPageStarted(WebView view, String url, Bitmap favicon) {
        super.onPageStarted(view, url, favicon);
        if (context != null && context instanceof H5Activity) {
            ((H5Activity) context).setNetErrorShown(false);
        }
        // The main URL is tested first, and a page matching neither base URL leaves the stored
        // base URL unchanged.
        String baseUrl;
        if (url != null) {
            if (url.contains(SpKey.getMainUrl())) {
                baseUrl = SpKey.getMainUrl();
            } else if (url.contains(SpKey.getSZUrl())) {
                baseUrl = SpKey.getSZUrl();
            } else {
                return;
            }
            SpKey.setNewBaseUrl(baseUrl);
        }
    }

    @Override
    public void onReceivedClientCertRequest(WebView view, ClientCertRequest request) {
        super.onReceivedClientCertRequest(view, request);
    }

    @Override
    public void onReceivedError(WebView view, WebResourceRequest request, WebResourceError error) {
        super.onReceivedError(view, request, error);
        // 只处理页面(text/html)请求的错误
        if (context instanceof H5Activity) {
            // A request with no Accept header, or with one lacking text/html, is ignored. Unlike
            // an HTTP error, a match shows the error view at once instead of waiting for
            // onPageFinished.
            Map<String, String> headers = request.getRequestHeaders();
            if (headers.containsKey("Accept")) {
                String accept = headers.get("Accept");
                if (accept != null && accept.contains("text/html")) {
                    ((H5Activity) context).setNetErrorVisible(true);
                }
            }
        }
    }

    @Override
    public void onReceivedHttpError(WebView view, WebResourceRequest request, WebResourceResponse errorResponse) {
        super.onReceivedHttpError(view, request, errorResponse);
        // 只处理页面(text/html)请求的 errorResponse
        Map<String, String> headers = request.getRequestHeaders();
        // No H5Activity check is needed here, because the flag only takes effect in
        // onPageFinished, and only for an H5Activity.
        if (headers.containsKey("Accept")) {
            String accept = headers.get("Accept");
            if (accept != null && accept.contains("text/html")) {
                httpErrorPending = true;
            }
        }
    }

    /**
     * Returning true stops the WebView from handling the URL itself, and only a null URL returns
     * false. Any URL that is not tel:, http, https or a bridge call from an app page is dropped.
     */
    @Override
    public boolean shouldOverrideUrlLoading(WebView view, String url) {
        if (url == null) {
            return false;
        }

        if (url.startsWith("tel:")) {
            Intent intent = new Intent(Intent.ACTION_DIAL, Uri.parse(url));
            context.startActivity(intent);
            view.reload();
            return true;
        } else if (url.contains("reportDetail.do")) {
            if (context instanceof H5Activity)
                ((H5Activity) context).clearFileList();
        }

        if (url.startsWith("http:") || url.startsWith("https:")) {
            view.loadUrl(url);
            SensorsDataAutoTrackHelper.loadUrl2(view, url);
            return true;
        } else if (url.contains("protocol://app") && isAppPage(view)) {
            try {
                String protocol = "protocol://app";
                Map<String, String> map = parseParams(url, protocol);
                dispatchJsCall(map.get("func"), map.get("data"), view, map);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        return true;
    }
}
