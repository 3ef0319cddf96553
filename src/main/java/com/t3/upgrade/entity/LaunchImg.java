/*
 * Mutable holder for one launch-screen image: its pixel size, a remote URL with its UUID, a
 * default flag held as a string, and two locally filled values, a decoded Bitmap and a file path.
 * Every field is read and written only through plain getters and setters with no checks, so the
 * ints start at 0 and the references at null until set.
 */
package com.t3.upgrade.entity;

import android.graphics.Bitmap;

import java.io.Serializable;

import org.jetbrains.annotations.Nullable;

public class LaunchImg implements Serializable {

    private int imgSizeHeight;          // 启动页高
    private int imgSizeWidth;           // 启动页宽
    private String imgUrl;              // 图片url
    private String imgUrlUuid;          // uuid
    /**
     * Kept as a string rather than a boolean, so callers compare its text; no accepted values are
     * checked here.
     */
    private String isDefault;           // 是否是默认图
    private Bitmap imgBitmap;           // bitmap
    private String imgPath;             // 图片地址

    /**
     * Only this getter and getImgPath are marked nullable; both stay null until their setter is
     * called.
     */
    @Nullable
    public Bitmap getImgBitmap() {
        return imgBitmap;
    }

    @Nullable
    public String getImgPath() {
        return imgPath;
    }

    public int getImgSizeHeight() {
        return imgSizeHeight;
    }

    public int getImgSizeWidth() {
        return imgSizeWidth;
    }

    public String getImgUrl() {
        return imgUrl;
    }

    public String getImgUrlUuid() {
        return imgUrlUuid;
    }

    public String getIsDefault() {
        return isDefault;
    }

    public void setImgBitmap(Bitmap imgBitmap) {
        this.imgBitmap = imgBitmap;
    }

    public void setImgPath(String imgPath) {
        this.imgPath = imgPath;
    }

    public void setImgSizeHeight(int imgSizeHeight) {
        this.imgSizeHeight = imgSizeHeight;
    }

    public void setImgSizeWidth(int imgSizeWidth) {
        this.imgSizeWidth = imgSizeWidth;
    }

    public void setImgUrl(String imgUrl) {
        this.imgUrl = imgUrl;
    }

    public void setImgUrlUuid(String imgUrlUuid) {
        this.imgUrlUuid = imgUrlUuid;
    }

    public void setIsDefault(String isDefault) {
        this.isDefault = isDefault;
    }

    @Override
    public String toString() {
        return "LaunchImg{" +
                "imgSizeHeight=" + imgSizeHeight +
                ", imgSizeWidth=" + imgSizeWidth +
                ", imgUrl='" + imgUrl + '\'' +
                ", imgUrlUuid='" + imgUrlUuid + '\'' +
                ", isDefault='" + isDefault + '\'' +
                ", imgBitmap=" + imgBitmap +
                ", imgPath='" + imgPath + '\'' +
                '}';
    }
}
