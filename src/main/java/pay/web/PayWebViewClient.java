/*
 * Watches page loads in WebPayActivity and records the payment outcome in its resultCode. For the
 * union web flow, a result page is read back through an injected script and JsResultCallback, and
 * reaching the app's home page finishes the activity with success; for the CMB flow, keywords in
 * each loaded URL set the code. Any navigation to a URL containing callback.action is intercepted
 * and ends the activity with success.
 */
package pay.web;

import android.text.TextUtils;
import android.webkit.WebView;

import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.t3.pay.common.WebPayType;
import com.t3.pay.web.WebPayActivity;
import com.t3.webview.client.FragmentWebViewClient;

public class PayWebViewClient extends FragmentWebViewClient {

    public final WebPayActivity activity;

    public PayWebViewClient(WebPayActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onPageFinished(WebView view, String url) {
        super.onPageFinished(view, url);
        WebPayType payType = activity.payType;
        if (payType == WebPayType.WEB_PAY_UNION) {
            // Only result pages are inspected; the script must be loaded to define getText()
            // before evaluateJavascript calls it.
            if (url.contains("result")) {
                // Defines getText() in the page, which reads the pay result text, then evaluates it.
                view.loadUrl("javascript:function getText() {\n    let isPayResult = document.querySelector(\"#pay_success\");\n    if (!isPayResult) return null;\n    let payImgDiv = document.querySelector(\".pay_img_div\");\n    if (payImgDiv) {\n        return payImgDiv.innerText;\n    }\n    let errMsg = document.querySelector(\".error_result_msg\");\n    if (errMsg) {\n        return errMsg.innerText;\n    }\n    let errResult = document.querySelector(\".error_result\");\n    if (errResult) {\n        return errResult.innerText;\n    }\n    return null;\n}");
                SensorsDataAutoTrackHelper.loadUrl2(view, "javascript:function getText() {\n    let isPayResult = document.querySelector(\"#pay_success\");\n    if (!isPayResult) return null;\n    let payImgDiv = document.querySelector(\".pay_img_div\");\n    if (payImgDiv) {\n        return payImgDiv.innerText;\n    }\n    let errMsg = document.querySelector(\".error_result_msg\");\n    if (errMsg) {\n        return errMsg.innerText;\n    }\n    let errResult = document.querySelector(\".error_result\");\n    if (errResult) {\n        return errResult.innerText;\n    }\n    return null;\n}");

                // The result arrives asynchronously in JsResultCallback, which only sets
                // resultCode and does not finish the activity.
                view.evaluateJavascript("javascript:getText()", new JsResultCallback(this));
            } else if (url.contains("www.app-home.example")) {
                activity.resultCode = 0;
                activity.deliverPayResult(0);
                activity.finish();
            }
        } else if (payType == WebPayType.WEB_PAY_CMB) {
            // With subType set only a Sign_OK URL matters, setting 0; other pages leave resultCode
            // unchanged.
            if (activity.subType) {
                if (url.contains("Sign_OK")) {
                    activity.resultCode = 0;
                }
            } else {
                // Loading the pay entry page marks the attempt as cancelled (-2); the later checks
                // can override it, so a URL containing both H5PayJsonSDK and PayOK ends at 0.
                if (activity.resultCode != -2 && url.contains("H5PayJsonSDK")) {
                    activity.resultCode = -2;
                }

                if (url.contains("PayOK")) {
                    activity.resultCode = 0;
                } else if (url.contains("PayError")) {
                    activity.resultCode = -1;
                }
            }
        }

    }

    @Override
    public boolean shouldOverrideUrlLoading(WebView view, String url) {
        if (!TextUtils.isEmpty(url) && url.contains("callback.action")) {
            activity.resultCode = 0;
            activity.deliverPayResult(0);
            activity.finish();
            // Returning true keeps the WebView from loading the callback URL; null or empty URLs
            // go to the default handling.
            return true;
        } else {
            return super.shouldOverrideUrlLoading(view, url);
        }
    }
}
