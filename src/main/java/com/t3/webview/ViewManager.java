/*
 * Drives the native chrome around an embedded web page. It looks up the toolbar, title, back and
 * menu views, progress bar, placeholders, watermark and empty view from a host view, then changes
 * them as page events and script bridge requests arrive. The constructor finds the views, sets
 * cookies and wires the left and right click groups. setWebViewConfig must come before initToolBar
 * for a custom toolbar or empty view from the config to be used; the nav methods check that config
 * on every call. The current status bar mode lives in one field and is reapplied whenever toolbar
 * visibility changes, so the placeholders and top margin stay consistent with it.
 */
package com.t3.webview;

import android.content.Intent;
import android.graphics.Color;
import android.graphics.PorterDuff;
import android.graphics.Typeface;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.webkit.CookieManager;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;
import com.t3.webview.callback.EmptyViewListener;
import com.t3.webview.client.IWebViewEventCallBack;
import com.t3.webview.entity.NativeMethodObject;
import com.t3.webview.entity.response.LeftMenuResp;
import com.t3.webview.entity.response.RightMenuResp;
import com.t3.webview.entity.response.StatusBarResp;
import com.t3.webview.entity.response.TitleResp;
import com.t3.webview.entity.response.ToolbarResp;
import com.t3.webview.entity.response.ToolbarSettingResp;
import com.t3.webview.entity.response.ToolbarStyleResp;
import com.t3.widget.StatusPlaceholder;
import com.t3.widget.T3WaterMark;

import com.bumptech.glide.Glide;
import f.j.init.AppContext;
import app.common.AppPreferences;
import app.common.DeviceInfo;
import app.common.ScreenUtils2;
import app.webview.dialog.WebViewCallbacks;

import java.io.Serializable;

import static android.view.View.GONE;
import static android.view.View.VISIBLE;
import static app.log.CommonUtilsKt.logDefault;

/**
 * Implements the web view event callback, so the web layer reports progress, page start, finish,
 * errors and script events here. View references are assigned only in initView; the config, the
 * host options and the empty view listener are set later by their own methods.
 */
public class ViewManager implements IWebViewEventCallBack {
    /**
     * Receives empty and error view requests. initEmptyView sets it to either the config's
     * listener or the built-in EmptyView; it stays null until initToolBar runs, so errors before
     * that show nothing.
     */
    private EmptyViewListener mEmptyViewListener;
    private T3WaterMark mWaterMark;
    private DWebView mWebView;
    private ProgressBar mProgressBar;
    private TextView mTvTitle;
    private TextView mTvBack;
    private ImageView mIvBack;
    private TextView mTvMenu;
    private ImageView mIvMenu;
    private View mView;
    private RelativeLayout mToolbar;
    private View mRightViewGroup;
    private View mLeftViewGroup;
    private LinearLayout mToolParentView;
    /**
     * Spacer above the web content, shown only in NULL status mode; its height follows the
     * built-in or custom toolbar height.
     */
    private View mWebTopMarginView;

    private Fragment mFragment;
    private EmptyView mEmptyView;
    private StatusPlaceholder mStatusPlaceholder;
    private StatusPlaceholder mToolbarStatusPlaceholder;
    private WebViewConfig mWebViewConfig;
    private RelativeLayout mRlUpdateTip;
    private ImageView mIvUpdate;
    private ImageView mIvLight;
    /**
     * Host options saved by initToolBar; onPageFinished reads them to skip the toolbar reset when
     * the toolbar is hidden and to keep a read-only title.
     */
    private NativeMethodObject mNativeMethodObject;

    /**
     * v must contain every id looked up in initView; lookups run before listeners are attached
     * because initListener uses the left and right groups.
     */
    public ViewManager(View v, Fragment fragment) {
        mView = v;
        mFragment = fragment;
        initView(mView);
        initListener();
    }

    private void initListener() {
        mLeftViewGroup.setOnClickListener(this::viewClick);
        mRightViewGroup.setOnClickListener(this::viewClick);
    }


    /**
     * Set by onReceivedError and cleared in onPageFinished, so a failure keeps the error view up
     * only for that one load.
     */
    private boolean isLoadError = false;
    private static final String TAG = "ViewManager";

    @SensorsDataInstrumented
    private void viewClick(View v) {
        if (mFragment instanceof WebFragment) {
            if (v.getId() == R.id.tl_back) {
                // Only the WebFragment host offers a left-menu override; the dialog and T3WebView
                // hosts go straight to onBackPressed.
                if (mFragment instanceof WebFragment && ((WebFragment) mFragment).mIClickEventListener != null && ((WebFragment) mFragment).mIClickEventListener.leftMenuClicked()) {
                    SensorsDataAutoTrackHelper.trackViewOnClick(v);
                    return;
                }
                ((WebFragment) mFragment).onBackPressed();
            }

            if (v.getId() == R.id.ll_right) {
                if (((WebFragment) mFragment).mIClickEventListener != null && ((WebFragment) mFragment).mIClickEventListener.rightMenuClicked()) {
                    SensorsDataAutoTrackHelper.trackViewOnClick(v);
                    return;
                }
                ((WebFragment) mFragment).rightBtnEvent();
            }
        } else if (mFragment instanceof WebDialogFragment) {
            if (v.getId() == R.id.tl_back) {
                ((WebDialogFragment) mFragment).onBackPressed();
            }

            if (v.getId() == R.id.ll_right) {
                // This branch is reached only when mFragment is a WebDialogFragment, so the
                // dialog's own listener is checked before falling through to rightBtnEvent.
                if (((WebDialogFragment) mFragment).mIClickEventListener != null && ((WebDialogFragment) mFragment).mIClickEventListener.rightMenuClicked()) {
                    SensorsDataAutoTrackHelper.trackViewOnClick(v);
                    return;
                }
                ((WebDialogFragment) mFragment).rightBtnEvent();
            }
        } else if (mView instanceof T3WebView) {
            if (v.getId() == R.id.tl_back) {
                ((T3WebView) mView).onBackPressed();
            }

            if (v.getId() == R.id.ll_right) {
                ((T3WebView) mView).rightBtnEvent();
            }
        }
        SensorsDataAutoTrackHelper.trackViewOnClick(v);
    }


    /**
     * The placeholders, update tip and web view are used directly here, so the layout must contain
     * them. The web view starts visible and the update tip hidden; handleUpdateTips swaps the two
     * later.
     */
    private void initView(View mView) {
        mWaterMark = mView.findViewById(R.id.water_mark);
        mProgressBar = mView.findViewById(R.id.progress_webview);
        mWebView = mView.findViewById(R.id.webview);
        mEmptyView = mView.findViewById(R.id.empty_view);
        mToolbar = mView.findViewById(R.id.toolbar);
        mIvBack = mView.findViewById(R.id.iv_top_back);
        mTvBack = mView.findViewById(R.id.tv_top_back);
        mLeftViewGroup = mView.findViewById(R.id.tl_back);
        mTvTitle = mView.findViewById(R.id.tv_top_title);
        mIvMenu = mView.findViewById(R.id.iv_top_right);
        mTvMenu = mView.findViewById(R.id.tv_top_menu);
        mRightViewGroup = mView.findViewById(R.id.ll_right);
        mToolParentView = mView.findViewById(R.id.ll_tool_bar_parent);
        mWebTopMarginView = mView.findViewById(R.id.web_view_top_margin);

        mStatusPlaceholder = mView.findViewById(R.id.status_bar);
        mStatusPlaceholder.setAlpha(1f);
        mToolbarStatusPlaceholder = mView.findViewById(R.id.toolbar_status_bar);
        mToolbarStatusPlaceholder.setAlpha(1f);

        mRlUpdateTip = mView.findViewById(R.id.il_update_tip);
        mIvUpdate = mView.findViewById(R.id.iv_update);
        mIvLight = mView.findViewById(R.id.iv_light);

        mWebView.setVisibility(VISIBLE);
        mRlUpdateTip.setVisibility(GONE);

        // Needs mWebView for the third-party cookie setting, so it runs after the lookups.
        syncCookie();
    }

    /**
     * Turns a page-supplied color string into a color int, or null when it is empty or cannot be
     * parsed; callers keep the current color on null. A missing leading # is added and 3- or
     * 4-digit forms are widened: abc becomes #abc, then #aabbcc, and 8abc becomes #88aabbcc.
     * transparent is the only name accepted; red becomes #red, widens to #rreedd and fails to
     * parse, giving null.
     */
    private Integer getFormatColor(String color) {
        if (TextUtils.isEmpty(color)) {
            return null;
        }
        if ("transparent".equals(color)) {
            return Color.TRANSPARENT;
        }
        Integer ret;
        try {
            if (color.charAt(0) != '#') {
                color = "#" + color;
            }
            // expand short forms (#rgb / #argb) by doubling each digit
            if (color.length() == 4 || color.length() == 5) {
                StringBuilder sb = new StringBuilder();
                sb.append("#");
                for (int i = 1; i < color.length(); i++) {
                    char cc = color.charAt(i);
                    sb.append(cc).append(cc);
                }
                color = sb.toString();
            }
            logDefault(TAG, "getFormatColor" + color);
            // parseColor throws for bad hex digits or lengths other than #rrggbb and #aarrggbb;
            // the catch below turns that into null.
            ret = Color.parseColor(color);
        } catch (Exception e) {
            logDefault(TAG, e.getMessage());
            ret = null;
        }

        return ret;
    }

    /**
     * Enables cookies, including third-party cookies for this web view. The stored pid and gid
     * become cookies only when non-empty, while the version cookie is set on every call. flush
     * writes them to storage so the first page load sees them.
     */
    private void syncCookie() {
        CookieManager manager = CookieManager.getInstance();
        manager.setAcceptCookie(true);
        manager.setAcceptThirdPartyCookies(mWebView, true);
        String pid = AppPreferences.getPreferences("business.setting").getString(KEY_PID, "");
        String gid = AppPreferences.getPreferences("business.setting").getString(KEY_GID, "");
        if (!TextUtils.isEmpty(pid)) {
            manager.setCookie(".company.example", KEY_PID + "=" + pid);
        }
        if (!TextUtils.isEmpty(gid)) {
            manager.setCookie(".company.example", KEY_GID + "=" + gid);
        }
        manager.setCookie(".company.example", "grayVersion=P_a_" + DeviceInfo.getVersionName());
        manager.flush();
    }

    private static final String KEY_PID = "pid";
    private static final String KEY_GID = "gid";
    private static final String BUSINESS_SETTING = "business.setting";

    public DWebView getWebView() {
        return mWebView;
    }

    /**
     * Reads the display density from the host activity on each call; with no activity attached,
     * the metrics are never filled and their unfilled density is returned.
     */
    private float getDensity() {
        DisplayMetrics dm = new DisplayMetrics();
        if (mFragment.getActivity() != null) {
            mFragment.getActivity().getWindowManager().getDefaultDisplay().getMetrics(dm);
        }

        return dm.density;
    }

    private String getImage() {
        if (getDensity() >= 2.5f) {
            return "@3x.png";
        } else {
            return "@2x.png";
        }
    }


    /**
     * Applies a RightMenuResp from the page. When the config supplies a custom toolbar view, the
     * request goes only to its callback, if any, and the built-in menu views stay untouched.
     * Otherwise an image URL wins over a title, and with neither, both menu views are hidden. A
     * null result hides both.
     */
    public void navRightButton(Object result) {
        if (mWebViewConfig != null && mWebViewConfig.getToolBarView() != null) {
            if (mWebViewConfig.getCustomToolBarCallBack() != null) {
                mWebViewConfig.getCustomToolBarCallBack().navRightButton(result);
            }
            return;
        }
        if (result == null) {
            mIvMenu.setVisibility(GONE);
            mTvMenu.setVisibility(GONE);
            return;
        }
        // A non-null result must be a RightMenuResp, or the cast fails.
        RightMenuResp rightMenuResp = (RightMenuResp) result;
        logDefault(TAG, "navRightButton " + rightMenuResp.toString());
        if (!TextUtils.isEmpty(rightMenuResp.imageURL)) {

            mTvMenu.setVisibility(GONE);
            if (rightMenuResp.animated) {
                mIvMenu.setVisibility(VISIBLE);

            } else {
                mIvMenu.setVisibility(VISIBLE);
            }
            LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
            // Requested sizes are doubled into pixels without reading density: a 30 by 20 request
            // gives 60 by 40 px. With no size the image is 80 by 60 px.
            if (rightMenuResp.size != null) {
                layoutParams.width = rightMenuResp.size.width * 2;
                layoutParams.height = rightMenuResp.size.height * 2;
            } else {
                layoutParams.width = 80;
                layoutParams.height = 60;
            }
            mIvMenu.setLayoutParams(layoutParams);

            // The current image, or the default search icon if there is none, shows while the URL
            // loads and again if loading fails.
            Drawable placeholderDrawable = mIvMenu.getDrawable();
            if (placeholderDrawable == null) {
                placeholderDrawable = mIvMenu.getContext().getResources().getDrawable(R.drawable.icon_search_white);
            }

            Glide.with(mFragment.getContext())
                    .load(rightMenuResp.imageURL)
                    .placeholder(placeholderDrawable)
                    .error(placeholderDrawable)
                    .into(mIvMenu);

        } else if (!TextUtils.isEmpty(rightMenuResp.title)) {
            mIvMenu.setVisibility(GONE);

            if (rightMenuResp.animated) {
                mTvMenu.setVisibility(VISIBLE);
            } else {
                mTvMenu.setVisibility(VISIBLE);
            }

            mTvMenu.setText(rightMenuResp.title);
            // Both style colors parse in one try. A bad background color leaves the already
            // applied text color in place, and a bad text color skips the background too.
            if (rightMenuResp.style != null) {
                try {
                    mTvMenu.setTextColor(Color.parseColor(rightMenuResp.style.color));
                    mTvMenu.setBackgroundColor(Color.parseColor(rightMenuResp.style.backgroundColor));
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
            // Without a size the text view keeps its current layout params.
            if (rightMenuResp.size != null) {
                LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
                layoutParams.width = rightMenuResp.size.width * 2;
                layoutParams.height = rightMenuResp.size.height * 2;
                mTvMenu.setLayoutParams(layoutParams);
            }
        } else {
            if (rightMenuResp.animated) {
                if (mIvMenu.getVisibility() == VISIBLE) {
                    mIvMenu.setVisibility(GONE);
                }
                if (mTvMenu.getVisibility() == VISIBLE) {
                    mTvMenu.setVisibility(GONE);
                }
            } else {
                mIvMenu.setVisibility(GONE);
                mTvMenu.setVisibility(GONE);
            }
        }
    }


    /**
     * Same routing as navRightButton, but for the back button: the image URL gets a density
     * suffix, and sizes are scaled by density instead of doubled.
     */
    public void navLeftButton(Object result) {
        if (mWebViewConfig != null && mWebViewConfig.getToolBarView() != null) {
            if (mWebViewConfig.getCustomToolBarCallBack() != null) {
                mWebViewConfig.getCustomToolBarCallBack().navLeftButton(result);
            }
            return;
        }
        if (result == null) {
            mIvBack.setVisibility(GONE);
            mTvBack.setVisibility(GONE);

            return;
        }
        LeftMenuResp leftMenuResp = (LeftMenuResp) result;
        logDefault(TAG, "navLeftButton " + leftMenuResp.toString());
        if (!TextUtils.isEmpty(leftMenuResp.getImageURL())) {
            mIvBack.setVisibility(VISIBLE);
            mTvBack.setVisibility(GONE);
            // Reuses the image view's own params, so its parent must be a RelativeLayout. A 24 by
            // 24 request on a density 3 screen gives 72 by 72 px; no size gives 40 by 40 scaled
            // the same way.
            RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) mIvBack.getLayoutParams();
            if (leftMenuResp.getSize() != null) {
                layoutParams.width = (int) (leftMenuResp.getSize().getWidth() * getDensity());
                layoutParams.height = (int) (leftMenuResp.getSize().getHeight() * getDensity());
            } else {
                layoutParams.width = (int) (getDensity() * 40);
                layoutParams.height = (int) (getDensity() * 40);
            }
            mIvBack.setLayoutParams(layoutParams);

            Drawable placeholderDrawable = mIvBack.getDrawable();
            if (placeholderDrawable == null) {
                placeholderDrawable = mIvBack.getContext().getResources().getDrawable(R.drawable.common_icon_back);
            }

            Glide.with(mFragment.getContext())
                    .load(leftMenuResp.getImageURL() + getImage())
                    .placeholder(placeholderDrawable)
                    .error(placeholderDrawable)
                    .into(mIvBack);

        } else if (!TextUtils.isEmpty(leftMenuResp.getTitle())) {
            mIvBack.setVisibility(GONE);
            mTvBack.setVisibility(VISIBLE);
            mTvBack.setText(leftMenuResp.getTitle());
            RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
            if (leftMenuResp.getSize() != null) {
                layoutParams.width = (int) (leftMenuResp.getSize().getWidth() * getDensity());
                layoutParams.height = (int) (leftMenuResp.getSize().getHeight() * getDensity());
                mTvBack.setLayoutParams(layoutParams);
            }
        } else {
            mIvBack.setVisibility(GONE);
            mTvBack.setVisibility(GONE);
        }
    }

    public View getRightViewGroup() {
        return mRightViewGroup;
    }

    /**
     * Returns the left group that holds the back image and text.
     */
    public View getTopView() {
        return mLeftViewGroup;
    }

    /**
     * Sets only the built-in toolbar's background: transparent when the page asks for translucent,
     * white for null or otherwise. The status placeholders keep their colors.
     */
    public void navStyle(Object result) {
        if (mFragment == null) {
            return;
        }
        if (result == null) {
            mToolbar.setBackgroundColor(mFragment.getResources().getColor(R.color.white));
        } else {
            ToolbarStyleResp styleResponse = (ToolbarStyleResp) result;
            if (styleResponse.translucent) {
                mToolbar.setBackgroundColor(mFragment.getResources().getColor(R.color.transparent));
            } else {
                mToolbar.setBackgroundColor(mFragment.getResources().getColor(R.color.white));
            }
        }
    }

    /** Shows or hides the toolbar as a ToolbarResp asks; null shows it. */
    public void navHidden(Object result) {
        // Passes the current status mode back in, so only toolbar visibility and the toolbar
        // placeholder change.
        updateStatusAndToolBar(mStatusBarStatus, result != null && ((ToolbarResp) result).hidden);
    }

    /**
     * Null or an empty title hides the title view; otherwise the text is shown, bold when
     * titleBold is set.
     */
    public void navTitle(Object result) {
        if (result == null) {
            mTvTitle.setVisibility(GONE);
        } else {
            TitleResp titleResp = (TitleResp) result;
            if (!TextUtils.isEmpty(titleResp.title)) {
                mTvTitle.setVisibility(VISIBLE);
                mTvTitle.setText(titleResp.title);
                mTvTitle.setTypeface(titleResp.titleBold ? Typeface.DEFAULT_BOLD : Typeface.DEFAULT);
            } else {
                mTvTitle.setVisibility(GONE);
            }
        }
    }

    /**
     * Applies a full navigation setting in a fixed order: title text, the custom toolbar's title
     * callback, background colors, status mode with toolbar visibility, then title attributes
     * last, so they override the bold flag set at the top. A null resp hides the title, gives the
     * callback an empty title, leaves colors alone, and resets the mode to NULL with the toolbar
     * shown.
     */
    public void naviSetting(ToolbarSettingResp resp) {
        logDefault("ViewManager", "naviSetting" + (resp == null ? "null" : resp.toString()));
        if (resp != null && !TextUtils.isEmpty(resp.getTitle())) {
            mTvTitle.setVisibility(VISIBLE);
            mTvTitle.setText(resp.getTitle());
            mTvTitle.setTypeface(resp.isTitleBold() ? Typeface.DEFAULT_BOLD : Typeface.DEFAULT);
        } else {
            mTvTitle.setVisibility(GONE);
        }
        if (mWebViewConfig != null && mWebViewConfig.getCustomToolBarCallBack() != null) {
            mWebViewConfig.getCustomToolBarCallBack().navTitle(resp == null || TextUtils.isEmpty(resp.getTitle()) ? "" : resp.getTitle());
        }
        ToolbarSettingResp.Style style = resp == null ? null : resp.getStyle();
        updateStatusAndToolBarBgColor(style);
        StatusBarStatus status = getStatusBarStatus(style);
        updateStatusAndToolBar(status, resp == null ? false : resp.isHidden());
        ToolbarSettingResp.Style.TitleAttribute attribute = style == null ? null : style.getTitleAttribute();
        if (attribute != null) {
            // An invalid titleAttribute color is skipped and the current text color is kept.
            Integer titleColor = getFormatColor(attribute.getColor());
            if (titleColor != null) {
                mTvTitle.setTextColor(titleColor);
            }
            mTvTitle.setTypeface(TextUtils.equals(attribute.getFontWeight(), "Bold") ? Typeface.DEFAULT_BOLD : Typeface.DEFAULT);
            // setTextSize with one argument takes scaled pixels, so the font size is read as sp.
            mTvTitle.setTextSize(attribute.getFontSize());
        }
    }

    /**
     * contentInsetTop takes priority over contentInsetSafe; with neither, or with no style, the
     * mode is NULL.
     */
    private StatusBarStatus getStatusBarStatus(ToolbarSettingResp.Style style) {
        StatusBarStatus status = StatusBarStatus.NULL;
        if (style != null) {
            if (style.isContentInsetTop()) {
                status = StatusBarStatus.TOP;
            } else if (style.isContentInsetSafe()) {
                status = StatusBarStatus.SAFE;
            }
        }
        return status;
    }


    /**
     * Passes the negation of isLightStatusBar to the screen helper, and does nothing while no
     * activity is attached.
     */
    public void styleBarStyle(StatusBarResp response) {
        logDefault("ViewManager", "styleBarStyle response " + response);
        if (mFragment.getActivity() != null) {
            ScreenUtils2.setStatusBarMode(mFragment.getActivity(), false, !response.isLightStatusBar());
        }
    }

    /**
     * Modes read by updateStatusAndToolBar: TOP hides the status placeholder; NULL shows it plus
     * the top margin view; SAFE shows the status placeholder and hides the margin.
     */
    public enum StatusBarStatus implements Serializable {
        NULL, SAFE, TOP
    }

    /**
     * The last applied mode. navHidden and the custom toolbar layout listener reuse it, so
     * toggling toolbar visibility does not change the mode.
     */
    private StatusBarStatus mStatusBarStatus = StatusBarStatus.NULL;

    /**
     * Returns the chrome to its default look before a non-bridge page title is applied: NULL mode
     * with the toolbar shown, white backgrounds, menus hidden and the title visible. With a custom
     * toolbar callback, the callback is reset instead of the built-in toolbar; the toolbar
     * placeholder is whitened in both cases.
     */
    public void resetStatusAndToolBar() {
        //重置statusbar
        updateStatusAndToolBar(StatusBarStatus.NULL, false);
        if (mWebViewConfig != null && mWebViewConfig.getCustomToolBarCallBack() != null) {
            //重置背景颜色
            mWebViewConfig.getCustomToolBarCallBack().setBackgroundColor(Color.WHITE);
            mWebViewConfig.getCustomToolBarCallBack().resetToolBarStyle();
        } else {
            mToolbar.setBackgroundColor(Color.WHITE);
        }
        mToolbarStatusPlaceholder.setBackgroundColor(Color.WHITE);
        mIvMenu.setVisibility(GONE);
        mTvMenu.setVisibility(GONE);
        mTvTitle.setVisibility(VISIBLE);
    }


    /**
     * Stores the mode, then recomputes visibility of the status placeholder, top margin, active
     * toolbar (custom or built-in) and toolbar placeholder. The toolbar placeholder appears only
     * when the toolbar is shown and the status placeholder is gone, which happens only in TOP
     * mode. TOP with a shown toolbar makes it visible, while SAFE shows the status placeholder and
     * hides the toolbar placeholder.
     */
    private void updateStatusAndToolBar(StatusBarStatus status, boolean hiddenToolBar) {
        mStatusBarStatus = status;
        logDefault("ViewManager", "updateStatusAndToolBar status " + status + " hiddenToolBar: " + hiddenToolBar);
        mStatusPlaceholder.setVisibility(mStatusBarStatus == StatusBarStatus.TOP ? GONE : View.VISIBLE);
        mWebTopMarginView.setVisibility(mStatusBarStatus == StatusBarStatus.NULL ? View.VISIBLE : View.GONE);
        if (mWebViewConfig != null && mWebViewConfig.getToolBarView() != null) {
            mWebViewConfig.getToolBarView().setVisibility(hiddenToolBar ? View.GONE : View.VISIBLE);
            mToolbarStatusPlaceholder.setVisibility(mWebViewConfig.getToolBarView().getVisibility() == View.VISIBLE && mStatusPlaceholder.getVisibility() == View.GONE ? View.VISIBLE : View.GONE);
        } else {
            mToolbar.setVisibility(hiddenToolBar ? View.GONE : View.VISIBLE);
            mToolbarStatusPlaceholder.setVisibility(mToolbar.getVisibility() == View.VISIBLE && mStatusPlaceholder.getVisibility() == View.GONE ? View.VISIBLE : View.GONE);
        }


        logDefault("ViewManager", "updateStatusAndToolBar " +
                "mToolbar: " + mToolbar.getHeight() + (mToolbar.getVisibility() == View.VISIBLE) + " \n "
                + "mStatusPlaceholder: " + (mStatusPlaceholder.getVisibility() == View.VISIBLE) + "\n "
                + "mToolbarStatusPlaceholder: " + (mToolbarStatusPlaceholder.getVisibility() == View.VISIBLE)
        );
    }

    /**
     * Applies three style colors in sequence so the later, narrower ones win. backgroundColor
     * paints the toolbar, custom callback and both placeholders; navigationBarBackgroundColor then
     * repaints only the toolbar side; statusBarBackgroundColor repaints only the placeholders.
     * With backgroundColor fff and navigationBarBackgroundColor 000, the toolbar ends black and
     * the placeholders white. Unparsable colors are skipped.
     */
    private void updateStatusAndToolBarBgColor(ToolbarSettingResp.Style style) {
        if (style == null) {
            return;
        }

        Integer contentBg = getFormatColor(style.getBackgroundColor());
        if (contentBg != null) {
            mToolbar.setBackgroundColor(contentBg);
            if (mWebViewConfig != null && mWebViewConfig.getCustomToolBarCallBack() != null) {
                mWebViewConfig.getCustomToolBarCallBack().setBackgroundColor(contentBg);
            }
            mStatusPlaceholder.setBackgroundColor(contentBg);
            mToolbarStatusPlaceholder.setBackgroundColor(contentBg);
        }

        Integer naBg = getFormatColor(style.getNavigationBarBackgroundColor());
        if (naBg != null) {
            mToolbar.setBackgroundColor(naBg);
            if (mWebViewConfig != null && mWebViewConfig.getCustomToolBarCallBack() != null) {
                mWebViewConfig.getCustomToolBarCallBack().setBackgroundColor(naBg);
            }
        }

        Integer statusBg = getFormatColor(style.getStatusBarBackgroundColor());
        if (statusBg != null) {
            mStatusPlaceholder.setBackgroundColor(statusBg);
            mToolbarStatusPlaceholder.setBackgroundColor(statusBg);
        }
    }

    /**
     * Null or an empty title hides the watermark; otherwise the title becomes the watermark text.
     */
    public void setWatermarker(TitleResp rep) {
        if (rep == null) {
            mWaterMark.setVisibility(GONE);
            return;
        }
        if (!TextUtils.isEmpty(rep.title)) {
            mWaterMark.setVisibility(VISIBLE);
            mWaterMark.setText(rep.title);
        } else {
            mWaterMark.setVisibility(GONE);
        }
    }

    /**
     * Forwards each script event, with this manager as source, to the shared callback registry.
     */
    @Override
    public void jsCallEvent(String event, Object data, Object resp) {
        WebViewCallbacks.notifyEvent(this, event, data, resp);
    }

    /**
     * Only a failed T3Open call reacts here, by showing the update prompt; other failed event
     * names are ignored.
     */
    @Override
    public void jsCallNativeError(String event) {
        if (!TextUtils.isEmpty(event)) {
            if (event.equals("T3Open")) {
                handleUpdateTips();
            }
        }
    }

    /**
     * Replaces the page with the update tip and starts its two animations. The update image then
     * opens a fixed store page, first in a specific system browser activity and, if that does not
     * resolve, in any app handling the view intent. If neither resolves, the tap only records
     * tracking. The guard skips everything if any view or the fragment is missing.
     */
    private void handleUpdateTips() {
        if (mWebView != null && mRlUpdateTip != null && mIvUpdate != null && mIvLight != null && mFragment != null) {
            mWebView.setVisibility(GONE);
            mRlUpdateTip.setVisibility(VISIBLE);
            Animation animUpdate = AnimationUtils.loadAnimation(AppContext.get(), R.anim.but_update_anim);
            mIvUpdate.startAnimation(animUpdate);
            Animation animLight = AnimationUtils.loadAnimation(AppContext.get(), R.anim.but_light_anim);
            mIvLight.startAnimation(animLight);
            mIvUpdate.setOnClickListener(v -> {
                Intent intent = new Intent(Intent.ACTION_VIEW);
                Uri content_url = Uri.parse("https://a.app.qq.com/o/simple.jsp?pkgname=com.briletia.passenger");
                intent.setData(content_url);
                // Copies the intent, so the browser-specific class name set next does not carry
                // into the fallback intent.
                Intent browserIntent = new Intent(intent);
                browserIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                browserIntent.setClassName("com.android.browser", "com.android.browser.BrowserActivity");
                if (mFragment.getActivity().getPackageManager().resolveActivity(browserIntent, 0) != null) {
                    mFragment.getActivity().startActivity(browserIntent);
                } else if (mFragment.getActivity().getPackageManager().resolveActivity(intent, 0) != null) {
                    intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    mFragment.getActivity().startActivity(intent);
                }
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            });
        }
    }

    /**
     * Progress is pushed only while the bar is visible, so callbacks arriving after onPageFinished
     * or onReceivedError hid it are dropped.
     */
    @Override
    public void onProgressChanged(WebView view, int newProgress) {
        if (mProgressBar.getVisibility() == View.VISIBLE) {
            mProgressBar.setProgress(newProgress);
        }
    }


    /**
     * A reload and a page start both make the bar visible again for the next progress updates.
     */
    @Override
    public void onPageReload() {
        mProgressBar.setVisibility(View.VISIBLE);
    }

    @Override
    public void onPageStarted(WebView view) {
        mProgressBar.setVisibility(View.VISIBLE);
    }

    /**
     * 界面加载完成的时候实现回调
     */
    @Override
    public void onPageFinished(WebView view) {
        // The empty view is cleared only when no error was seen during this load; the flag is then
        // reset for the next load.
        mProgressBar.setVisibility(GONE);
        if (!isLoadError) {
            mEmptyView.showNullView();
        }
        isLoadError = false;
        // A toolbar hidden by the host is left alone, skipping the reset and title below.
        if (mNativeMethodObject != null && mNativeMethodObject.isToolbarHide()) {
            return;
        }

        // The bridge check answers through a callback. When the page uses the bridge, it drives
        // the toolbar itself, so no reset or title is applied.
        mWebView.checkIfUseDsBridge(b -> {
            logDefault(TAG, "onPageFinished" + b);
            if (b) {
                return;
            }
            String title = view.getTitle();
            resetStatusAndToolBar();
            // Blank titles, titles starting with http and titles containing about:blank are not
            // shown; a title the host marked read-only is also kept.
            if (!TextUtils.isEmpty(title) && !title.startsWith("http") && !title.trim().equals("") && !title.trim().contains("about:blank")) {
                if (mNativeMethodObject == null || !mNativeMethodObject.isTitleOnlyRead()) {
                    mTvTitle.setText(title);
                }
            }
        });


    }

    /**
     * Marks the load as failed so onPageFinished won't clear the error view, and hides the
     * progress bar. Codes -8, -6 and -2 pick the network-error view, and any other code picks the
     * load-error view; nothing shows while no listener is set.
     */
    @Override
    public void onReceivedError(WebView view, int errorCode) {
        isLoadError = true;
        mProgressBar.setVisibility(GONE);
        if (errorCode == -8 || errorCode == -6 || errorCode == -2) {
            if (mEmptyViewListener != null) {
                mEmptyViewListener.showNetErrorView();
            }
        } else {
            if (mEmptyViewListener != null) {
                mEmptyViewListener.showLoadErrorView();
            }
        }
    }


    /**
     * Must be called before initToolBar for a custom toolbar or empty view from the config to be
     * installed.
     */
    public void setWebViewConfig(WebViewConfig webViewConfig) {
        mWebViewConfig = webViewConfig;
    }

    /**
     * Applies host options once: cache mode, status mode with toolbar visibility, the empty view,
     * and progress and watermark settings. With a custom toolbar view in the config, the built-in
     * toolbar is hidden, the custom one is added, and the method returns before any built-in
     * toolbar option below. A null object does nothing, leaving no empty view listener set.
     */
    public void initToolBar(NativeMethodObject nativeMethodObject) {
        if (nativeMethodObject == null) {
            return;
        }
        this.mNativeMethodObject = nativeMethodObject;
        if (nativeMethodObject.isUseCache()) {
            mWebView.getSettings().setCacheMode(WebSettings.LOAD_CACHE_ELSE_NETWORK);
        } else {
            mWebView.getSettings().setCacheMode(WebSettings.LOAD_NO_CACHE);
        }

        // A mode missing from the host options falls back to NULL.
        mStatusBarStatus = nativeMethodObject.getStatusBarStatus();
        if (mStatusBarStatus == null) {
            mStatusBarStatus = StatusBarStatus.NULL;
        }
        updateStatusAndToolBar(mStatusBarStatus, nativeMethodObject.isToolbarHide());
        initEmptyView();
        setInitData(nativeMethodObject);


        // The layout listener waits for the first pass that gives the custom toolbar a positive
        // height, then copies that height to the top margin view. It removes itself so this runs
        // once, and reapplies visibility with the mode current at that time.
        if (mWebViewConfig != null && mWebViewConfig.getToolBarView() != null) {
            mToolbar.setVisibility(GONE);
            mToolParentView.addView(mWebViewConfig.getToolBarView());
            mWebViewConfig.getToolBarView().getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
                @Override
                public void onGlobalLayout() {
                    int realHeight = mWebViewConfig.getToolBarView().getHeight();
                    if (realHeight > 0) {
                        ViewGroup.LayoutParams params = mWebTopMarginView.getLayoutParams();
                        params.height = realHeight;
                        mWebTopMarginView.setLayoutParams(params);
                        mWebViewConfig.getToolBarView().getViewTreeObserver().removeOnGlobalLayoutListener(this);
                        updateStatusAndToolBar(mStatusBarStatus, nativeMethodObject.isToolbarHide());
                    }
                }
            });
            return;
        }

        // Zero in these host fields means unset, so a fully transparent color of 0 cannot be
        // requested this way.
        if (nativeMethodObject.getToolbarColor() != 0) {
            mToolbar.setBackgroundColor(nativeMethodObject.getToolbarColor());
            mStatusPlaceholder.setBackgroundColor(nativeMethodObject.getToolbarColor());
            mToolbarStatusPlaceholder.setBackgroundColor(nativeMethodObject.getToolbarColor());
        }
        if (nativeMethodObject.getToolbarHeight() != 0) {
            // The toolbar height in pixels also becomes the top margin height, so the page starts
            // below the toolbar; the margin gets RelativeLayout params, which requires a
            // RelativeLayout parent.
            LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
            layoutParams.height = nativeMethodObject.getToolbarHeight();
            layoutParams.width = LinearLayout.LayoutParams.MATCH_PARENT;
            mToolbar.setLayoutParams(layoutParams);
            mWebTopMarginView.setLayoutParams(new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, nativeMethodObject.getToolbarHeight()));
        }
        if (!TextUtils.isEmpty(nativeMethodObject.getTitleText())) {
            mTvTitle.setText(nativeMethodObject.getTitleText());
        }
        if (nativeMethodObject.getTitleSize() != 0) {
            mTvTitle.setTextSize(nativeMethodObject.getTitleSize());
        }
        if (nativeMethodObject.getTitleColor() != 0) {
            mTvTitle.setTextColor(nativeMethodObject.getTitleColor());
        }
        if (nativeMethodObject.getBackDrawable() != 0) {
            mIvBack.setImageResource(nativeMethodObject.getBackDrawable());
        }
        // The show flags only make menus visible; they never hide a menu already shown.
        if (nativeMethodObject.isRightIvMenuShow()) {
            mIvMenu.setVisibility(VISIBLE);
        }
        if (nativeMethodObject.getRightMenuDrawable() != 0) {
            mIvMenu.setImageResource(nativeMethodObject.getRightMenuDrawable());
        }
        if (nativeMethodObject.isRightTvMenuShow()) {
            mTvMenu.setVisibility(VISIBLE);
        }
        if (!TextUtils.isEmpty(nativeMethodObject.getRightMenuText())) {
            mTvMenu.setText(nativeMethodObject.getRightMenuText());
        }


    }

    /**
     * Tints the progress drawable and sets its pixel height when those values are given, then
     * shows or hides the watermark from its flag. Watermark text is applied whether or not the
     * watermark is shown.
     */
    private void setInitData(NativeMethodObject nativeMethodObject) {
        if (nativeMethodObject == null) {
            return;
        }
        if (nativeMethodObject.getProgressColor() != 0) {
            mProgressBar.getProgressDrawable().setColorFilter(nativeMethodObject.getProgressColor(), PorterDuff.Mode.SRC_IN);
        }
        if (nativeMethodObject.getProgressHeight() != 0) {
            ViewGroup.LayoutParams layoutParams = mProgressBar.getLayoutParams();
            layoutParams.height = nativeMethodObject.getProgressHeight();
            layoutParams.width = ViewGroup.LayoutParams.MATCH_PARENT;
            mProgressBar.setLayoutParams(layoutParams);
        }
        if (nativeMethodObject.isWaterMarkerShow()) {
            mWaterMark.setVisibility(VISIBLE);
        } else {
            mWaterMark.setVisibility(GONE);
        }
        if (!TextUtils.isEmpty(nativeMethodObject.getWaterMarkerText())) {
            mWaterMark.setText(nativeMethodObject.getWaterMarkerText());
        }
    }


    /**
     * Picks who handles empty and error states. A config empty view is sized to fill its new
     * parent and detached from any old parent by clearing that parent's children. It is then added
     * beside the built-in empty view, which is told to show nothing, and the config's listener,
     * possibly null, takes over. Without a config view, the built-in EmptyView is the listener.
     * Either way, the chosen listener gets the web view and starts in the null state.
     */
    private void initEmptyView() {
        if (mWebViewConfig != null && mWebViewConfig.getEmptyView() != null) {
            FrameLayout.LayoutParams layoutParams = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT);
            mWebViewConfig.getEmptyView().setLayoutParams(layoutParams);
            if (mWebViewConfig.getEmptyView().getParent() != null) {
                ((ViewGroup) mWebViewConfig.getEmptyView().getParent()).removeAllViews();
            }
            ((ViewGroup) mEmptyView.getParent()).addView(mWebViewConfig.getEmptyView());
            mEmptyView.showNullView();
            mEmptyViewListener = mWebViewConfig.getEmptyViewListener();
        } else {
            mEmptyViewListener = mEmptyView;
        }
        if (mEmptyViewListener != null) {

            mEmptyViewListener.emptyViewInit(mWebView);

        }
        if (mEmptyViewListener != null) {
            mEmptyViewListener.showNullView();
        }
    }


}
