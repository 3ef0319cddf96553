package com.t3.upgrade.callback;

import java.io.File;

/**
 * Progress of an upgrade package download (see UpgradeDownloadManager.downloadAPK).
 */
public interface IDownloadListener {
    void onDownloadStart();

    // progress 0..100
    void updateDownloadProgress(int progress);

    void onDownloadSuccess(File upgradeFile);

    void onDownloadFailure();
}
