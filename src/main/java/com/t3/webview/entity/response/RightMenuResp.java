package com.t3.webview.entity.response;

/**
 * Fields are public and match the JSON keys in the example below, so renaming one breaks parsing.
 */
public class RightMenuResp {

    /**
     * {
     *   "style": {
     *       "color": "#ffffff",
     *       "borderColor": "#ff0000",
     *       "borderWidth": 2,
     *       "cornerRadius": 3,
     *       "backgroundColor": "#ff0000"
     *    },
     *   "title": "111",
     *   "size": {
     *       "width": 200,
     *       "height": 100
     *    },
     *   "imageURL": "...",
     *   "animated": true
     * }
     */

    public String title; // [必须] 文字
    public MenuStyle style; // [可选] 样式
    public MenuSize size; // [可选] 大小
    public boolean animated; // [必须] 是否需要动画
    public String imageURL; // [可选] 图片链接

    /**
     * Inner class, not static; it holds colors as "#" strings, not parsed ints.
     */
    public class MenuStyle {
        public String color; // [可选] 标题Text的Color，"#"开头的16进制
        public String borderColor; // [可选] 边框线Stroke的Color，"#"开头的16进制
        public int borderWidth; // [可选] 边框线的宽度
        public int cornerRadius; // [可选] 圆角
        public String backgroundColor; // [可选] 背景填充Fill的Color，"#"开头的16进制
    }

    public class MenuSize {
        public int width; // [可选] 宽
        public int height; // [可选] 高
    }

    /**
     * style and size have no toString of their own, so they print as an object reference or null.
     */
    @Override
    public String toString() {
        return "RightMenuResp{" +
                "title='" + title + '\'' +
                ", style=" + style +
                ", size=" + size +
                ", animated=" + animated +
                ", imageURL='" + imageURL + '\'' +
                '}';
    }
}
