/*
 * Fetches app configuration from the server, stores its dictionary and theme icon data, and
 * refreshes the cached launch image when its URL changes. updateConfig stores the listener and
 * starts requestConfig, which retries failed requests and hands successful responses to parseData.
 * parseData writes the values to shared storage and may start an image download. Each early exit,
 * the catch block and the download's onComplete end in configUpdateComplete, which notifies the
 * listener and then clears it, so one updateConfig call produces at most one completion.
 */
package com.t3.upgrade;

import android.text.TextUtils;

import com.google.gson.Gson;
import com.t3.network.common.ModelNetMap;
import com.t3.network.common.NetHeader;
import com.t3.upgrade.cache.T3OrionSpUtils;
import com.t3.upgrade.callback.IConfigUpdateListener;
import com.t3.upgrade.constant.AppConstants;
import com.t3.upgrade.entity.LaunchImg;

import app.common.AppCommonUtils;
import app.common.ScreenUtils2;
import app.net.RequestDispatcher;
import app.net.callback.DownloadProtocol;
import app.net.callback.DownloadStatus;
import app.net.callback.NetCallback;
import app.log.CommonUtilsKt;

import java.io.File;
import java.util.HashMap;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;
import org.json.JSONObject;

/**
 * 信息更新任务
 */
public class UpdateConfigTask {

    private IConfigUpdateListener mListener;

    private RequestDispatcher mNetProvider;

    /**
     * Counts retries of the config request for the current updateConfig call; it is reset there
     * and raised in onError.
     */
    private int retryCount = 0;

    /**
     * Allows two retries after the first failure, so at most three requests are sent: errors move
     * retryCount from 0 to 1 to 2, and the third error finishes the update.
     */
    private static final int MAX_RETRY_COUNT = 2;

    private final Gson gson = new Gson();

    public UpdateConfigTask(RequestDispatcher netProvider) {
        this.mNetProvider = netProvider;
    }

    /**
     * Clearing the listener after notifying it means a second call, for example from the catch
     * block, reports nothing more.
     */
    private void configUpdateComplete() {
        if (mListener != null) {
            mListener.complete();
            mListener = null;
        }
    }

    /**
     * 解析结果
     */
    private void parseData(Object data) {
        try {
            JSONObject root = new JSONObject(data.toString());
            // The payload sits under "data" and is parsed again as its own object; a missing key
            // throws and ends the update through the catch block.
            JSONObject dataJson = new JSONObject(root.get("data").toString());
            //1、保存字典信息
            Object dic = dataJson.opt("dictionaryList");
            if (dic != null) {
                T3OrionSpUtils.getInstance().putString(T3OrionSpUtils.KEY_DICTIONARY_LIST, dic.toString());
            }

            //2、保存图标信息
            Object themeIcon = dataJson.opt("themeIcon");
            if (themeIcon != null) {
                T3OrionSpUtils.getInstance().putString(T3OrionSpUtils.KEY_THEME_ICON, themeIcon.toString());
            }

            //3、更新闪屏图片
            final Object launchImgObj = dataJson.opt("launchImg");
            if (launchImgObj == null) { // 图片字段空直接结束配置更新
                configUpdateComplete();
                return;
            }

            // The raw JSON of launchImg is kept in launchImgObj because that string, not the
            // parsed object, is what gets stored once the download succeeds.
            final LaunchImg launchImg = gson.fromJson(launchImgObj.toString(), LaunchImg.class);
            if (launchImg == null) {
                configUpdateComplete();
                return;
            }

            String newImgUrl = launchImg.getImgUrl();
            // The previously stored launch image supplies the URL to compare against; when none
            // can be read, localUrl stays null and any non-empty new URL is downloaded.
            LaunchImg oldLaunchImg = gson.fromJson(T3OrionSpUtils.getInstance().getString(T3OrionSpUtils.KEY_LAUNCH_IMG), LaunchImg.class);
            String localUrl = null;
            if (oldLaunchImg != null) {
                localUrl = oldLaunchImg.getImgUrl();
            }

            if (TextUtils.isEmpty(newImgUrl)) {//新图片地址为空，直接结束配置更新
                configUpdateComplete();
                return;
            }

            // Skipping a matching URL relies on KEY_LAUNCH_IMG being written only after a
            // successful download, so a failed download is tried again on the next update.
            if (newImgUrl.equals(localUrl)) { //相同的图片地址也不下载,直接结束配置更新
                configUpdateComplete();
                return;
            }

            // The image file is named after the MD5 of its URL, which lets the old file be found
            // again from the old URL alone.
            final String downloadFileName = AppCommonUtils.md5(newImgUrl);

            //旧图片地址的 md5 即旧缓存文件名，用于删除已经缓存过的png
            final String cacheFileName = AppCommonUtils.md5(localUrl);

            DownloadProtocol protocol = new DownloadProtocol(newImgUrl, new NetHeader(false), null, downloadFileName + ".png", T3UpgradeManager.LAUNCH_IMG_PATH);
            // A one-element array lets the anonymous callback change a flag that the enclosing
            // method declared as final.
            final boolean[] downSuccess = {false};
            mNetProvider.download(protocol, new NetCallback<DownloadStatus>() {
                @Override
                public void onStart(@NotNull String s) {
                    downSuccess[0] = true;
                }

                @Override
                public void onSuccess(@NotNull String s, int i, @Nullable DownloadStatus downloadStatus, @NotNull String s1) {
                    downSuccess[0] = true;
                }

                @Override
                public void onError(@NotNull String s, int i, @Nullable String s1) {
                    downSuccess[0] = false;
                }

                @Override
                public void onComplete(@NotNull String s) {
                    // Only when the download did not end in onError is the old file deleted and
                    // the new launch image JSON saved; the listener is notified in either case.
                    if (downSuccess[0]) {
                        File cache = new File(T3UpgradeManager.LAUNCH_IMG_PATH, cacheFileName + ".png");
                        if (cache.exists()) {
                            cache.delete();
                        }

                        //只有下载成功后才更新图片地址
                        T3OrionSpUtils.getInstance().putString(T3OrionSpUtils.KEY_LAUNCH_IMG, launchImgObj.toString());
                    }
                    configUpdateComplete();
                }

            });
        } catch (Exception e) {
            configUpdateComplete();
        }

    }

    /**
     * 更新配置请求
     */
    private void requestConfig() {
        ModelNetMap netMap = new ModelNetMap(AppConstants.API_PATH_APP_CONFIG);
        // Sends the screen width and height under launchImg alongside the query flags.
        netMap.put("isQueryAll", true);

        HashMap<String, Object> iconMap = new HashMap<>(2);
        iconMap.put("imgSizeWidth", ScreenUtils2.getScreenWidth());
        iconMap.put("imgSizeHeight", ScreenUtils2.getScreenHeight());
        netMap.put("launchImg", iconMap);

        netMap.put("needEncrypt", true);

        mNetProvider.request(netMap, new NetCallback<Object>() {
            @Override
            public void onStart(@NotNull String s) {

            }

            @Override
            public void onSuccess(@NotNull String s, int code, @Nullable Object appData, @NotNull String s1) {
                // A success callback whose code is not CODE_SUCCESS, or whose data is null, ends
                // the update without retrying.
                if (code == AppConstants.CODE_SUCCESS && appData != null) {
                    try {
                        parseData(appData);
                    } catch (Exception ignored) {
                    }
                } else {
                    configUpdateComplete();
                }
            }

            @Override
            public void onError(@NotNull String s, int i, @Nullable String s1) {
                // Only transport errors are retried, and each retry issues a fresh request through
                // the same method.
                if (retryCount < MAX_RETRY_COUNT) {
                    retryCount++;
                    requestConfig();
                } else {
                    configUpdateComplete();
                }
            }

            @Override
            public void onComplete(@NotNull String s) {

            }
        });
    }

    /**
     * Only detaches the listener: a request or download already running continues and still saves
     * its results, but no completion is reported.
     */
    public void cancelUpdateConfig() {
        if (mListener != null) {
            mListener = null;
        }
    }

    public void updateConfig(IConfigUpdateListener listener) {
        // Without a dispatcher nothing is requested and the listener is never called.
        if (mNetProvider == null) {
            CommonUtilsKt.logDefault("Orion: ", "param netProvider is null");
            return;
        }

        mListener = listener;

        // Resetting here gives every updateConfig call its full retry allowance.
        this.retryCount = 0; //可重复调用该方法

        requestConfig();
    }
}
