/*
 * Picks the app-store attribution source for the current device and hands the caller's
 * IGetTrackCallback to it. Huawei devices query through HuaweiAppMarketManager.getTrackInfo, OPPO
 * devices through OppoAppMarketManager.getTrackRef with the callback wrapped in TrackInfoFallback,
 * and any other device gets null at once, on the calling thread.
 */
package com.t3.upgrade.market;

import android.content.Context;

import androidx.annotation.NonNull;

import com.t3.upgrade.callback.IGetTrackCallback;

import app.log.CommonUtilsKt;
import app.common.AppCommonUtils;
import app.upgrade.market.TrackInfoFallback;

/**
 * 应用商店渠道管理
 */
public class AppMarketManager {

    private AppMarketManager() {

    }

    /**
     * Lazily built singleton: the holder class creates the instance on first access.
     */
    public static AppMarketManager getInstance() {
        return Holder.instance;
    }

    public static class Holder {
        private final static AppMarketManager instance = new AppMarketManager();

        private Holder() {
        }
    }

    private static final String TAG = "AppMarketManager";

    public void getTrackInfo(@NonNull Context context, @NonNull final IGetTrackCallback callback) {

        if (AppCommonUtils.isHuaweiDevice()) {
            CommonUtilsKt.logDefault(TAG, "huawei, start getTrackInfo.");
            HuaweiAppMarketManager.getInstance().getTrackInfo(context, callback);
        } else if (AppCommonUtils.isOppoDevice()) {
            CommonUtilsKt.logDefault(TAG, "oppo, start getTrackRef.");
            OppoAppMarketManager.getInstance().getTrackRef(context, new TrackInfoFallback(callback, context));
        } else {
            callback.getTrackInfo(null);
        }
    }
}
