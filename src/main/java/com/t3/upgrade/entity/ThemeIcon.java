/*
 * Mutable, Serializable holder for one theme entry: a preview image URL with its UUID, a theme
 * key, a display name and a status string. Fields are set and read only through plain setters and
 * getters with no checks or defaults, so each stays null until set, and toString prints all five.
 */
package com.t3.upgrade.entity;

import java.io.Serializable;

public class ThemeIcon implements Serializable {

    private String previewUrl;
    private String previewUrlUuid;
    private String themeKey;
    private String themeName;
    /**
     * Status is kept as text; no accepted values are defined or checked here.
     */
    private String themeStatus;


    public String getPreviewUrl() {
        return previewUrl;
    }

    public String getPreviewUrlUuid() {
        return previewUrlUuid;
    }

    public String getThemeKey() {
        return themeKey;
    }

    public String getThemeName() {
        return themeName;
    }

    public String getThemeStatus() {
        return themeStatus;
    }

    public void setPreviewUrl(String previewUrl) {
        this.previewUrl = previewUrl;
    }

    public void setPreviewUrlUuid(String previewUrlUuid) {
        this.previewUrlUuid = previewUrlUuid;
    }

    public void setThemeKey(String themeKey) {
        this.themeKey = themeKey;
    }

    public void setThemeName(String themeName) {
        this.themeName = themeName;
    }

    public void setThemeStatus(String themeStatus) {
        this.themeStatus = themeStatus;
    }

    @Override
    public String toString() {
        return "ThemeIcon{" +
                "previewUrl='" + previewUrl + '\'' +
                ", previewUrlUuid='" + previewUrlUuid + '\'' +
                ", themeKey='" + themeKey + '\'' +
                ", themeName='" + themeName + '\'' +
                ", themeStatus='" + themeStatus + '\'' +
                '}';
    }
}
