/*
 * Downloads an upgrade APK through the shared network provider and reports progress, success or
 * failure to an optional listener. downloadAPK chooses a storage folder, starts the download and
 * handles its callbacks: onStart records the request id for cancelDownload and reports the upgrade
 * plan as started, onSuccess reports percentage progress, and onComplete may install the file.
 * State is static, so only the most recent download's id is kept for cancellation.
 */
package com.t3.upgrade;

import android.content.Context;
import android.os.Environment;
import android.text.TextUtils;

import com.t3.upgrade.callback.IDownloadListener;
import com.t3.upgrade.constant.AppConstants;
import com.t3.upgrade.entity.UpgradeEntity;

import app.net.callback.DownloadProtocol;
import app.net.callback.DownloadStatus;
import app.net.callback.NetCallback;
import app.util.CommonHelper;

import java.io.File;
import java.util.Objects;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

/**
 * 升级下载功能管理器
 */
public class UpgradeDownloadManager {

    /**
     * Built once when the class is loaded, so every download in the process writes to the same
     * file name.
     */
    private static String APK_NAME = CommonHelper.appendTimestamp(new StringBuilder(), ".apk"); // 默认安装包文件名

    /**
     * Set in onStart; until a download has started, cancelDownload does nothing.
     */
    private static String requestId;

    /**
     * 取消下载APK
     */
    public static void cancelDownload() {
        if (requestId != null) {
            T3UpgradeManager.getInstance().getNetProvider().cancel(requestId);
        }
    }

    /**
     * 下载APK工具方法
     */
    public static void downloadAPK(final Context context, final boolean autoInstall, final UpgradeEntity upgradeEntity, final IDownloadListener downloadListener) {
        // A null context fails immediately with an exception, whereas a missing entity or empty
        // URL returns quietly without calling the listener.
        Objects.requireNonNull(context, "Context must to initialize context first ！");
        if (upgradeEntity == null || TextUtils.isEmpty(upgradeEntity.url)) {
            return;
        }

        // 默认使用外部存储空间/storage/emulated/0/Android/data/包名/files/Download文件夹
        File externalFilesDir = context.getExternalFilesDir(Environment.DIRECTORY_DOWNLOADS);
        // Falls back to the internal cache folder when external storage is not available.
        if (externalFilesDir == null) {
            externalFilesDir = context.getCacheDir();
        }
        final String apkPath = externalFilesDir.getPath();

        DownloadProtocol protocol = new DownloadProtocol(upgradeEntity.url, null, "", APK_NAME, apkPath);
        final boolean[] downSuccess = {false};
        T3UpgradeManager.getInstance().getNetProvider().download(protocol, new NetCallback<DownloadStatus>() {
            @Override
            public void onError(@NotNull String s, int i, @Nullable String s1) {
                CommonHelper.appendAndLog(new StringBuilder().append("onError: ").append(s).append("---").append(i).append("---"), s1, AppConstants.TAG_ORION);
                // Clearing the flag stops onComplete from reporting success or installing after a
                // failed download.
                downSuccess[0] = false;
                if (downloadListener != null) {
                    downloadListener.onDownloadFailure();
                }
            }

            @Override
            public void onStart(@NotNull String s) {
                requestId = s;
                downSuccess[0] = true;
                CommonHelper.logConcatTwo("onStart: ", s, AppConstants.TAG_ORION);
                if (downloadListener != null) {
                    downloadListener.onDownloadStart();
                }
                //更新升级任务状态为已开始
                T3UpgradeManager.getInstance().upgrade(upgradeEntity.upgradePlanId);
            }

            @Override
            public void onComplete(@NotNull String s) {
                CommonHelper.logConcatTwo("onComplete: ", s, AppConstants.TAG_ORION);
                if (downSuccess[0]) {
                    // Rebuilds the path from the same folder and file name given to
                    // DownloadProtocol.
                    File apkFile = new File(apkPath + "/" + APK_NAME);

                    //完成下载后安装APK
                    if (autoInstall) {
                        T3UpgradeManager.getInstance().installAndReportUpgradeInfo(context, apkFile);
                    }
                    if (downloadListener != null) {
                        downloadListener.onDownloadSuccess(apkFile);
                    }
                }
            }

            @Override
            public void onSuccess(@NotNull String s, int i, @Nullable DownloadStatus downloadStatus, @NotNull String s1) {
                // Progress is a whole percentage from the byte counts; for example 512 of 2048
                // bytes gives 0.25 times 100, which is 25.
                int currentProgress = (int) ((downloadStatus.downloadSize * 1.0d / downloadStatus.totalSize) * 100);
                CommonHelper.appendIntAndLog(CommonHelper.buildQuint("onSuccess: ", s, "---", s1, "---当前进度： "), currentProgress, AppConstants.TAG_ORION);
                downSuccess[0] = true;
                if (downloadListener != null) {
                    downloadListener.updateDownloadProgress(currentProgress);
                }
            }
        });
    }

}
