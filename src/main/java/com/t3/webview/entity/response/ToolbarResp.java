package com.t3.webview.entity.response;

/**
 * A missing key gives false for both flags.
 */
public class ToolbarResp {

    /**
     * {
     *   "hidden": true,
     *   "animated": true
     * }
     */

    public boolean hidden; // [必须] 是否隐藏
    public boolean animated; // [必须] 是否需要动画
}
