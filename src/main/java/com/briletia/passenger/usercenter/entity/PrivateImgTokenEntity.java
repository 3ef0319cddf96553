/*
 * Data holder describing a stored file: name, size, checksum, path, private URL, status and audit
 * fields, exposed only through getters and setters with no logic.
 */
package com.briletia.passenger.usercenter.entity;

import androidx.annotation.Keep;

@Keep
public class PrivateImgTokenEntity {

    /**
     * Typed Object, as are updateTime and updater, so any value set is kept as given and callers
     * must check its runtime type before casting or risk ClassCastException.
     */
    private Object createTime;
    private String creator;
    private String fileName;
    /**
     * Primitive double, so it reads 0.0 until set; status likewise reads 0.
     */
    private double fileSize;
    /**
     * Only stored here; nothing in this class computes or checks the value.
     */
    private String md5;
    private String path;
    private String privateUrl;
    private int status;
    private Object updateTime;
    private Object updater;
    private String useLimit;
    private String uuid;

    public Object getCreateTime() {
        return createTime;
    }

    public String getCreator() {
        return creator;
    }

    public String getFileName() {
        return fileName;
    }

    public double getFileSize() {
        return fileSize;
    }

    public String getMd5() {
        return md5;
    }

    public String getPath() {
        return path;
    }

    public String getPrivateUrl() {
        return privateUrl;
    }

    public int getStatus() {
        return status;
    }

    public Object getUpdateTime() {
        return updateTime;
    }

    public Object getUpdater() {
        return updater;
    }

    public String getUseLimit() {
        return useLimit;
    }

    public String getUuid() {
        return uuid;
    }

    public void setCreateTime(Object createTime) {
        this.createTime = createTime;
    }

    public void setCreator(String creator) {
        this.creator = creator;
    }

    public void setFileName(String fileName) {
        this.fileName = fileName;
    }

    public void setFileSize(double fileSize) {
        this.fileSize = fileSize;
    }

    public void setMd5(String md5) {
        this.md5 = md5;
    }

    public void setPath(String path) {
        this.path = path;
    }

    public void setPrivateUrl(String privateUrl) {
        this.privateUrl = privateUrl;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public void setUpdateTime(Object updateTime) {
        this.updateTime = updateTime;
    }

    public void setUpdater(Object updater) {
        this.updater = updater;
    }

    public void setUseLimit(String useLimit) {
        this.useLimit = useLimit;
    }

    /**
     * Setters replace the previous value outright; none of them validate, trim or copy input.
     */
    public void setUuid(String uuid) {
        this.uuid = uuid;
    }
}
