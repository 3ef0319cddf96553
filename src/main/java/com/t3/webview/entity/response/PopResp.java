package com.t3.webview.entity.response;

/**
 * PopResp Web请求响应数据模块。
 */
public class PopResp {

    /**
     * {
     *     "animated": true
     * }
     */

    public boolean animated; // [必须] 是否需要动画
}
