/*
 * Reads app-store attribution on Huawei devices from the store's content provider and keeps the
 * result in memory and, when complete, in T3OrionSpUtils. The singleton's constructor loads any
 * previously stored entity, and getTrackInfo returns that at once if present. Otherwise it runs a
 * HuaweiTrackQuery on an IO thread, turns the returned cursor into an AppMarketTrackEntity on the
 * main thread and passes the result, possibly null, to the callback; errors go to
 * TrackErrorCallback.
 */
package com.t3.upgrade.market;

import android.content.ContentResolver;
import android.content.Context;
import android.database.Cursor;
import android.text.TextUtils;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.t3.upgrade.cache.T3OrionSpUtils;
import com.t3.upgrade.callback.IGetTrackCallback;
import com.t3.upgrade.entity.AppMarketTrackEntity;
import app.util2.JsonUtils2;

import app.log.CommonUtilsKt;
import app.upgrade.market.HuaweiTrackQuery;
import app.upgrade.market.TrackErrorCallback;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 此Manger类，主要取出华为应用市场返回的渠道信息（下载时间，进入应用市场的时间，渠道id）
 */
public class HuaweiAppMarketManager {

    public static HuaweiAppMarketManager getInstance() {
        return HuaweiAppMarketManagerHolder.instance;
    }

    public static class HuaweiAppMarketManagerHolder {
        private static final HuaweiAppMarketManager instance = new HuaweiAppMarketManager();

        private HuaweiAppMarketManagerHolder() {
        }
    }

    @SuppressWarnings("all")
    private static final String PROVIDER_URI = "content://com.huawei.appmarket.commondata/item/5";

    private static final String TAG = "HuaweiAppMarketManager";

    /**
     * Shared by every call on the singleton; once non-null, later calls return it without
     * querying, even if it was never persisted.
     */
    private AppMarketTrackEntity mTrackInfo;

    @Nullable
    public void getTrackInfo(@NonNull Context context, @NonNull final IGetTrackCallback callback) {

        if (mTrackInfo != null) {
            callback.getTrackInfo(mTrackInfo);
            return;
        }

        ContentResolver resolver = context.getContentResolver();
        if (resolver == null) {
            callback.getTrackInfo(null);
            return;
        }

        // The query runs on Schedulers.io, while cursor handling, caching and the callback run on
        // the Android main thread.
        Observable.create(new HuaweiTrackQuery(resolver, context))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(cursor -> {
                    // The cursor is closed in finally so it is released even if reading columns
                    // throws.
                    try {
                        mTrackInfo = getTrackInfo(cursor);
                    } finally {
                        cursor.close();
                    }
                    // Only entities with both an external id and a task id are persisted; the task
                    // id is set only from the track JSON, so an entity built from the referrer
                    // column alone stays in memory but is not stored.
                    if (mTrackInfo != null && !TextUtils.isEmpty(mTrackInfo.getExternalId()) && !TextUtils.isEmpty(mTrackInfo.getTaskId())) {
                        T3OrionSpUtils.getInstance().putObject(KEY_HUAWEI_APP_MARKET_AD, mTrackInfo);
                    }
                    callback.getTrackInfo(mTrackInfo);
                }, new TrackErrorCallback(callback));
    }

    private static final String KEY_HUAWEI_APP_MARKET_AD = "key_huawei_app_market_ad";

    /**
     * Runs once, on first getInstance; a null read leaves mTrackInfo null so the first request
     * queries the provider.
     */
    private HuaweiAppMarketManager() {
        // 从本地缓存获取广告渠道信息
        Object object = T3OrionSpUtils.getInstance().getObject(KEY_HUAWEI_APP_MARKET_AD);
        mTrackInfo = (AppMarketTrackEntity) object;
    }


    /**
     * This channel type is appGallery
     */
    private static final int INDEX_REFERRER = 0;

    private static final int INDEX_ENTER_AG_TIME = 1;

    private static final int INDEX_START_DOWNLOAD_TIME = 2;

    private static final int INDEX_TRACK_ID = 4;

    private static final String KEY_TASK_ID = "taskid";
    private static final String KEY_CALLBACK = "callback";
    private static final String KEY_CHANNEL = "channel";

    @Nullable
    private AppMarketTrackEntity getTrackInfo(@Nullable Cursor cursor) {
        if (cursor == null) {
            return null;
        }

        cursor.moveToFirst();
        int columnCount = cursor.getColumnCount();
        // At least three columns are needed to read referrer, enter time and download time; with
        // fewer the store is treated as unsupported and null is returned.
        if (columnCount > INDEX_START_DOWNLOAD_TIME) {
            String referrer = cursor.getString(INDEX_REFERRER);
            String enterAgTime = cursor.getString(INDEX_ENTER_AG_TIME);
            String startDownloadTime = cursor.getString(INDEX_START_DOWNLOAD_TIME);
            CommonUtilsKt.logDefault(TAG, "referrer=" + referrer +
                    "\nenter appgallery time=" + enterAgTime +
                    "\ndownload time="+startDownloadTime
            );

            AppMarketTrackEntity trackEntity = new AppMarketTrackEntity();
            trackEntity.setChannelType("1");
            trackEntity.setExternalId(referrer);

            // The track column is read only when the cursor has at least five columns; column 3 is
            // never read.
            if (columnCount > INDEX_TRACK_ID) {
                String track = cursor.getString(INDEX_TRACK_ID);
                CommonUtilsKt.logDefault(TAG, "track id=" + track);
                trackEntity.setExtTrack(track);

                if (!TextUtils.isEmpty(track)) {
                    try {
                        // All three keys are read before any setter runs, so a missing key throws
                        // JSONException and leaves externalId as the referrer with no callback or
                        // task id; when all are present the channel replaces the referrer, e.g.
                        // {"channel":"c1","callback":"cb","taskid":"t1"} gives externalId c1 and
                        // taskId t1.
                        JSONObject jsonObject = new JSONObject(track);
                        String channel = jsonObject.getString(KEY_CHANNEL);
                        String callback = jsonObject.getString(KEY_CALLBACK);
                        String taskId = jsonObject.getString(KEY_TASK_ID);
                        trackEntity.setExternalId(channel);
                        trackEntity.setCallback(callback);
                        trackEntity.setTaskId(taskId);

                        CommonUtilsKt.logDefault(TAG, "trackInfo : " + JsonUtils2.INSTANCE.toJson(trackEntity));
                    } catch (JSONException e) {
                        CommonUtilsKt.logDefault(TAG, e.getMessage());
                    }
                }
            }

            return trackEntity;
        } else {
            CommonUtilsKt.logDefault(TAG, "appgallery not support");
            return null;
        }
    }
}
