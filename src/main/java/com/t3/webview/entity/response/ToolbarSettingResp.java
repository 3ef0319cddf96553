/*
 * Describes toolbar settings: visibility, animation, title text and boldness, a light status-bar
 * flag and an optional Style. Style adds translucency, three colors kept as strings, a
 * content-inset keyword and a nested TitleAttribute for title color, size and weight. Callers test
 * the inset through isContentInsetSafe and isContentInsetTop instead of comparing strings
 * themselves. Unset booleans read false and unset objects read null.
 */
package com.t3.webview.entity.response;

/**
 * ToolbarSettingResp Web请求响应数据模块。
 */
public class ToolbarSettingResp {

    /**
     * {
     *     "hidden": true,
     *     "animated": true,
     *     "title": "nativePage标题",
     *     "style": {
     *         "translucent": true,
     *         "backgroundColor": "red",
     *         "contentInset": "safe|top",
     *         "navigationBarBackgroundColor" : "white",
     *         "statusBarBackgroundColor" : "white",
     *         "titleAttribute": {
     *             "color": "underfined",
     *             "fontSize": 16,
     *             "fontWeight": "bold"
     *         }
     *     }
     * }
     */

    private boolean hidden; // [必须] 是否隐藏
    private boolean animated; // [必须] 是否需要动画
    private String title; // [可选] 标题
    private Style style; // [可选]样式
    /**
     * False unless set, so the default is the non-light status-bar style.
     */
    private boolean lightStatus; // [可选]状态栏样式
    private boolean titleBold; // [可选]标题文字是否加粗

    public Style getStyle() {
        return style;
    }

    public String getTitle() {
        return title;
    }

    public boolean isAnimated() {
        return animated;
    }

    public boolean isHidden() {
        return hidden;
    }

    public boolean isLightStatus() {
        return lightStatus;
    }

    public boolean isTitleBold() {
        return titleBold;
    }

    public void setAnimated(boolean animated) {
        this.animated = animated;
    }

    public void setHidden(boolean hidden) {
        this.hidden = hidden;
    }

    public void setLightStatus(boolean lightStatus) {
        this.lightStatus = lightStatus;
    }

    public void setStyle(Style style) {
        this.style = style;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public void setTitleBold(boolean titleBold) {
        this.titleBold = titleBold;
    }

    @Override
    public String toString() {
        // Covers title, animated, hidden, lightStatus and style but not titleBold. Style is
        // printed only when present, so a missing style shows as null instead of throwing.
        return "ToolbarSettingResp{" +
                "title='" + title + '\'' +
                ", animated=" + animated +
                ", hidden=" + hidden +
                ", lightStatus=" + lightStatus +
                ", style=" + (style == null ? null : style.toString()) +
                '}';
    }

    /**
     * Inner (non-static) class, so each instance belongs to an enclosing ToolbarSettingResp.
     * Colors are kept as raw strings, and nothing here parses or checks them.
     */
    public class Style {
        private boolean translucent;
        private String backgroundColor;
        private TitleAttribute titleAttribute;
        /**
         * Kept as the raw keyword; the two methods below compare it with the constants, ignoring
         * case.
         */
        private String contentInset;
        private String navigationBarBackgroundColor;
        private String statusBarBackgroundColor;

        public static final String CONTENTINSET_SAFE = "safe";
        public static final String CONTENTINSET_TOP = "top";

        public String getBackgroundColor() {
            return backgroundColor;
        }

        public String getContentInset() {
            return contentInset;
        }

        public String getNavigationBarBackgroundColor() {
            return navigationBarBackgroundColor;
        }

        public String getStatusBarBackgroundColor() {
            return statusBarBackgroundColor;
        }

        public TitleAttribute getTitleAttribute() {
            return titleAttribute;
        }

        /**
         * Compares the whole string, ignoring case, so "SAFE" matches. A combined value such as
         * "safe|top" matches neither this check nor isContentInsetTop, and a null inset gives
         * false without throwing, because equalsIgnoreCase accepts null.
         */
        public boolean isContentInsetSafe() {
            return CONTENTINSET_SAFE.equalsIgnoreCase(getContentInset());
        }

        public boolean isContentInsetTop() {
            return CONTENTINSET_TOP.equalsIgnoreCase(getContentInset());
        }

        public boolean isTranslucent() {
            return translucent;
        }

        public void setBackgroundColor(String backgroundColor) {
            this.backgroundColor = backgroundColor;
        }

        public void setContentInset(String contentInset) {
            this.contentInset = contentInset;
        }

        public void setNavigationBarBackgroundColor(String navigationBarBackgroundColor) {
            this.navigationBarBackgroundColor = navigationBarBackgroundColor;
        }

        public void setStatusBarBackgroundColor(String statusBarBackgroundColor) {
            this.statusBarBackgroundColor = statusBarBackgroundColor;
        }

        public void setTitleAttribute(TitleAttribute titleAttribute) {
            this.titleAttribute = titleAttribute;
        }

        public void setTranslucent(boolean translucent) {
            this.translucent = translucent;
        }

        @Override
        public String toString() {
            // Prints only translucent, backgroundColor and contentInset; titleAttribute and both
            // bar colors are left out.
            return "Style{" +
                    "translucent=" + translucent +
                    ", backgroundColor='" + backgroundColor + '\'' +
                    ", contentInset='" + contentInset + '\'' +
                    '}';
        }

        /**
         * Inner class of Style, so an instance needs an enclosing Style. fontSize is 0 when
         * absent, and color and fontWeight are stored as given, including null.
         */
        public class TitleAttribute {
            private String color;
            private int fontSize;
            private String fontWeight;

            public String getColor() {
                return color;
            }

            public int getFontSize() {
                return fontSize;
            }

            public String getFontWeight() {
                return fontWeight;
            }

            public void setColor(String color) {
                this.color = color;
            }

            public void setFontSize(int fontSize) {
                this.fontSize = fontSize;
            }

            public void setFontWeight(String fontWeight) {
                this.fontWeight = fontWeight;
            }
        }
    }

}
