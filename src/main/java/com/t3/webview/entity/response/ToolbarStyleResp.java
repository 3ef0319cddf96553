/*
 * Holds a single translucent flag, which is false unless set.
 */
package com.t3.webview.entity.response;

public class ToolbarStyleResp {
    public boolean translucent;
}
