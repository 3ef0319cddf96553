/*
 * Holds one flag, read by isLightStatusBar, that says whether the status bar should use its light
 * style; it is false when never set.
 */
package com.t3.webview.entity.response;

public class StatusBarResp {

    /**
     * {
     *     "lightStatusBar": true
     * }
     */

    private boolean lightStatusBar; // [必须] 状态栏是否为浅色样式

    public boolean isLightStatusBar() {
        return lightStatusBar;
    }

    public void setLightStatusBar(boolean lightStatusBar) {
        this.lightStatusBar = lightStatusBar;
    }

    @Override
    public String toString() {
        return "StatusBarResp{" +
                "lightStatusBar=" + lightStatusBar +
                '}';
    }
}
