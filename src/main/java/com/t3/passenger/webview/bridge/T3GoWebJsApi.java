/*
 * Implements the main JavaScript bridge for the web container. Most methods forward the page's
 * arguments and optional CompletionHandler as a WebResponse inside an Android Message, and the
 * integer code tells the inherited handler which native action to run. A few calls return values
 * to the page directly instead: trackH5 parses a tracking event and sends it to TrackDataAPI, uuid
 * returns the login token, and the pasteboard methods read or clear the clipboard through
 * ClipboardHelper. onCreate captures the parent WebViewFragment when the owner is a WebFragment.
 * Some names share one code, such as goBackHome and popToRoot.
 */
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

    /**
     * Enclosing WebViewFragment set in onCreate; it stays null when the owner's parent is another
     * fragment type.
     */
    public Fragment fragment;

    @Override
    public void onCreate(@NotNull LifecycleOwner owner) {
        super.onCreate(owner);
        // Only WebFragment owners are inspected, and the log records whether a WebViewFragment
        // parent was found.
        if (owner instanceof WebFragment) {
            Fragment parent = ((WebFragment) owner).getParentFragment();
            if (parent instanceof WebViewFragment) {
                fragment = parent;
            }
            CommonUtilsKt.logDefault("T3GoWebJsApi", "onCreate mFragment " + fragment);
        }
    }

    @JavascriptInterface
    public void getLocation(Object args, CompletionHandler completionHandler) {
        // The callback travels inside the WebResponse, so the handler that processes code 514 is
        // what replies to the page.
        dispatchMessage(514, args, completionHandler);
    }

    @JavascriptInterface
    public void getPhoto(Object args, CompletionHandler completionHandler) {
        dispatchMessage(517, args, completionHandler);
    }

    @JavascriptInterface
    public boolean trackH5(Object args) throws JSONException {
        // The boolean result tells the page whether an event was sent; a null argument is rejected
        // at once.
        if (args == null) {
            return false;
        }
        String s = args.toString();
        TrackInfoEntity entity = null;
        // Malformed JSON makes Gson throw JsonSyntaxException, which is reported as false. An
        // empty string gives a null entity and also ends in false.
        try {
            entity = new Gson().fromJson(s, TrackInfoEntity.class);
        } catch (JsonSyntaxException e) {
            e.printStackTrace();
            return false;
        }
        if (entity != null && !TextUtils.isEmpty(entity.eventID)) {

            // Events 03 and 04 are sent with a map holding a fixed url entry plus the page's spm
            // code. Any other non-empty id passes the spm code and the properties array, with an
            // empty array substituted when properties is null.
            if(entity.eventID.equals("03") || entity.eventID.equals("04")){

                HashMap properties =  CommonHelper.newSingleEntryMap("url","WebViewActivity|H5");
                properties.put("spm",entity.spmCode);
                TrackDataAPI.instance().track(entity.eventID, properties);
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
    public String uuid(Object args) {

        // The page gets the login token only while logged in; otherwise it gets an empty string
        // rather than null.
        if (ServiceRouter.isLoggedIn()){
           return ServiceRouter.getLoginToken();
        }
        return  "";
    }

    @JavascriptInterface
    public void changeOn(Object args) throws JSONException {
    }

    @JavascriptInterface
    public void noPasswordPay(Object args, CompletionHandler completionHandler) throws JSONException {
        dispatchMessage(516, args, completionHandler);
    }

    @JavascriptInterface
    public void submit(Object args, CompletionHandler completionHandler) {
        dispatchMessage(519, args, completionHandler);
    }

    @JavascriptInterface
    public void certificateChoice(Object args, CompletionHandler completionHandler) {
        dispatchMessage(518, args, completionHandler);
    }

    @JavascriptInterface
    public void elderlyCarComAddress(Object args, CompletionHandler completionHandler) throws JSONException {
        dispatchMessage(515, args, completionHandler);
    }

    @JavascriptInterface
    public void openLogin(Object args, CompletionHandler completionHandler) {
        // Login is left to the handler for code 278; unlike auth in T3GoOpenWebJsApi, no login
        // check is made here.
        dispatchMessage(278, args, completionHandler);
    }

    @JavascriptInterface
    public void createNewWebView(Object args) {
        // This overload takes no callback and uses code 277, while T3GoOpenWebJsApi resolves the
        // url itself and sends code 512.
        dispatchMessage(277, args, null);
    }

    @JavascriptInterface
    public void goBackHome(Object args) {
        // Shares code 263 with popToRoot, so both names reach the same native handling.
        dispatchMessage(263, args, null);
    }

    @JavascriptInterface
    public void popToRoot(Object args) {
        dispatchMessage(263, args, null);
    }

    @JavascriptInterface
    public void skipApplet(Object args, CompletionHandler completionHandler) {
        dispatchMessage(264, args, completionHandler);
    }

    @JavascriptInterface
    public void getDriverUUid(Object args, CompletionHandler completionHandler) {
        dispatchMessage(262, args, completionHandler);
    }

    @JavascriptInterface
    public void getVerifyInfo(Object args, CompletionHandler completionHandler) {
        dispatchMessage(261, args, completionHandler);
    }

    @JavascriptInterface
    public void share(Object args, CompletionHandler completionHandler) throws JSONException {
        dispatchMessage(259, args, completionHandler);
    }

    @JavascriptInterface
    public void toPolice(Object args, CompletionHandler completionHandler) {
        dispatchMessage(260, args, completionHandler);
    }

    @JavascriptInterface
    public void openPicture(Object args) {
        // Passes no completion handler, so the page gets no reply for this call.
        dispatchMessage(258, args, null);
    }

    @JavascriptInterface
    public void sercurityCenter(Object args) {
        dispatchMessage(534, args, null);
    }

    @JavascriptInterface
    public void enterpriseaJourney(Object args) {
        dispatchMessage(535, args, null);
    }

    @JavascriptInterface
    public void closeWebView(Object args) {
        dispatchMessage(536, args, null);
    }

    @JavascriptInterface
    public void uploadLog(Object args, CompletionHandler completionHandler) throws Exception {
        dispatchMessage(529, args, completionHandler);
    }

    @JavascriptInterface
    public void openGdCall110(Object args, CompletionHandler completionHandler) throws Exception {
        dispatchMessage(528, args, completionHandler);
    }

    @JavascriptInterface
    public void getHostLocation(Object args, CompletionHandler completionHandler) {
        dispatchMessage(530, args, completionHandler);
    }

    @JavascriptInterface
    public void openWallet(Object args) {
        // No completion handler is passed; the page cannot learn when the wallet action finishes.
        dispatchMessage(533, args, null);
    }

    @JavascriptInterface
    public void paydesk(Object args, CompletionHandler completionHandler) throws Exception {
        dispatchMessage(531, args, completionHandler);
    }

    @JavascriptInterface
    public void miniProgram(Object args, CompletionHandler completionHandler) throws JSONException {
        dispatchMessage(532, args, completionHandler);
    }

    @JavascriptInterface
    public void openGdVideoAlarm(Object args, CompletionHandler completionHandler) throws Exception {
        dispatchMessage(520, args, completionHandler);
    }

    @JavascriptInterface
    public void openGdAlarmCenter(Object args, CompletionHandler completionHandler) throws Exception {
        dispatchMessage(521, args, completionHandler);
    }

    @JavascriptInterface
    public void clearPasteboard(Object args) throws JSONException {
        AppContext.getContext();
        // Clears the clipboard by setting an empty plain-text clip; nothing happens when
        // ClipboardHelper provides no manager.
        ClipboardManager manager = ClipboardHelper.SingletonHolder.instance.getClipboardManager();
        if (manager != null) {
            manager.setPrimaryClip(ClipData.newPlainText(null, ""));
        }
    }

    @JavascriptInterface
    public String getPasteboard(Object args) throws JSONException {
        AppContext.getContext();
        // The clip text goes straight back as the JavaScript return value and does not pass
        // through the handler.
        return ClipboardHelper.SingletonHolder.instance.getClipTextCoerced(AppContext.getContext());
    }

    @JavascriptInterface
    public void mallPay(Object args, CompletionHandler completionHandler) {
        // The completion handler is carried with code 274, so the payment result reaches the page
        // through that handler.
        dispatchMessage(274, args, completionHandler);
    }

    @JavascriptInterface
    public void nativeInfo(Object args, CompletionHandler completionHandler) {
        dispatchMessage(276, args, completionHandler);
    }

    @JavascriptInterface
    public void authentication(Object args, CompletionHandler completionHandler) {
        dispatchMessage(273, args, completionHandler);
    }

    @JavascriptInterface
    public void openKeyBoardDialog(Object args, CompletionHandler completionHandler) {
        dispatchMessage(280, args, completionHandler);
    }

    @JavascriptInterface
    public void loadPayType(Object args, CompletionHandler completionHandler) {
        dispatchMessage(279, args, completionHandler);
    }

    @JavascriptInterface
    public void agree(Object args) {
        // agree and unAgree use separate codes, 265 and 272, and neither expects a reply.
        dispatchMessage(265, args, null);
    }

    @JavascriptInterface
    public void unAgree(Object args) {
        dispatchMessage(272, args, null);
    }

    @JavascriptInterface
    public void getEmergencyContact(Object args, CompletionHandler completionHandler) {
        dispatchMessage(275, args, completionHandler);
    }

    @JavascriptInterface
    public void selectCoupon(Object args) {
        // Sent without a callback, so any selected coupon must reach the page by another route.
        dispatchMessage(257, args, null);
    }

    /**
     * 发送消息
     *
     * @param what              消息类型
     * @param args              回调参数
     * @param completionHandler 回调接口
     */
    public void dispatchMessage(int what, Object args, CompletionHandler completionHandler) {
        // With no handler attached, the call returns quietly and any completion handler stays
        // uncalled.
        if (getHandler() == null) {
            return;
        }
        // Message.obtain reuses a pooled instance; the handler receives the code in what and the
        // WebResponse in obj.
        Message msg = Message.obtain();
        msg.what = what;
        msg.obj = new WebResponse(args, completionHandler);
        getHandler().sendMessage(msg);
    }

}
