/*
 * Reads app-store attribution on OPPO devices through a ContentProviderClient to the store's track
 * provider, offering two provider calls: getTrackInfo, whose Bundle carries a JSON wrapper around
 * the track reference, and getTrackRef, whose Bundle carries the reference directly. Both paths
 * share one in-memory entity that the constructor seeds from T3OrionSpUtils and return it at once
 * when set. Otherwise they call the provider on an IO thread, parse the reference JSON into an
 * entity, persist it when complete and report it, or null on any failure, to the callback.
 */
package com.t3.upgrade.market;

import android.annotation.SuppressLint;
import android.content.ContentProviderClient;
import android.content.ContentResolver;
import android.content.Context;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.t3.upgrade.cache.T3OrionSpUtils;
import com.t3.upgrade.callback.IGetTrackCallback;
import com.t3.upgrade.entity.AppMarketTrackEntity;
import app.util2.JsonUtils2;

import app.log.CommonUtilsKt;

import io.reactivex.Observable;
import io.reactivex.schedulers.Schedulers;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 此Manger类，主要取出OPPO应用商店返回的渠道信息
 */
public class OppoAppMarketManager {

    private static final String TAG = "OppoAppMarketManager";

    private static final String PROVIDER_URI = "content://com.heytap.market.TrackProvider";

    public static OppoAppMarketManager getInstance() {
        return Holder.instance;
    }

    public static class Holder {
        private static final OppoAppMarketManager instance = new OppoAppMarketManager();

        private Holder() {
        }
    }

    /**
     * Shared by both request methods; whichever sets it first answers every later call on this
     * singleton.
     */
    private AppMarketTrackEntity mTrackInfo;

    private static final String KEY_OPPO_APP_MARKET_AD = "key_oppo_app_market_ad";

    private OppoAppMarketManager() {
        // 从本地缓存获取广告渠道信息
        Object object = T3OrionSpUtils.getInstance().getObject(KEY_OPPO_APP_MARKET_AD);
        mTrackInfo = (AppMarketTrackEntity) object;
    }

    /**
     * Returns null when there is no resolver or no provider is registered for the URI; the caller
     * owns the returned client and must release it.
     */
    private ContentProviderClient getProviderClient(@NonNull Context context) {
        ContentResolver resolver = context.getContentResolver();
        if (resolver == null) {
            return null;
        }
        return resolver.acquireUnstableContentProviderClient(Uri.parse(PROVIDER_URI));
    }

    /**
     * Both parse paths end here. A missing adId or trackId becomes an empty string through
     * optString, giving an entity that is reported but not persisted; for example
     * {"adId":"a1","trackId":"t9"} yields channel type 2, external id a1 and task id t9.
     */
    private AppMarketTrackEntity getTrackInfo(String keyTrackRef) {
        if (TextUtils.isEmpty(keyTrackRef)) {
            CommonUtilsKt.logDefault(TAG, "json key_track_ref is null.");
            return null;
        }

        try {
            JSONObject jsonObject = new JSONObject(keyTrackRef);

            String adId = jsonObject.optString("adId");
            String trackId = jsonObject.optString("trackId");

            AppMarketTrackEntity trackEntity = new AppMarketTrackEntity();
            trackEntity.setChannelType("2");
            trackEntity.setExternalId(adId);
            trackEntity.setTaskId(trackId);
            CommonUtilsKt.logDefault(TAG, "trackInfo : " + JsonUtils2.INSTANCE.toJson(trackEntity));

            return trackEntity;

        } catch (JSONException e) {
            CommonUtilsKt.logDefault(TAG, "parse key_track_ref exception.");
            return null;
        }
    }

    /**
     * 解析 getTrackInfo 调用返回的 Bundle，取出 key_track_info 中的 key_track_ref 并解析为投放信息
     *
     * @param extras {@link ContentProviderClient#call(String, String, Bundle)} 的返回结果
     * @return 投放信息，解析失败时为 null
     */
    private AppMarketTrackEntity parseTrackInfo(Bundle extras) {
        // Returns null when the Bundle is null, key_track_info is empty or absent, or its text is
        // not a JSON object.
        if (extras == null) {
            return null;
        }

        String trackInfo = extras.getString("key_track_info");
        CommonUtilsKt.logDefault(TAG, "key_track_info : " + trackInfo);

        if (TextUtils.isEmpty(trackInfo)) {
            CommonUtilsKt.logDefault(TAG, "key_track_info is null..");
            return null;
        } else {
            try {
                JSONObject jsonObject = new JSONObject(trackInfo);
                // optString gives an empty string when key_track_ref is absent, which
                // getTrackInfo(String) turns into null.
                String keyTrackRef = jsonObject.optString("key_track_ref");

                String ext = jsonObject.optString("ext");
                String status_code = jsonObject.optString("status_code");

                return getTrackInfo(keyTrackRef);
            } catch (JSONException e) {
                CommonUtilsKt.logDefault(TAG, "parse key_track_info exception.");
                return null;
            }
        }
    }

    /**
     * 解析 getTrackRef 调用返回的 Bundle 中的 key_track_ref
     */
    private AppMarketTrackEntity parseTrackRef(Bundle extras) {

        if (extras == null) {
            return null;
        }

        String keyTrackRef = extras.getString("key_track_ref");
        CommonUtilsKt.logDefault(TAG, "key_track_ref : " + keyTrackRef);

        return getTrackInfo(keyTrackRef);
    }

    @SuppressLint("CheckResult")
    @Nullable
    public void getTrackInfo(@NonNull Context context, @NonNull final IGetTrackCallback callback) {

        // The remembered entity short-circuits the provider call, so in that case the callback
        // runs synchronously on the caller's thread.
        if (mTrackInfo != null) {
            callback.getTrackInfo(mTrackInfo);
            return;
        }

        final ContentProviderClient client = getProviderClient(context);

        if (client == null) {
            callback.getTrackInfo(null);
            return;
        }

        // Observable.just emits at once and observeOn moves the work to Schedulers.io, so the
        // provider call, parsing, caching and the callback all run on an IO thread, not the main
        // thread.
        Observable.just(client)
                .observeOn(Schedulers.io())
                .subscribe(providerClient -> {
                    Bundle bundle;
                    // release runs in finally so the client is freed even when call throws; the
                    // exception then reaches the error consumer, which reports null.
                    try {
                        bundle = providerClient.call("getTrackInfo", null, null);
                    } finally {
                        providerClient.release();
                    }
                    mTrackInfo = parseTrackInfo(bundle);

                    // Persisted only when both the external id and task id are non-empty, the same
                    // rule the Huawei path uses.
                    if (mTrackInfo != null && !TextUtils.isEmpty(mTrackInfo.getExternalId()) && !TextUtils.isEmpty(mTrackInfo.getTaskId())) {
                        T3OrionSpUtils.getInstance().putObject(KEY_OPPO_APP_MARKET_AD, mTrackInfo);
                    }

                    // The client is released once the provider call returns.
                    callback.getTrackInfo(mTrackInfo);
                }, throwable -> {
                    CommonUtilsKt.logDefault(TAG, "getTrackInfo exception.");
                    callback.getTrackInfo(null);
                });
    }

    /**
     * Same flow as getTrackInfo, but calls the provider method getTrackRef and reads key_track_ref
     * straight from the Bundle; AppMarketManager uses this path for OPPO devices.
     */
    @SuppressLint("CheckResult")
    @Nullable
    public void getTrackRef(@NonNull Context context, @NonNull final IGetTrackCallback callback) {

        if (mTrackInfo != null) {
            callback.getTrackInfo(mTrackInfo);
            return;
        }

        final ContentProviderClient client = getProviderClient(context);

        if (client == null) {
            callback.getTrackInfo(null);
            return;
        }

        Observable.just(client)
                .observeOn(Schedulers.io())
                .subscribe(providerClient -> {
                    Bundle bundle;
                    try {
                        bundle = providerClient.call("getTrackRef", null, null);
                    } finally {
                        providerClient.release();
                    }
                    mTrackInfo = parseTrackRef(bundle);
                    if (mTrackInfo != null && !TextUtils.isEmpty(mTrackInfo.getExternalId()) && !TextUtils.isEmpty(mTrackInfo.getTaskId())) {
                        T3OrionSpUtils.getInstance().putObject(KEY_OPPO_APP_MARKET_AD, mTrackInfo);
                    }

                    callback.getTrackInfo(mTrackInfo);
                }, throwable -> {
                    CommonUtilsKt.logDefault(TAG, "getTrackRef exception.");
                    callback.getTrackInfo(null);
                });
    }

}
