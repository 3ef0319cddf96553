/*
 * UpgradeCabinEntity carries one cabin upgrade offer: an activity uuid, a scheme uuid, main and
 * sub titles, an image URL and a list of content lines. It is a Serializable data holder with no
 * logic. Each getter returns the field exactly as set, and null until it is set.
 */
package com.briletia.passenger.module.brivitia.data;

import androidx.annotation.Keep;

import java.io.Serializable;
import java.util.List;

/**
 * <pre >
 * desc   : 升舱信息
 * </pre>
 */
@Keep
public class UpgradeCabinEntity implements Serializable {

    /**
     * A fixed serialVersionUID keeps serialized offers compatible across builds while the fields
     * stay compatible.
     */
    private static final long serialVersionUID = 3220372709499393266L;
    /** 活动uuid */
    private String activityUuid;
    /** 内容 */
    private List<String> contentList;
    /** 图片地址 */
    private String imageUrl;
    /** 方案uuid */
    private String instanceUuid;
    /** 主标题 */
    private String mainTitle;
    /** 子标题 */
    private String subTitle;

    public String getActivityUuid() {
        return activityUuid;
    }

    /**
     * The content lines come back as the same list reference that was passed to the setter, so
     * callers that change it change this offer too.
     */
    public List<String> getContentList() {
        return contentList;
    }

    public String getImageUrl() {
        return imageUrl;
    }

    /**
     * activityUuid and instanceUuid are separate identifiers, and nothing here links them or
     * checks their format.
     */
    public String getInstanceUuid() {
        return instanceUuid;
    }

    public String getMainTitle() {
        return mainTitle;
    }

    public String getSubTitle() {
        return subTitle;
    }

    public void setActivityUuid(String activityUuid) {
        this.activityUuid = activityUuid;
    }

    public void setContentList(List<String> contentList) {
        this.contentList = contentList;
    }

    public void setImageUrl(String imageUrl) {
        this.imageUrl = imageUrl;
    }

    public void setInstanceUuid(String instanceUuid) {
        this.instanceUuid = instanceUuid;
    }

    public void setMainTitle(String mainTitle) {
        this.mainTitle = mainTitle;
    }

    public void setSubTitle(String subTitle) {
        this.subTitle = subTitle;
    }

}
