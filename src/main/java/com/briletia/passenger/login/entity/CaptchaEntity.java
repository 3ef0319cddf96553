/*
 * Holds one captcha challenge: a background image and a cutout image as strings, a timestamp and a
 * y-axis percentage, both used for error control, and the human-check code. The accessors store
 * and return values unchecked, and the long and float fields read 0 until they are set. @Keep
 * stops code shrinking from removing this class.
 */
package com.briletia.passenger.login.entity;

import androidx.annotation.Keep;

@Keep
public class CaptchaEntity {
    //背景图
    private String shadeImage;
    //拼图图
    private String cutoutImage;
    //时间戳，误差控制
    private long timeStamp;
    //y轴百分比，误差控制
    private float percentY;
    //人机验证码
    private String imageCode;

    public String getCutoutImage() {
        return cutoutImage;
    }

    public String getImageCode() {
        return imageCode;
    }

    public float getPercentY() {
        return percentY;
    }

    public String getShadeImage() {
        return shadeImage;
    }

    public long getTimeStamp() {
        return timeStamp;
    }

    public void setCutoutImage(String cutoutImage) {
        this.cutoutImage = cutoutImage;
    }

    public void setImageCode(String imageCode) {
        this.imageCode = imageCode;
    }

    public void setPercentY(float percentY) {
        this.percentY = percentY;
    }

    public void setShadeImage(String shadeImage) {
        this.shadeImage = shadeImage;
    }

    public void setTimeStamp(long timeStamp) {
        this.timeStamp = timeStamp;
    }
}
