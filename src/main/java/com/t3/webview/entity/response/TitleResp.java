package com.t3.webview.entity.response;

/**
 * A missing titleBold key gives false, plain text.
 */
public class TitleResp {

    /**
     * {
     *     "title":"标题",
     *     "titleBold":true
     * }
     */

    public String title; // [必须] 标题文字
    public boolean titleBold; //标题文字是否加粗
}
