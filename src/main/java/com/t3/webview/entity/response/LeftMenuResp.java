/*
 * Data holder for a left-menu item: a title, an image URL, an optional size, an animation flag and
 * an optional offset style, all read and written through plain getters and setters. toString
 * checks the two nested objects first, so a missing size or style prints null rather than
 * throwing.
 */
package com.t3.webview.entity.response;

public class LeftMenuResp {
    private String title;
    private String imageURL;
    private MenuSize size;
    private boolean animated;
    private Style style;

    /**
     * Uses a get prefix where the other boolean accessors in these classes use is; any code that
     * maps fields by accessor name has to follow this name.
     */
    public boolean getAnimated() {
        return animated;
    }

    public String getImageURL() {
        return imageURL;
    }

    public MenuSize getSize() {
        return size;
    }

    public Style getStyle() {
        return style;
    }

    public String getTitle() {
        return title;
    }

    public void setAnimated(boolean animated) {
        this.animated = animated;
    }

    public void setImageURL(String imageURL) {
        this.imageURL = imageURL;
    }

    public void setSize(MenuSize size) {
        this.size = size;
    }

    public void setStyle(Style style) {
        this.style = style;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    @Override
    public String toString() {
        return "LeftMenuResp{" +
                "title='" + title + '\'' +
                ", imageURL='" + imageURL + '\'' +
                ", size=" + (size == null ? null : size.toString()) +
                ", animated=" + animated +
                ", style=" + (style == null ? null : style.toString()) +
                '}';
    }

    /**
     * Inner (non-static) class, so creating one needs an enclosing LeftMenuResp instance. Width
     * and height default to 0 when not set.
     */
    public class MenuSize {
        private int width;
        private int height;

        public int getHeight() {
            return height;
        }

        public int getWidth() {
            return width;
        }

        public void setHeight(int height) {
            this.height = height;
        }

        public void setWidth(int width) {
            this.width = width;
        }

        @Override
        public String toString() {
            return "MenuSize{" +
                    "width=" + width +
                    ", height=" + height +
                    '}';
        }
    }

    /**
     * Also an inner class. Both offsets start at 0, so a Style with no translate values set
     * describes no shift at all.
     */
    public class Style {
        private double translateX = 0;
        private double translateY = 0;

        public double getTranslateX() {
            return translateX;
        }

        public double getTranslateY() {
            return translateY;
        }

        public void setTranslateX(double translateX) {
            this.translateX = translateX;
        }

        public void setTranslateY(double translateY) {
            this.translateY = translateY;
        }

        @Override
        public String toString() {
            return "Style{" +
                    "translateX=" + translateX +
                    ", translateY=" + translateY +
                    '}';
        }
    }
}
