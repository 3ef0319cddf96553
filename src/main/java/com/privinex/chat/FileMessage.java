/*
 * Wraps a message body that carries a file, kept in the inherited body field, and exposes its file
 * attributes through accessors that cast body to EMAFileMessageBody and delegate to it. The
 * constructor that takes a type picks the body subclass, so image, video and voice messages get
 * their specialised bodies. Download status is translated between this class's own enum and the
 * body's enum by constant name.
 */
package com.privinex.chat;

import com.privinex.chat.adapter.message.EMAFileMessageBody;
import com.privinex.chat.adapter.message.EMAImageMessageBody;
import com.privinex.chat.adapter.message.EMAVideoMessageBody;
import com.privinex.chat.adapter.message.EMAVoiceMessageBody;

public abstract class FileMessage extends BaseMessage {

    /**
     * Every accessor casts body, so a ClassCastException follows if body holds anything other than
     * an EMAFileMessageBody.
     */
    public String getDisplayName() {
        return ((EMAFileMessageBody) this.body).displayName();
    }

    public void setFileLength2(long fileLength) {
        ((EMAFileMessageBody) this.body).setFileLength(fileLength);
    }

    public FileMessage(EMAFileMessageBody eMAFileMessageBody) {
        this.body = eMAFileMessageBody;
    }

    public FileMessage(String localPath) {
        this.body = new EMAFileMessageBody(localPath);
    }

    // Type 1 is an image, 2 a video, 4 a voice clip and 5 a plain file; other types leave the body unset
    public FileMessage(String localPath, int type) {
        EMAFileMessageBody fileBody;
        if (type != 1) {
            if (type != 2) {
                if (type != 4) {
                    if (type != 5) {
                        return;
                    }
                    this.body = new EMAFileMessageBody(localPath, type);
                    return;
                }
                // The voice body gets 0 as its second argument, while the video and image bodies
                // below get an empty string.
                fileBody = new EMAVoiceMessageBody(localPath, 0);
            } else {
                fileBody = new EMAVideoMessageBody(localPath, "");
            }
        } else {
            fileBody = new EMAImageMessageBody(localPath, "");
        }
        this.body = fileBody;
    }

    /**
     * Converts by constant name, so SUCCESSED looks up EMADownloadStatus.SUCCESSED. valueOf throws
     * IllegalArgumentException if no constant has that name, and a null status throws
     * NullPointerException.
     */
    public void setDownloadStatus2(DownloadStatus downloadStatus) {
        ((EMAFileMessageBody) this.body).setDownloadStatus(EMAFileMessageBody.EMADownloadStatus.valueOf(downloadStatus.name()));
    }

    public void setDisplayName2(String displayName) {
        ((EMAFileMessageBody) this.body).setDisplayName(displayName);
    }

    public String getLocalUrl2() {
        return ((EMAFileMessageBody) this.body).getLocalUrl();
    }

    public void setLocalPath2(String localPath) {
        ((EMAFileMessageBody) this.body).setLocalPath(localPath);
    }

    public String getRemoteUrl2() {
        return ((EMAFileMessageBody) this.body).getRemoteUrl();
    }

    public void setRemotePath2(String remotePath) {
        ((EMAFileMessageBody) this.body).setRemotePath(remotePath);
    }

    public String getSecret2() {
        return ((EMAFileMessageBody) this.body).getSecret();
    }

    public void setSecretKey2(String secretKey) {
        ((EMAFileMessageBody) this.body).setSecretKey(secretKey);
    }

    /**
     * These names must match EMAFileMessageBody.EMADownloadStatus, because setDownloadStatus2
     * converts between the two enums by name.
     */
    public enum DownloadStatus {
        DOWNLOADING,
        SUCCESSED,
        FAILED,
        PENDING
    }
}
