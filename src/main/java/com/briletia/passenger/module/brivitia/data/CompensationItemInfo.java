/*
 * Holds the texts and the countdown shown for trip compensation in its different scenes, with
 * compensationScene selecting among them. The class only stores these values and does not pick a
 * text itself.
 */
package com.briletia.passenger.module.brivitia.data;

import androidx.annotation.Keep;

import java.io.Serializable;

/**
 * 行程补贴
 */
@Keep
public class CompensationItemInfo implements Serializable {

    /**
     * An explicit UID keeps serialized copies readable after compatible field changes, instead of
     * using a UID computed from the shape of the class.
     */
    private static final long serialVersionUID = -8619159935879522834L;
    /**
     * 改派成功 补贴标题
     */
    private String compensatedContent;

    /**
     *改派成功中接单司机权益
     */
    private String compensatedEquity;

    /**
     * 正在改派中 补贴标题
     */
    private String compensationContent;

    /**
     * 倒计时时长
     */
    private long compensationCountdown;

    /**
     * 行程补贴场景(0-不补偿；1-正在匹配中；2-改派成功)
     */
    private int compensationScene;

    /**
     * 派单失败 补贴标题
     */
    private String noCompensation;

    public String getCompensatedContent() {
        return compensatedContent;
    }

    public String getCompensatedEquity() {
        return compensatedEquity;
    }

    public String getCompensationContent() {
        return compensationContent;
    }

    /**
     * The unit of this duration is not fixed by this class; 0 is returned when no countdown was
     * set.
     */
    public long getCompensationCountdown() {
        return compensationCountdown;
    }

    /**
     * An unset field reads as 0, which in the field's documented range is the scene without
     * compensation, so a missing value behaves the same as no compensation.
     */
    public int getCompensationScene() {
        return compensationScene;
    }

    public String getNoCompensation() {
        return noCompensation;
    }

    public void setCompensatedContent(String compensatedContent) {
        this.compensatedContent = compensatedContent;
    }

    public void setCompensatedEquity(String compensatedEquity) {
        this.compensatedEquity = compensatedEquity;
    }

    public void setCompensationContent(String compensationContent) {
        this.compensationContent = compensationContent;
    }

    public void setCompensationCountdown(long compensationCountdown) {
        this.compensationCountdown = compensationCountdown;
    }

    public void setCompensationScene(int compensationScene) {
        this.compensationScene = compensationScene;
    }

    public void setNoCompensation(String noCompensation) {
        this.noCompensation = noCompensation;
    }
}
