package com.privinex.chat;

import com.privinex.chat.adapter.message.EMAFileMessageBody;
import com.privinex.chat.adapter.message.EMAImageMessageBody;
import com.privinex.chat.adapter.message.EMAVideoMessageBody;
import com.privinex.chat.adapter.message.EMAVoiceMessageBody;

/**
 * Every accessor casts body to EMAFileMessageBody, so a subclass must set a file body before any
 * of them is called.
 */
public abstract class FileMessage extends BaseMessage {

    public String getDisplayName() {
        return ((EMAFileMessageBody) this.body).displayName();
    }

    public void setFileLength2(long j) {
        ((EMAFileMessageBody) this.body).setFileLength(j);
    }

    public FileMessage(EMAFileMessageBody eMAFileMessageBody) {
        this.body = eMAFileMessageBody;
    }

    public FileMessage(String str) {
        this.body = new EMAFileMessageBody(str);
    }

    // Type 1 is an image, 2 a video, 4 a voice clip and 5 a plain file; other types leave the body unset
    public FileMessage(String str, int i) {
        EMAFileMessageBody fileBody;
        if (i != 1) {
            if (i != 2) {
                if (i != 4) {
                    if (i != 5) {
                        return;
                    }
                    this.body = new EMAFileMessageBody(str, i);
                    return;
                }
                // Voice bodies start with a length of 0.
                fileBody = new EMAVoiceMessageBody(str, 0);
            } else {
                fileBody = new EMAVideoMessageBody(str, "");
            }
        } else {
            fileBody = new EMAImageMessageBody(str, "");
        }
        this.body = fileBody;
    }

    public void setDownloadStatus2(DownloadStatus downloadStatus) {
        ((EMAFileMessageBody) this.body).setDownloadStatus(EMAFileMessageBody.EMADownloadStatus.valueOf(downloadStatus.name()));
    }

    public void setDisplayName2(String str) {
        ((EMAFileMessageBody) this.body).setDisplayName(str);
    }

    public String getLocalUrl2() {
        return ((EMAFileMessageBody) this.body).getLocalUrl();
    }

    public void setLocalPath2(String str) {
        ((EMAFileMessageBody) this.body).setLocalPath(str);
    }

    public String getRemoteUrl2() {
        return ((EMAFileMessageBody) this.body).getRemoteUrl();
    }

    public void setRemotePath2(String str) {
        ((EMAFileMessageBody) this.body).setRemotePath(str);
    }

    public String getSecret2() {
        return ((EMAFileMessageBody) this.body).getSecret();
    }

    public void setSecretKey2(String str) {
        ((EMAFileMessageBody) this.body).setSecretKey(str);
    }

    /**
     * Keep these names aligned with EMADownloadStatus because conversion is by name.
     */
    public enum DownloadStatus {
        DOWNLOADING,
        SUCCESSED,
        FAILED,
        PENDING
    }
}
