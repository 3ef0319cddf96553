/*
 * Describes one message banner's text, text colour, background and icon. Its setters return this,
 * so a banner can be built in one chain such as new
 * MsgBannerEntity().setContent(text).setIconResId(icon).
 */
package com.briletia.passenger.module.brivitia.data;

import androidx.annotation.ColorRes;
import androidx.annotation.DrawableRes;
import androidx.annotation.Keep;

import java.io.Serializable;

/**
 * 消息横幅内容信息
 */
@Keep
public class MsgBannerEntity implements Serializable {

    /**
     * A fixed UID keeps serialized copies compatible across compatible field changes.
     */
    private static final long serialVersionUID = 3078722547809952475L;

    /**
     * 内容显示
     */
    private String content;

    /**
     * 内容文字显示颜色ResId
     */
    private int contentColorResId;

    /**
     * 内容显示背景色和透明度Drawable ResId
     */
    private int bgResId;

    /**
     * 显示的图标
     */
    private int iconResId;

    /**
     * Returns 0 when no background was set. Since 0 is never a valid Android resource id, callers
     * can test for it before using the value.
     */
    public int getBgResId() {
        return bgResId;
    }

    public String getContent() {
        return content;
    }

    public int getContentColorResId() {
        return contentColorResId;
    }

    public int getIconResId() {
        return iconResId;
    }

    public MsgBannerEntity setBgResId(@DrawableRes int bgResId) {
        this.bgResId = bgResId;
        return this;
    }

    public MsgBannerEntity setContent(String content) {
        this.content = content;
        return this;
    }

    public MsgBannerEntity setContentColorResId(@ColorRes int contentColorResId) {
        this.contentColorResId = contentColorResId;
        return this;
    }

    public MsgBannerEntity setIconResId(@DrawableRes int iconResId) {
        this.iconResId = iconResId;
        return this;
    }
}
