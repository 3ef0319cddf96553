// Stand-in for the privinex chat SDK's native file body (the SDK itself is not served); only the
// members the app calls.
package com.privinex.chat.adapter.message;

public class EMAFileMessageBody {
    public enum EMADownloadStatus {
        DOWNLOADING, SUCCESSED, FAILED, PENDING
    }

    private String displayName;
    private long fileLength;
    private EMADownloadStatus downloadStatus = EMADownloadStatus.PENDING;
    private String localPath;
    private String remotePath;
    private String secretKey;

    public EMAFileMessageBody(String localPath) {
        this.localPath = localPath;
    }

    public EMAFileMessageBody(String localPath, int type) {
        this.localPath = localPath;
    }

    public String displayName() {
        return displayName;
    }

    public void setDisplayName(String displayName) {
        this.displayName = displayName;
    }

    public void setFileLength(long fileLength) {
        this.fileLength = fileLength;
    }

    public void setDownloadStatus(EMADownloadStatus status) {
        this.downloadStatus = status;
    }

    public String getLocalUrl() {
        return localPath;
    }

    public void setLocalPath(String localPath) {
        this.localPath = localPath;
    }

    public String getRemoteUrl() {
        return remotePath;
    }

    public void setRemotePath(String remotePath) {
        this.remotePath = remotePath;
    }

    public String getSecret() {
        return secretKey;
    }

    public void setSecretKey(String secretKey) {
        this.secretKey = secretKey;
    }
}
