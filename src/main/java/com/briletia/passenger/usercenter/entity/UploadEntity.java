package com.briletia.passenger.usercenter.entity;

import androidx.annotation.Keep;

/**
 * Reply of the picture upload: the address of the stored file.
 */
@Keep
public class UploadEntity {

    private String fileUrl;

    public String getFileUrl() {
        return fileUrl;
    }

    public void setFileUrl(String fileUrl) {
        this.fileUrl = fileUrl;
    }
}
