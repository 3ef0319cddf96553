/*
 * Lazily created, process-wide holder for the WeChat API client, built and registered with the
 * configured app id. getInstance uses double-checked locking on a volatile field, so only the
 * context of the call that creates the holder is used. With an empty app id, api stays null.
 */
package app.auth.support;

import android.content.Context;
import android.text.TextUtils;

import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

import app.util2.ViewUtils2;

public class WxApiHolder {

    public IWXAPI api;
    public static volatile WxApiHolder instance;

    public WxApiHolder(Context context) {
        String wxAppId = ViewUtils2.getWechatAppId();
        if (TextUtils.isEmpty(wxAppId)) {
            return;
        }
        api = WXAPIFactory.createWXAPI(context, wxAppId);
        api.registerApp(wxAppId);
    }

    public static WxApiHolder getInstance(Context context) {
        if (instance == null) {
            synchronized (WxApiHolder.class) {
                if (instance == null) {
                    instance = new WxApiHolder(context);
                }
            }
        }
        return instance;
    }



}
