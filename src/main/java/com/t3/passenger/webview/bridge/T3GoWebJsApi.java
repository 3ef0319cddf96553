package com.t3.passenger.webview.bridge;

import android.content.ClipData;
import android.content.ClipboardManager;
import android.os.Message;
import android.text.TextUtils;
import android.webkit.JavascriptInterface;

import androidx.fragment.app.Fragment;
import androidx.lifecycle.LifecycleOwner;

import com.android.track.sdk.TrackDataAPI;
import com.google.gson.Gson;
import com.google.gson.JsonSyntaxException;
import com.t3.passenger.webview.entity.TrackInfoEntity;
import com.t3.webview.BaseJsApi;
import com.t3.webview.WebFragment;
import com.t3.webview.WebResponse;
import com.t3.webview.callback.CompletionHandler;

import f.j.init.AppContext;
import app.webview.WebViewFragment;
import app.auth.support.ClipboardHelper;
import app.callback2.ServiceRouter;
import app.util.CommonHelper;
import app.log.CommonUtilsKt;

import java.util.HashMap;

import org.jetbrains.annotations.NotNull;
import org.json.JSONException;

public class T3GoWebJsApi extends BaseJsApi {

    public Fragment fragment;

    @Override
    public void onCreate(@NotNull LifecycleOwner owner) {
        super.onCreate(owner);
        if (owner instanceof WebFragment) {
            Fragment parent = ((WebFragment) owner).getParentFragment();
            if (parent instanceof WebViewFragment) {
                fragment = parent;
            }
            CommonUtilsKt.logDefault("T3GoWebJsApi", "onCreate mFragment " + fragment);
        }
    }

    @JavascriptInterface
    public void getLocation(Object obj, CompletionHandler completionHandler) {
        dispatchMessage(514, obj, completionHandler);
    }

    @JavascriptInterface
    public void getPhoto(Object obj, CompletionHandler completionHandler) {
        dispatchMessage(517, obj, completionHandler);
    }

    @JavascriptInterface
    public boolean trackH5(Object obj) throws JSONException {
        if (obj == null) {
            return false;
        }
        String s = obj.toString();
        TrackInfoEntity entity = null;
        try {
            entity = new Gson().fromJson(s, TrackInfoEntity.class);
        } catch (JsonSyntaxException e) {
            e.printStackTrace();
            return false;
        }
        if (entity != null && !TextUtils.isEmpty(entity.eventID)) {

            if(entity.eventID.equals("03") || entity.eventID.equals("04")){

                HashMap properties =  CommonHelper.newSingleEntryMap("url","WebViewActivity|H5");
                properties.put("spm",entity.spmCode);
                ((TrackDataAPI) TrackDataAPI.instance()).track(entity.eventID, properties);
            }else {
                //其他事件

                TrackDataAPI.instance().track(entity.eventID, entity.spmCode,
                        entity.properties == null ? new String[0] : entity.properties);
            }
            return true;
        }
        return false;
    }

    @JavascriptInterface
    public String uuid(Object obj) {

        if (ServiceRouter.isLoggedIn()){
           return ServiceRouter.getLoginToken();
        }
        return  "";
    }

    @JavascriptInterface
    public void changeOn(Object obj) throws JSONException {
    }

    @JavascriptInterface
    public void noPasswordPay(Object obj, CompletionHandler completionHandler) throws JSONException {
        dispatchMessage(516, obj, completionHandler);
    }

    @JavascriptInterface
    public void submit(Object obj, CompletionHandler completionHandler) {
        dispatchMessage(519, obj, completionHandler);
    }

    @JavascriptInterface
    public void certificateChoice(Object obj, CompletionHandler completionHandler) {
        dispatchMessage(518, obj, completionHandler);
    }

    @JavascriptInterface
    public void elderlyCarComAddress(Object obj, CompletionHandler completionHandler) throws JSONException {
        dispatchMessage(515, obj, completionHandler);
    }

    @JavascriptInterface
    public void openLogin(Object obj, CompletionHandler completionHandler) {
        dispatchMessage(278, obj, completionHandler);
    }

    @JavascriptInterface
    public void createNewWebView(Object obj) {
        dispatchMessage(277, obj, null);
    }

    @JavascriptInterface
    public void goBackHome(Object obj) {
        dispatchMessage(263, obj, null);
    }

    @JavascriptInterface
    public void popToRoot(Object obj) {
        dispatchMessage(263, obj, null);
    }

    @JavascriptInterface
    public void skipApplet(Object obj, CompletionHandler completionHandler) {
        dispatchMessage(264, obj, completionHandler);
    }

    @JavascriptInterface
    public void getDriverUUid(Object obj, CompletionHandler completionHandler) {
        dispatchMessage(262, obj, completionHandler);
    }

    @JavascriptInterface
    public void getVerifyInfo(Object obj, CompletionHandler completionHandler) {
        dispatchMessage(261, obj, completionHandler);
    }

    @JavascriptInterface
    public void share(Object obj, CompletionHandler completionHandler) throws JSONException {
        dispatchMessage(259, obj, completionHandler);
    }

    @JavascriptInterface
    public void toPolice(Object obj, CompletionHandler completionHandler) {
        dispatchMessage(260, obj, completionHandler);
    }

    @JavascriptInterface
    public void openPicture(Object obj) {
        dispatchMessage(258, obj, null);
    }

    @JavascriptInterface
    public void sercurityCenter(Object obj) {
        dispatchMessage(534, obj, null);
    }

    @JavascriptInterface
    public void enterpriseaJourney(Object obj) {
        dispatchMessage(535, obj, null);
    }

    @JavascriptInterface
    public void closeWebView(Object obj) {
        dispatchMessage(536, obj, null);
    }

    @JavascriptInterface
    public void uploadLog(Object obj, CompletionHandler completionHandler) throws Exception {
        dispatchMessage(529, obj, completionHandler);
    }

    @JavascriptInterface
    public void openGdCall110(Object obj, CompletionHandler completionHandler) throws Exception {
        dispatchMessage(528, obj, completionHandler);
    }

    @JavascriptInterface
    public void getHostLocation(Object obj, CompletionHandler completionHandler) {
        dispatchMessage(530, obj, completionHandler);
    }

    @JavascriptInterface
    public void openWallet(Object object) {
        dispatchMessage(533, object, null);
    }

    @JavascriptInterface
    public void paydesk(Object obj, CompletionHandler completionHandler) throws Exception {
        dispatchMessage(531, obj, completionHandler);
    }

    @JavascriptInterface
    public void miniProgram(Object obj, CompletionHandler completionHandler) throws JSONException {
        dispatchMessage(532, obj, completionHandler);
    }

    @JavascriptInterface
    public void openGdVideoAlarm(Object obj, CompletionHandler completionHandler) throws Exception {
        dispatchMessage(520, obj, completionHandler);
    }

    @JavascriptInterface
    public void openGdAlarmCenter(Object obj, CompletionHandler completionHandler) throws Exception {
        dispatchMessage(521, obj, completionHandler);
    }

    @JavascriptInterface
    public void clearPasteboard(Object obj) throws JSONException {
        AppContext.getContext();
        ClipboardManager manager = ClipboardHelper.SingletonHolder.instance.getClipboardManager();
        if (manager != null) {
            manager.setPrimaryClip(ClipData.newPlainText(null, ""));
        }
    }

    @JavascriptInterface
    public String getPasteboard(Object obj) throws JSONException {
        String data;
        AppContext.getContext();
        data = ClipboardHelper.SingletonHolder.instance.getClipTextCoerced(AppContext.getContext());
        return data;
    }

    @JavascriptInterface
    public void mallPay(Object obj, CompletionHandler completionHandler) {
        dispatchMessage(274, obj, completionHandler);
    }

    @JavascriptInterface
    public void nativeInfo(Object object, CompletionHandler completionHandler) {
        dispatchMessage(276, object, completionHandler);
    }

    @JavascriptInterface
    public void authentication(Object object, CompletionHandler completionHandler) {
        dispatchMessage(273, object, completionHandler);
    }

    @JavascriptInterface
    public void openKeyBoardDialog(Object object, CompletionHandler completionHandler) {
        dispatchMessage(280, object, completionHandler);
    }

    @JavascriptInterface
    public void loadPayType(Object object, CompletionHandler completionHandler) {
        dispatchMessage(279, object, completionHandler);
    }

    @JavascriptInterface
    public void agree(Object object) {
        dispatchMessage(265, object, null);
    }

    @JavascriptInterface
    public void unAgree(Object object) {
        dispatchMessage(272, object, null);
    }

    @JavascriptInterface
    public void getEmergencyContact(Object object, CompletionHandler completionHandler) {
        dispatchMessage(275, object, completionHandler);
    }

    @JavascriptInterface
    public void selectCoupon(Object object) {
        dispatchMessage(257, object, null);
    }

    /**
     * 发送消息
     *
     * @param what              消息类型
     * @param obj               回调参数
     * @param completionHandler 回调接口
     */
    public void dispatchMessage(int what, Object obj, CompletionHandler completionHandler) {
        if (getHandler() == null) {
            return;
        }
        Message msg = Message.obtain();
        msg.what = what;
        msg.obj = new WebResponse(obj, completionHandler);
        getHandler().sendMessage(msg);
    }

}
