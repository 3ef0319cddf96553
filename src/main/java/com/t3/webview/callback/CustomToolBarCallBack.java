/*
 * Hooks for a host toolbar: left and right buttons with opaque extras, title text, style reset and
 * background colour.
 */
package com.t3.webview.callback;

public interface CustomToolBarCallBack {
        void navLeftButton(Object extra);

        void navTitle(String title);

        void navRightButton(Object extra);


        //如果用户有自己的系统Title需要判断
        void resetToolBarStyle();

        void setBackgroundColor(int color);
    }
