/*
 * Holds a guidance video's link, two tip texts and a tipsType code named by the TIPS_TYPE
 * constants; all four fields start as null.
 */
package com.briletia.passenger.module.brivitia.data;

import androidx.annotation.Keep;

/**
 * 视频引导信息
 */
@Keep
public class ExpressVideoEntity {

    /**
     * video 主标题
     */
    private String mainTips;

    /**
     * video 副标题
     */
    private String subTips;

    /**
     * 1：接机取不到人，且未超过允许免费等候时长前，呈现安心等车
      2：接机取不到人，超过允许免费等候时长后，呈现超时等待
      3：接机取到人后，原车回还在服务途中，呈现行程途中
      4：除上面列出的场景外，对应无需呈现
     */
    private String tipsType;

    /**
     * video 链接
     */
    private String videoUrl;

    public String getMainTips() {
        return mainTips;
    }

    public String getSubTips() {
        return subTips;
    }

    /**
     * Returns null when unset, so comparisons written as TIPS_TYPE_1.equals(getTipsType()) yield
     * false for a missing code instead of throwing a NullPointerException.
     */
    public String getTipsType() {
        return tipsType;
    }

    public String getVideoUrl() {
        return videoUrl;
    }

    /**
     * These are String codes, so matching must use equals; == compares references and can fail for
     * an equal value parsed from a response.
     */
    public static final String TIPS_TYPE_1 = "1";
    public static final String TIPS_TYPE_2 = "2";
    public static final String TIPS_TYPE_3 = "3";
    public static final String TIPS_TYPE_4 = "4";

    public void setMainTips(String mainTips) {
        this.mainTips = mainTips;
    }

    public void setSubTips(String subTips) {
        this.subTips = subTips;
    }

    public void setTipsType(String tipsType) {
        this.tipsType = tipsType;
    }

    public void setVideoUrl(String videoUrl) {
        this.videoUrl = videoUrl;
    }
}
