/*
 * Launches payments through several channels: the Alipay SDK in a background AsyncTask or the
 * Alipay URL scheme, the CMB bank app or its web page, the UnionPay app or web page, and WeChat
 * pay and pay-score requests. One shared instance keeps a pending callback field per channel; the
 * UnionPay app result returns through onActivityResult, which reads and then clears its field.
 * Results use status 0 for success, -1 for failure and -2 for cancel.
 */
package pay;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.AsyncTask;
import android.text.TextUtils;

import f.j.init.AppContext;
import app.log.CommonUtilsKt;
import app.wx.WeChatHolder;

import cmbapi.CMBApiFactory;
import cmbapi.CMBRequest;

import com.alipay.sdk.app.PayTask;
import com.t3.common.utils.LogType;
import com.t3.pay.cmb.NetComPayActivity;
import com.t3.pay.web.WebPayActivity;
import com.tencent.mm.opensdk.modelbiz.WXOpenBusinessView;
import com.tencent.mm.opensdk.modelpay.PayReq;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.unionpay.UPPayAssistEx;

import pay.callback.PayCallback;
import pay.callback.PayResult;

import java.io.UnsupportedEncodingException;
import java.lang.ref.WeakReference;
import java.net.URLEncoder;

public class PayManager {

    /**
     * Copied from the holder when this class initialises, so it is the same object getInstance
     * returns.
     */
    public static PayManager instance = InstanceHolder.instance;
    /**
     * Set by payUnionApp, then read and cleared by onActivityResult.
     */
    public PayCallback unionCallback;
    public PayCallback unionWebCallback;
    public PayCallback wechatCallback;
    public PayCallback cmbCallback;

    @SuppressLint("HandlerLeak")
    public static AsyncTask<String, Void, String> currentTask;
    /**
     * Empty until assigned; payWithAlipayScheme only logs an error while it is empty.
     */
    public String appId;

    private PayManager() {
        appId = "";
    }

    public static PayManager getInstance() {
        return instance;
    }

    public static class InstanceHolder {
        public static PayManager instance = new PayManager();
    }

    public static class AlipayTask extends AsyncTask<String, Void, String> {
        /**
         * Weak so a pending payment does not keep the activity alive; get() may return null once
         * it is gone.
         */
        public WeakReference<Activity> activityRef;
        public PayCallback callback;

        public AlipayTask(Activity activity, PayCallback callback) {
            activityRef = new WeakReference<>(activity);
            this.callback = callback;
        }

        @Override
        public String doInBackground(String... args) {
            PayTask alipay = new PayTask(activityRef.get());
            // args[0] is the order string passed to executeOnExecutor; pay blocks this worker
            // thread until the Alipay flow ends.
            return alipay.pay(args[0], true);
        }

        @Override
        public void onPostExecute(String param) {
            PayResult payResult = new PayResult(param);
            String resultStatus = payResult.resultStatus;
            // Status 9000 gives 0, 6001 gives -2, and anything else, null included, gives -1;
            // TextUtils.equals accepts null on either side.
            if (TextUtils.equals(resultStatus, "9000")) {
                callback.onResult(0, "支付成功");
            } else if (TextUtils.equals(resultStatus, "6001")) {
                callback.onResult(-2, "支付已取消");
            } else {
                callback.onResult(-1, "支付失败");
            }
            callback = null;
            activityRef.clear();
        }
    }

    /**
     * 调起支付宝支付（SDK方式）
     */
    public void payWithAlipaySdk(Activity activity, String unSignedInfo, PayCallback callback) {
        if (activity == null) return;
        try {
            // A cancelled AsyncTask skips onPostExecute, so the previous caller's callback gets no
            // result.
            if (currentTask != null) {
                currentTask.cancel(true);
            }
            currentTask = new AlipayTask(activity, callback);
            // The pool executor avoids waiting behind other tasks on the default serial executor.
            currentTask.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, unSignedInfo);
        } catch (Exception e) {
            // ignore
        }
    }

    public void payWithAlipayScheme(String signedString) {
        if (TextUtils.isEmpty(appId)) {
            CommonUtilsKt.logWithStackInfo("APP_PAY", "appId invalid", LogType.LEVEL_ERROR);
            return;
        }
        try {
            // Keeps what follows the first '?': "x?a=1&b=2" becomes "a=1&b=2"; with no '?',
            // indexOf returns -1 and the whole string stays.
            signedString = signedString.substring(signedString.indexOf('?') + 1);
            // Encoded so the whole string is one sign_params value, e.g. "a=1&b=2" becomes
            // "a%3D1%26b%3D2".
            signedString = URLEncoder.encode(signedString, "UTF-8");
            String fullUrl = "alipays://platformapi/startapp?appId=" + appId +
                    "&appClearTop=false&startMultApp=YES&sign_params=" + signedString;
            Uri uri = Uri.parse(fullUrl);
            Intent intent = new Intent(Intent.ACTION_VIEW, uri);
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            AppContext.getContext().startActivity(intent);
        } catch (Exception e) {
            // ignore
        }
    }

    /**
     * 招行
     */
    public void payWithCmb(Activity activity, String unSignedInfo, PayCallback callback) {
        this.cmbCallback = callback;
        try {
            unSignedInfo = URLEncoder.encode(unSignedInfo, "UTF-8");
        } catch (UnsupportedEncodingException e) {
            // Reports -1 and launches nothing.
            callback.onResult(-1, "参数有误");
            return;
        }
        // With the bank app installed an SDK request is sent; without it the same encoded data
        // opens the bank's web page in WebPayActivity.
        if (isCmbAppInstalled()) {
            CMBRequest request = new CMBRequest();
            // Exceptions while building or sending the request are caught and the callback is not
            // invoked.
            try {
                request.a = "charset=utf-8&jsonRequestData=" + unSignedInfo;
                request.c = "https://netpay.cmbchina.com/netpayment/BaseHttp.dll?H5PayJsonSDK";
                request.b = "cmbmobilebank://CMBLS/FunctionJump?action=gofuncid&funcid=200013&serverid=CMBEUserPay&requesttype=post&cmb_app_trans_parms_start=here";
                request.d = "pay";
                cmbapi.a_2 api = CMBApiFactory.a(activity, NetComPayActivity.sCmbAppId);
                api.e(request);
            } catch (Exception e) {
                // ignore
            }
        } else {
            String webPayUrl = "https://netpay.cmbchina.com/netpayment/BaseHttp.dll?H5PayJsonSDK"
                    + "&cmbpbsdk_appid=" + NetComPayActivity.sCmbAppId
                    + "&cmbpbsdk_method=pay&sdk_deviceType=E&charset=utf-8&jsonRequestData=" + unSignedInfo;
            WebPayActivity.startCmbWebPay(webPayUrl, false);
        }
    }

    public void payCmbSign(String urlParams) {
        if (TextUtils.isEmpty(urlParams)) return;
        // urlParams is appended as given; unlike payWithCmb, nothing here URL-encodes it.
        String url = "https://netpay.cmbchina.com/netpayment/BaseHttp.dll?MB_OSNPSign_Json&jsonRequestData="
                + urlParams;
        WebPayActivity.startCmbWebPay(url, true);
    }


    public boolean isCmbAppInstalled() {
        PackageManager pm = AppContext.getContext().getPackageManager();
        boolean isInstalled = false;
        try {
            // getPackageInfo throws when the package is absent, and the catch turns that into
            // false.
            if (pm.getPackageInfo("cmb.pb", PackageManager.GET_GIDS) != null) {
                isInstalled = true;
            }
        } catch (Exception e) {
        }
        return isInstalled;
    }

    /**
     * 银联支付结果回调
     */
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        CommonUtilsKt.logDefault("app_pay", "onActivityResult--requestCode=" + requestCode + ";resultCode=" + resultCode + ";data=" + data);
        // Without extras or a pending callback this returns and leaves unionCallback as it was.
        if (data == null || data.getExtras() == null) return;
        if (unionCallback == null) return;
        String str = data.getExtras().getString("pay_result");
        CommonUtilsKt.logDefault("app_pay", "onActivityResult--requestCode=" + requestCode + ";resultCode=" + resultCode + ";str=" + str);
        // Matched case-insensitively; a value other than success, fail or cancel invokes nothing.
        if ("success".equalsIgnoreCase(str)) {
            unionCallback.onResult(0, "支付成功");
        } else if ("fail".equalsIgnoreCase(str)) {
            unionCallback.onResult(-1, "支付失败");
        } else if ("cancel".equalsIgnoreCase(str)) {
            unionCallback.onResult(-2, "支付取消");
        }
        // Cleared even for an unrecognised value, so each activity result consumes the callback.
        unionCallback = null;
    }

    /**
     * 银联支付(web方式)
     */
    public void payWithUnion(String orderUrl, PayCallback callback) {
        if (TextUtils.isEmpty(orderUrl)) {
            return;
        }
        unionWebCallback = callback;
        // The regex \\\\ matches one backslash, so "a\/b" becomes "a/b".
        orderUrl = orderUrl.replaceAll("\\\\", "");
        WebPayActivity.startUnionWebPay(orderUrl);
    }

    public void payUnionWeb(String orderUrl) {
        // Same stripping as payWithUnion, but with no empty check and no callback stored.
        orderUrl = orderUrl.replaceAll("\\\\", "");
        WebPayActivity.startUnionWebPay(orderUrl);
    }

    /**
     * 银联支付(APP方式)
     */
    public void payUnionApp(Activity activity, String tn, String mode, PayCallback callback) {
        if (TextUtils.isEmpty(tn)) {
            return;
        }
        if (TextUtils.isEmpty(mode)) {
            mode = "00";
        }
        // The UnionPay app's outcome is later delivered by this class's onActivityResult through
        // this field.
        unionCallback = callback;
        UPPayAssistEx.startPay(activity, null, null, tn, mode);
    }

    /**
     * 微信支付
     */
    public void payWechat(PayReq req, PayCallback callback) {
        IWXAPI wxApi = WeChatHolder.INSTANCE.getWxApi();
        IWXAPI wxApi2;
        if (wxApi == null) {
            // Thrown when the WeChat API has not been created yet.
            throw new RuntimeException("crateWxApi first");
        } else if (!wxApi.isWXAppInstalled()) {
            // Reports -1 without storing the callback.
            callback.onResult(-1, "未安装微信，请先安装微信");
            return;
        } else {
            // This method reports nothing on success; the stored field is what can receive a later
            // result.
            wechatCallback = callback;
            wxApi2 = WeChatHolder.INSTANCE.getWxApi();
        }
        if (wxApi2 != null) {
            wxApi2.sendReq(req);
            CommonUtilsKt.logDefault("APP_PAY", "APP_PAY");
        } else {
            throw new RuntimeException("crateWxApi first");
        }
    }

    /**
     * 唤起微信支付分
     */
    public void openWechatScore(String params) {
        IWXAPI wxApi = WeChatHolder.INSTANCE.getWxApi();
        if (wxApi == null) {
            throw new RuntimeException("crateWxApi first");
        } else if (wxApi.isWXAppInstalled()) {
            wxApi = WeChatHolder.INSTANCE.getWxApi();
            if (wxApi == null) {
                throw new RuntimeException("crateWxApi first");
            }
            // Only when the installed WeChat reports a high enough API level
            if (wxApi.getWXAppSupportAPI() >= 0x25020500) {
                // Sends the caller's params as the query with a fixed business type and extra
                // info; no callback is involved.
                WXOpenBusinessView.Req req = new WXOpenBusinessView.Req();
                req.businessType = "wxpayScoreEnable";
                req.query = params;
                req.extInfo = "{\"miniProgramType\": 0}";
                wxApi = WeChatHolder.INSTANCE.getWxApi();
                if (wxApi != null) {
                    wxApi.sendReq(req);
                } else {
                    throw new RuntimeException("crateWxApi first");
                }
            }
        }
    }

}
