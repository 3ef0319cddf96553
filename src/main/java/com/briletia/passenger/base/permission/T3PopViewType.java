package com.briletia.passenger.base.permission;

/**
 * 弹窗样式
 */
public enum T3PopViewType {
    /**
     * How a popup is built: a plain Dialog, a DialogFragment, or an Activity used as the shell.
     */
    DIALOG, //原生Dialog样式
    DIALOGFRAGMENT, //DialogFragment样式
    DIALOGACTIVITY, //Activity做壳子的弹窗样式
}
