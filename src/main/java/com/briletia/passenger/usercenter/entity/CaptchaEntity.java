/*
 * Plain data holder for captcha values: five private fields, each with a getter and setter and no
 * other logic. @Keep preserves the class and member names under code shrinking, so code that looks
 * them up by name still finds them.
 */
package com.briletia.passenger.usercenter.entity;

import androidx.annotation.Keep;

@Keep
public class CaptchaEntity {
    private String cutoutImage;
    private String imageCode;
    /**
     * Stays 0f until setPercentY runs, and timeStamp stays 0L; the String fields likewise stay
     * null.
     */
    private float percentY;
    private String shadeImage;
    private long timeStamp;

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
