/*
 * Exposes JavaScript bridge calls to a page in a WebFragment and turns most of them into Android
 * Messages for the handler inherited from BaseJsApi. Each Message carries an integer code plus a
 * WebResponse that wraps the page's arguments and optional callback. onCreate records the
 * enclosing WebViewFragment when the lifecycle owner is a WebFragment. Navigation-bar calls first
 * read a stored in-home flag and do nothing while it is set. createNewWebView resolves the
 * requested address against the current page address before dispatching it. auth opens the login
 * page instead of dispatching when no user is logged in.
 */
package com.t3.passenger.webview.bridge;

import android.os.Message;
import android.text.TextUtils;
import android.webkit.JavascriptInterface;

import androidx.fragment.app.Fragment;
import androidx.lifecycle.LifecycleOwner;

import com.alibaba.android.arouter.launcher.ARouter;
import com.t3.webview.BaseJsApi;
import com.t3.webview.WebFragment;
import com.t3.webview.WebResponse;
import com.t3.webview.callback.CompletionHandler;
import com.briletia.passenger.service.router.ILoginRouterService;

import f.j.init.AppContext;
import app.common.AppCommonUtils;
import app.webview.WebViewFragment;
import app.callback2.ServiceRouter;
import app.util2.PreferenceStore;
import app.log.CommonUtilsKt;

import java.net.URL;

import org.jetbrains.annotations.NotNull;
import org.json.JSONException;
import org.json.JSONObject;

public class T3GoOpenWebJsApi extends BaseJsApi {

    /**
     * Enclosing WebViewFragment captured in onCreate; stays null when the owner is not a
     * WebFragment or its parent is another fragment type.
     */
    public Fragment fragment;
    public PreferenceStore prefs;

    @Override
    public void onCreate(@NotNull LifecycleOwner owner) {
        super.onCreate(owner);

        // Only a WebFragment owner is inspected, and the log line shows whether a parent was
        // found.
        if (owner instanceof WebFragment) {
            Fragment parent = ((WebFragment) owner).getParentFragment();
            if (parent instanceof WebViewFragment) {
                fragment = parent;
            }
            CommonUtilsKt.logDefault("T3GoOpenWebJsApi", "T3GoOpenWebJsApi onCreate mFragment " + fragment);
        }
    }

    @JavascriptInterface
    public void goback(Object args) {
    }

    @JavascriptInterface
    public void pop(Object args) {
        dispatchMessage(6, args, null);
    }

    @JavascriptInterface
    public void naviSetting(Object args) {
        if (isInHome()) {
            return;
        }
        dispatchMessage(16, args, null);
    }

    @JavascriptInterface
    public void share(Object args, CompletionHandler completionHandler) throws JSONException {
        dispatchMessage(259, args, completionHandler);
    }

    /**
     * Builds the preference store lazily on first use, then reads the in-home flag, which defaults
     * to false when it was never stored.
     */
    public final boolean isInHome() {
        if (prefs == null) {
            prefs = new PreferenceStore(AppContext.getContext());
        }
        return prefs.getBooleanOr("DB_KEY_IS_IN_HOME", false);
    }


    @JavascriptInterface
    public void navLeftButton(Object args) {
        if (isInHome()) {
            return;
        }
        AppCommonUtils.isLocating = true;
        // Posts two messages in order: the left-button code first, then the code 513 shared with
        // navRightButton.
        dispatchMessage(18, args, null);
        dispatchMessage(513, args, null);
    }
    @JavascriptInterface
    public void navRightButton(Object args) {
        if (isInHome()) {
            return;
        }
        AppCommonUtils.isLoggedIn = true;
        dispatchMessage(4, args, null);
        dispatchMessage(513, args, null);
    }
    @JavascriptInterface
    public void createNewWebView(Object args, CompletionHandler completionHandler) {
        try {
            JSONObject jsonObject = new JSONObject(args.toString());
            String urlStr = jsonObject.getString("url");
            // An empty url ends the call with no message, so the callback is never answered.
            if (TextUtils.isEmpty(urlStr)) return;
            URL url = null;
            // A relative value resolves against the current tag address: with a base path ending
            // in /x/page and url "next", the result ends in /x/next. Without a current tag, the
            // value must be an absolute URL or the constructor throws.
            if (AppCommonUtils.currentTag != null) {
                final URL oldUrl = new URL(AppCommonUtils.currentTag);
                url = new URL(oldUrl, urlStr);
            } else {
                url = new URL(urlStr);
            }
            AppCommonUtils.isDebugMode = true;
            dispatchMessage(512, url.toString(), completionHandler);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @JavascriptInterface
    public void auth(Object args, CompletionHandler completionHandler) {
        // When logged out, the request is not dispatched, so its callback never fires; only the
        // login page is opened.
        if (!ServiceRouter.isLoggedIn()) {
            ILoginRouterService service = ARouter.getInstance().navigation(ILoginRouterService.class);
            service.openLoginPage(AppContext.getContext(), 0);
            return;
        }
        dispatchMessage(281, args, completionHandler);
    }

    /**
     * 发送消息
     */
    public void dispatchMessage(int what, Object args, CompletionHandler completionHandler) {
        // With no handler attached, the call does nothing silently; otherwise a pooled Message
        // carries the code and WebResponse to the handler's thread.
        if (getHandler() == null) {
            return;
        }
        Message msg = Message.obtain();
        msg.what = what;
        msg.obj = new WebResponse(args, completionHandler);
        getHandler().sendMessage(msg);
    }
}
