/*
 * Wraps a WeChat SDK API object that is created from the configured app id and registered with
 * that id on construction. When the app id is null or empty, the constructor returns early and api
 * stays null, so callers must check it before use.
 */
package app.wechat;

import android.content.Context;
import android.text.TextUtils;

import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

import app.util2.ViewUtils2;

public class WxApiHolder {
    public static volatile WxApiHolder instance;
    public IWXAPI api;

    public WxApiHolder(Context context) {
        String appId = ViewUtils2.getWechatAppId();
        if (TextUtils.isEmpty(appId)) {
            return;
        }
        api = WXAPIFactory.createWXAPI(context, appId);
        api.registerApp(appId);
    }
}
