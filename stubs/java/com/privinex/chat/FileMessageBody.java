// Stand-in for the privinex chat SDK's file body (the SDK itself is not served); the state lives
// in the FileMessage base of the app.
package com.privinex.chat;

public abstract class FileMessageBody extends FileMessage {
    protected FileMessageBody(String localPath, int type) {
        super(localPath, type);
    }

    public String getLocalUrl() {
        return getLocalUrl2();
    }

    public void setLocalUrl(String localUrl) {
        setLocalPath2(localUrl);
    }

    public void setLocalPath(String localPath) {
        setLocalPath2(localPath);
    }

    public String getRemoteUrl() {
        return getRemoteUrl2();
    }

    public void setFileName(String fileName) {
        setDisplayName2(fileName);
    }

    public void setDownloadStatus(DownloadStatus status) {
        setDownloadStatus2(status);
    }
}
