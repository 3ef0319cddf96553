/*
 * Carries the settings for a native web-view page: toolbar, title, back and right-menu icons,
 * progress bar, watermark, request method and URLs, status-bar mode and a cache flag. An instance
 * comes from the nested Builder, whose bulid() passes the builder to the private constructor,
 * which copies every builder field into the new object. Setters then allow single values to change
 * after building. Any field left unset in the builder keeps its Java default: false, 0 or null.
 */
package com.t3.webview.entity;

import com.t3.webview.ViewManager;

import java.io.Serializable;

public class NativeMethodObject implements Serializable {
    //region 通用属性
    private boolean toolbarHide;
    //endregion
    //region page设置
    private int toolbarColor;
    /**
     * Like the other int settings here, an unset value stays 0; the class checks no range, so
     * negative or zero values are stored unchanged.
     */
    private int toolbarHeight;

    private String titleText;
    private int titleColor;
    private int titleSize;
    private boolean titleBold;

    /**
     * Stored as a plain int with no check, so 0 is what a consumer sees when the builder never set
     * an icon.
     */
    private int backDrawable;

    private boolean rightIvMenuShow;
    private int rightMenuDrawable;

    private boolean rightTvMenuShow;
    private String rightMenuText;

    private int progressColor;
    private int progressHeight;

    private boolean waterMarkerShow;
    private String waterMarkerText;
    //endregion

    private String requestMethod;
    /**
     * Neither URL field is validated or combined with the other here; each is stored exactly as
     * given and may be null.
     */
    private String webUrl;
    private String baseUrl;

    /**
     * Set only through the builder or setTitleOnlyRead; defaults to false, meaning the title is
     * not marked read-only.
     */
    private boolean titleOnlyRead;

    /**
     * Null when the builder never set a status-bar mode, so readers of getStatusBarStatus must
     * handle null.
     */
    private ViewManager.StatusBarStatus statusBarStatus;

    /**
     * False unless the builder or setUseCache sets it, so caching is off by default.
     */
    private boolean useCache;


    public int getBackDrawable() {
        return backDrawable;
    }

    public String getBaseUrl() {
        return baseUrl;
    }

    public int getProgressColor() {
        return progressColor;
    }

    public int getProgressHeight() {
        return progressHeight;
    }

    public String getRequestMethod() {
        return requestMethod;
    }

    public int getRightMenuDrawable() {
        return rightMenuDrawable;
    }

    public String getRightMenuText() {
        return rightMenuText;
    }


    public ViewManager.StatusBarStatus getStatusBarStatus() {
        return statusBarStatus;
    }

    public int getTitleColor() {
        return titleColor;
    }

    public int getTitleSize() {
        return titleSize;
    }

    public String getTitleText() {
        return titleText;
    }

    public int getToolbarColor() {
        return toolbarColor;
    }

    public int getToolbarHeight() {
        return toolbarHeight;
    }

    public String getWaterMarkerText() {
        return waterMarkerText;
    }

    public String getWebUrl() {
        return webUrl;
    }

    public boolean isRightIvMenuShow() {
        return rightIvMenuShow;
    }

    public boolean isRightTvMenuShow() {
        return rightTvMenuShow;
    }

    public boolean isTitleBold() {
        return titleBold;
    }

    public boolean isTitleOnlyRead() {
        return titleOnlyRead;
    }

    public boolean isToolbarHide() {
        return toolbarHide;
    }

    public boolean isUseCache() {
        return useCache;
    }

    public boolean isWaterMarkerShow() {
        return waterMarkerShow;
    }

    /**
     * The setters store their argument as given with no validation; changing a value here affects
     * only this object, never the builder it came from.
     */
    public void setBackDrawable(int backDrawable) {
        this.backDrawable = backDrawable;
    }

    public void setBaseUrl(String baseUrl) {
        this.baseUrl = baseUrl;
    }

    public void setProgressColor(int progressColor) {
        this.progressColor = progressColor;
    }

    public void setProgressHeight(int progressHeight) {
        this.progressHeight = progressHeight;
    }

    public void setRequestMethod(String requestMethod) {
        this.requestMethod = requestMethod;
    }

    public void setRightIvMenuShow(boolean rightIvMenuShow) {
        this.rightIvMenuShow = rightIvMenuShow;
    }

    public void setRightMenuDrawable(int rightMenuDrawable) {
        this.rightMenuDrawable = rightMenuDrawable;
    }

    public void setRightMenuText(String rightMenuText) {
        this.rightMenuText = rightMenuText;
    }

    public void setRightTvMenuShow(boolean rightTvMenuShow) {
        this.rightTvMenuShow = rightTvMenuShow;
    }


    public void setStatusBarStatus(ViewManager.StatusBarStatus statusBarStatus) {
        this.statusBarStatus = statusBarStatus;
    }

    public void setTitleColor(int titleColor) {
        this.titleColor = titleColor;
    }

    public void setTitleOnlyRead(boolean titleOnlyRead) {
        this.titleOnlyRead = titleOnlyRead;
    }

    public void setTitleSize(int titleSize) {
        this.titleSize = titleSize;
    }

    public void setTitleText(String titleText) {
        this.titleText = titleText;
    }

    public void setToolbarColor(int toolbarColor) {
        this.toolbarColor = toolbarColor;
    }

    public void setToolbarHeight(int toolbarHeight) {
        this.toolbarHeight = toolbarHeight;
    }

    public void setToolbarHide(boolean toolbarHide) {
        this.toolbarHide = toolbarHide;
    }

    public void setWaterMarkerShow(boolean waterMarkerShow) {
        this.waterMarkerShow = waterMarkerShow;
    }

    public void setWaterMarkerText(String waterMarkerText) {
        this.waterMarkerText = waterMarkerText;
    }

    public void setWebUrl(String webUrl) {
        this.webUrl = webUrl;
    }

    @Override
    public String toString() {
        // Lists the toolbar, title, icon, menu, progress, watermark, request-method and URL
        // fields, but not titleBold, titleOnlyRead, statusBarStatus or useCache, so those four
        // never show up in logged output.
        return "NativeMethodObject{" +
                "toolbarHide=" + toolbarHide +
                ", toolbarColor=" + toolbarColor +
                ", toolbarHeight=" + toolbarHeight +
                ", titleText='" + titleText + '\'' +
                ", titleColor=" + titleColor +
                ", titleSize=" + titleSize +
                ", backDrawable=" + backDrawable +
                ", rightIvMenuShow=" + rightIvMenuShow +
                ", rightMenuDrawable=" + rightMenuDrawable +
                ", rightTvMenuShow=" + rightTvMenuShow +
                ", rightMenuText='" + rightMenuText + '\'' +
                ", progressColor=" + progressColor +
                ", progressHeight=" + progressHeight +
                ", waterMarkerShow=" + waterMarkerShow +
                ", waterMarkerText='" + waterMarkerText + '\'' +
                ", requestMethod='" + requestMethod + '\'' +
                ", baseUrl='" + baseUrl + '\'' +
                ", webUrl='" + webUrl + '\'' +
                '}';
    }

    /**
     * Private, so instances are made through Builder.bulid(). It copies all 22 builder fields one
     * by one; a field added to both classes must also be copied here, or the built object keeps
     * that field's default.
     */
    private NativeMethodObject(Builder builder) {
        this.toolbarHide = builder.toolbarHide;
        this.toolbarColor = builder.toolbarColor;
        this.toolbarHeight = builder.toolbarHeight;
        this.titleText = builder.titleText;
        this.titleColor = builder.titleColor;
        this.titleSize = builder.titleSize;
        this.titleBold = builder.titleBold;
        this.backDrawable = builder.backDrawable;
        this.rightIvMenuShow = builder.rightIvMenuShow;
        this.rightMenuDrawable = builder.rightMenuDrawable;
        this.rightTvMenuShow = builder.rightTvMenuShow;
        this.rightMenuText = builder.rightMenuText;
        this.progressColor = builder.progressColor;
        this.progressHeight = builder.progressHeight;
        this.waterMarkerShow = builder.waterMarkerShow;
        this.waterMarkerText = builder.waterMarkerText;
        this.requestMethod = builder.requestMethod;
        this.webUrl = builder.webUrl;
        this.baseUrl = builder.baseUrl;
        this.titleOnlyRead = builder.titleOnlyRead;
        this.statusBarStatus = builder.statusBarStatus;
        this.useCache = builder.useCache;
    }

    /**
     * Mutable holder that mirrors the outer fields. Each method stores its argument and returns
     * this same builder, so calls chain, and when a field is set twice the last value wins. For
     * example, new Builder().titleText("A").titleText("B").bulid() yields titleText "B".
     */
    public static class Builder {
        //region 通用属性
        private boolean toolbarHide;
        //endregion
        //region page设置
        private int toolbarColor;
        private int toolbarHeight;

        private String titleText;
        private int titleColor;
        private int titleSize;
        private boolean titleBold;

        private int backDrawable;

        private boolean rightIvMenuShow;
        private int rightMenuDrawable;

        private boolean rightTvMenuShow;
        private String rightMenuText;

        private int progressColor;
        private int progressHeight;

        private boolean waterMarkerShow;
        private String waterMarkerText;
        //endregion

        private String requestMethod;
        private String webUrl;
        private String baseUrl;

        //只读
        private boolean titleOnlyRead;
        //H5状态栏
        private ViewManager.StatusBarStatus statusBarStatus;
        //是否使用webview缓存
        private boolean useCache;

        /**
         * Each call makes a new object from the builder's current values and leaves the builder
         * usable. Calling it twice gives two separate objects with equal fields, and later builder
         * calls do not change objects already built.
         */
        public NativeMethodObject bulid() {
            return new NativeMethodObject(this);
        }

        public Builder toolbarHide(boolean toolbarHide) {
            this.toolbarHide = toolbarHide;
            return this;
        }

        public Builder toolbarColor(int toolbarColor) {
            this.toolbarColor = toolbarColor;
            return this;
        }

        public Builder toolbarHeight(int toolbarHeight) {
            this.toolbarHeight = toolbarHeight;
            return this;
        }

        public Builder titleText(String titleText) {
            this.titleText = titleText;
            return this;
        }

        public Builder titleColor(int titleColor) {
            this.titleColor = titleColor;
            return this;
        }

        public Builder titleSize(int titleSize) {
            this.titleSize = titleSize;
            return this;
        }

        public Builder titleBold(boolean titleBold) {
            this.titleBold = titleBold;
            return this;
        }

        public Builder backDrawable(int backDrawable) {
            this.backDrawable = backDrawable;
            return this;
        }

        public Builder rightIvMenuShow(boolean rightIvMenuShow) {
            this.rightIvMenuShow = rightIvMenuShow;
            return this;
        }

        public Builder rightMenuDrawable(int rightMenuDrawable) {
            this.rightMenuDrawable = rightMenuDrawable;
            return this;
        }

        public Builder rightTvMenuShow(boolean rightTvMenuShow) {
            this.rightTvMenuShow = rightTvMenuShow;
            return this;
        }

        public Builder rightMenuText(String rightMenuText) {
            this.rightMenuText = rightMenuText;
            return this;
        }

        public Builder progressColor(int progressColor) {
            this.progressColor = progressColor;
            return this;
        }

        public Builder progressHeight(int progressHeight) {
            this.progressHeight = progressHeight;
            return this;
        }

        public Builder waterMarkerShow(boolean waterMarkerShow) {
            this.waterMarkerShow = waterMarkerShow;
            return this;
        }

        public Builder waterMarkerText(String waterMarkerText) {
            this.waterMarkerText = waterMarkerText;
            return this;
        }

        public Builder requestMethod(String requestMethod) {
            this.requestMethod = requestMethod;
            return this;
        }

        public Builder webUrl(String webUrl) {
            this.webUrl = webUrl;
            return this;
        }

        public Builder baseUrl(String baseUrl) {
            this.baseUrl = baseUrl;
            return this;
        }

        public Builder titleOnlyRead(boolean titleOnlyRead) {
            this.titleOnlyRead = titleOnlyRead;
            return this;
        }

        public Builder statusBarStatus(ViewManager.StatusBarStatus statusBarStatus) {
            this.statusBarStatus = statusBarStatus;
            return this;
        }

        public Builder useCache(boolean useCache) {
            this.useCache = useCache;
            return this;
        }
    }
}
