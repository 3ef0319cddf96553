package com.t3.upgrade;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.text.TextUtils;

import androidx.core.content.FileProvider;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.t3.common.model.EnvironmentType;
import com.briletia.passenger.R;
import com.t3.network.common.ModelNetMap;
import com.t3.network.common.NetMethod;
import com.t3.network.common.UploadProtocol;
import com.t3.upgrade.cache.T3OrionSpUtils;
import com.t3.upgrade.callback.ICheckUpgradeListener;
import com.t3.upgrade.callback.IConfigUpdateListener;
import com.t3.upgrade.callback.IDownloadListener;
import com.t3.upgrade.constant.AppConstants;
import com.t3.upgrade.constant.EnvironmentFileUpload;
import com.t3.upgrade.constant.EnvironmentUpgrade;
import com.t3.upgrade.entity.UpgradeEntity;
import com.t3.upgrade.net.OrionInterceptor;

import app.common.DeviceInfo;
import app.net.NetworkConfig;
import app.net.RequestDispatcher;
import app.net.callback.NetCallback;
import app.net.client.NetRequestHandler;
import app.upgrade.logs.LogArchiveTask;
import app.upgrade.logs.ProgressLogger;
import f.j.init.AppContext;

import java.io.File;
import java.util.ArrayDeque;
import java.util.HashMap;
import java.util.Map;

import io.reactivex.Observable;
import io.reactivex.schedulers.Schedulers;
import okhttp3.MediaType;
import okhttp3.OkHttpClient;
import okhttp3.RequestBody;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;
import org.json.JSONObject;

/**
 * Entry of the upgrade (Orion) SDK: keeps the app key and secret that OrionInterceptor signs
 * with, the request client of the environment's Orion gateway, and the remote config cached by
 * UpdateConfigTask.
 */
public class T3UpgradeManager {

    /** Folder of the downloaded splash images. */
    public static final String LAUNCH_IMG_PATH =
            AppContext.getContext().getFilesDir().getAbsolutePath() + File.separator + "launchImg";

    private static final T3UpgradeManager INSTANCE = new T3UpgradeManager();

    private String mAppKey;
    private String mAppSecretKey;
    private RequestDispatcher mNetProvider;
    private String mClientId;
    private String mUpgradePlanId;
    private EnvironmentType mEnvironmentType;
    /** Days asked for (uploadLogAndReport), the first being archived and uploaded. */
    private final ArrayDeque<Runnable> mLogUploads = new ArrayDeque<>();

    public static T3UpgradeManager getInstance() {
        return INSTANCE;
    }

    /**
     * Builds the Orion client for the environment (or the gateway this host sets), then updates the remote config; the listener
     * is told when that update ends.
     */
    public void init(String appKey, String appSecretKey, EnvironmentType environmentType, boolean debug,
                     IConfigUpdateListener listener) {
        mAppKey = appKey;
        mAppSecretKey = appSecretKey;
        mEnvironmentType = environmentType;
        // A gateway set on this host (res upgrade_gateway) stands for the environment's.
        String gateway = AppContext.getContext().getString(R.string.upgrade_gateway);
        NetworkConfig config = new NetworkConfig.Builder()
                .setOkHttpClient(new OkHttpClient.Builder().addInterceptor(new OrionInterceptor()).build())
                .setProxyEnabled(debug)
                .build((TextUtils.isEmpty(gateway) ? EnvironmentUpgrade.ordinalOf(environmentType).getUrl() : gateway) + "/");
        NetRequestHandler.instantiate(config);
        mNetProvider = NetRequestHandler.getProvider(config.getBaseUrl());
        new UpdateConfigTask(mNetProvider).updateConfig(listener);
    }

    /** Client id (the login token) of the signed-in user; null when logged out. */
    public void setClientId(String clientId) {
        mClientId = clientId;
    }

    public String getClientId() {
        return mClientId;
    }

    public RequestDispatcher getNetProvider() {
        return mNetProvider;
    }

    public String getAppKey() {
        return mAppKey;
    }

    public String getAppSecretKey() {
        return mAppSecretKey;
    }

    public String getDeviceId() {
        return DeviceInfo.INSTANCE.getDeviceId();
    }

    /**
     * A cached config section by its response name, e.g. "dictionaryList" (stored under
     * KEY_DICTIONARY_LIST); null when nothing is cached.
     */
    public Map<String, Object> getConfigWithKey(String key) {
        String json = T3OrionSpUtils.getInstance().getString("KEY_" + key.replaceAll("([A-Z])", "_$1").toUpperCase());
        if (TextUtils.isEmpty(json)) {
            return null;
        }
        try {
            return new Gson().fromJson(json, new TypeToken<Map<String, Object>>() {
            }.getType());
        } catch (Exception e) {
            return null;
        }
    }

    /**
     * Uploads this device's logs for the key the server pushed ("a:b:c") and reports it to Orion; the last
     * two key segments are passed separately as the caller split them.
     */
    public void uploadLogAndReport(String userId, String appId, int type, String source, String logKey,
                                   String lastSegment, String previousSegment) {
        if (mNetProvider == null) {
            return;
        }
        // Every day is archived to the same logZip.zip (LogArchiveTask), so the days asked for go
        // one after another: the next starts once the one before is uploaded or failed.
        synchronized (mLogUploads) {
            mLogUploads.add(() -> archiveAndUpload(userId, appId, type, source, logKey, lastSegment));
            if (mLogUploads.size() > 1) {
                return;
            }
        }
        mLogUploads.peek().run();
    }

    private void nextLogUpload() {
        Runnable next;
        synchronized (mLogUploads) {
            mLogUploads.poll();
            next = mLogUploads.peek();
        }
        if (next != null) {
            next.run();
        }
    }

    private void archiveAndUpload(String userId, String appId, int type, String source, String logKey, String lastSegment) {
        // The logs whose names hold the last segment (the day) are zipped (LogArchiveTask) and go up
        // to the file service (a gateway set on this host, res file_upload_gateway, stands for the
        // environment's); the report follows once the service has taken them.
        File[] logs = new File(DeviceInfo.getLogDir()).listFiles();
        String gateway = AppContext.getContext().getString(R.string.file_upload_gateway);
        String url = (TextUtils.isEmpty(gateway) ? EnvironmentFileUpload.ordinalOf(mEnvironmentType).getUrl() : gateway)
                + AppConstants.PRIVATE_FILE_UPLOAD_URL;
        Observable.just(0).flatMap(new LogArchiveTask(logs == null ? new File[0] : logs, lastSegment))
                .subscribeOn(Schedulers.io())
                .subscribe(zip -> mNetProvider.upload(new UploadProtocol(url, null, NetMethod.POST, null, true, new HashMap<>(),
                        RequestBody.create(MediaType.parse("application/zip"), zip), zip.getName(), "file", ProgressLogger.INSTANCE),
                        new NetCallback<Object>() {
                            @Override
                            public void onStart(@NotNull String tag) {
                            }

                            @Override
                            public void onSuccess(@NotNull String tag, int protocolCode, @Nullable Object data, @NotNull String message) {
                                reportLog(userId, appId, type, source, logKey);
                            }

                            @Override
                            public void onError(@NotNull String tag, int code, @NotNull String message) {
                            }

                            @Override
                            public void onComplete(@NotNull String tag) {
                                nextLogUpload();
                            }
                        }), e -> {
                    android.util.Log.w(AppConstants.TAG_ORION, "log archive failed", e);
                    nextLogUpload();
                });
    }

    private void reportLog(String userId, String appId, int type, String source, String logKey) {
        ModelNetMap netMap = new ModelNetMap(AppConstants.API_PATH_LOG_REPORT);
        netMap.put("userId", userId);
        netMap.put("appId", appId);
        netMap.put("type", type);
        netMap.put("source", source);
        netMap.put("logKey", logKey);
        netMap.put("appType", AppConstants.APP_TYPE);
        mNetProvider.request(netMap, new NetCallback<Object>() {
            @Override
            public void onStart(@NotNull String tag) {
            }

            @Override
            public void onSuccess(@NotNull String tag, int protocolCode, @Nullable Object data, @NotNull String message) {
            }

            @Override
            public void onError(@NotNull String tag, int code, @NotNull String message) {
            }

            @Override
            public void onComplete(@NotNull String tag) {
            }
        });
    }

    /**
     * Reports the user, position, push token and package of this device to Orion.
     */
    public void reportDeviceInfo(String userId, String lat, String lng, String cityCode, String adCode,
                                 String pushToken, String packageName) {
        if (mNetProvider == null) {
            return;
        }
        ModelNetMap netMap = new ModelNetMap(AppConstants.API_PATH_UPGRADE_REPORT);
        netMap.put("userId", userId);
        netMap.put("lat", lat);
        netMap.put("lng", lng);
        netMap.put("cityCode", cityCode);
        netMap.put("adCode", adCode);
        netMap.put("pushToken", pushToken);
        netMap.put("packageName", packageName);
        netMap.put("appType", AppConstants.APP_TYPE);
        mNetProvider.request(netMap, new NetCallback<Object>() {
            @Override
            public void onStart(@NotNull String tag) {
            }

            @Override
            public void onSuccess(@NotNull String tag, int protocolCode, @Nullable Object data, @NotNull String message) {
            }

            @Override
            public void onError(@NotNull String tag, int code, @NotNull String message) {
            }

            @Override
            public void onComplete(@NotNull String tag) {
            }
        });
    }

    /**
     * Asks Orion whether this version should be upgraded; the app shows its own prompt from the
     * listener's result (canUpgrade: a plan applies to the installed version).
     */
    public void checkUpgradeWithCustomView(String token, final ICheckUpgradeListener listener) {
        if (mNetProvider == null) {
            return;
        }
        mClientId = token;
        ModelNetMap netMap = new ModelNetMap(AppConstants.API_PATH_CHECK_UPGRADE);
        netMap.put("versionName", DeviceInfo.getVersionName());
        netMap.put("versionCode", DeviceInfo.getVersionCode());
        netMap.put("deviceId", getDeviceId());
        netMap.put("appType", AppConstants.APP_TYPE);
        listener.startCheckUpgrade();
        mNetProvider.request(netMap, new NetCallback<Object>() {
            @Override
            public void onSuccess(@NotNull String tag, int protocolCode, @Nullable Object data, @NotNull String message) {
                if (protocolCode != AppConstants.CODE_SUCCESS || data == null) {
                    listener.checkUpgradeFailure(protocolCode, message);
                    return;
                }
                UpgradeEntity entity = null;
                try {
                    entity = new Gson().fromJson(new JSONObject(data.toString()).get("data").toString(), UpgradeEntity.class);
                } catch (Exception ignored) {
                }
                listener.checkUpgradeSuccess(entity, entity != null && entity.upgrade && entity.isNeedUpgrade(), message);
            }

            @Override
            public void onError(@NotNull String tag, int code, @NotNull String message) {
                listener.checkUpgradeFailure(code, message);
            }
        });
    }

    /** Keeps the upgrade the user put off (cancel / skip on the prompt). */
    public void saveUpdateData(UpgradeEntity upgradeEntity) {
        T3OrionSpUtils.getInstance().putString("KEY_UPGRADE_DATA", new Gson().toJson(upgradeEntity));
    }

    /** Downloads the package; the listener installs it when done. */
    public void startDownloadApk(Context context, UpgradeEntity upgradeEntity, IDownloadListener listener) {
        UpgradeDownloadManager.downloadAPK(context, false, upgradeEntity, listener);
    }

    /** Marks the upgrade plan as started (its download began). */
    public void upgrade(String upgradePlanId) {
        mUpgradePlanId = upgradePlanId;
        reportUpgrade();
    }

    /** Opens the system installer for the downloaded package, then reports the plan again. */
    public void installAndReportUpgradeInfo(Context context, File apkFile) {
        if (context == null || apkFile == null) {
            return;
        }
        Intent intent = new Intent(Intent.ACTION_VIEW);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        Uri uri;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            uri = FileProvider.getUriForFile(context, context.getPackageName() + ".provider", apkFile);
            intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
        } else {
            uri = Uri.fromFile(apkFile);
        }
        intent.setDataAndType(uri, "application/vnd.android.package-archive");
        context.startActivity(intent);
        reportUpgrade();
    }

    private void reportUpgrade() {
        if (mNetProvider == null || mUpgradePlanId == null) {
            return;
        }
        ModelNetMap netMap = new ModelNetMap(AppConstants.API_PATH_VERSION_UPGRADE_REPORT);
        netMap.put("upgradePlanId", mUpgradePlanId);
        netMap.put("deviceId", getDeviceId());
        netMap.put("appType", AppConstants.APP_TYPE);
        mNetProvider.request(netMap, new NetCallback<Object>() {
            @Override
            public void onSuccess(@NotNull String tag, int protocolCode, @Nullable Object data, @NotNull String message) {
            }

            @Override
            public void onError(@NotNull String tag, int code, @NotNull String message) {
            }
        });
    }
}
