/*
 * Holds the int codes for the safety-panel entries, split into a 101–107 range and a 201–202
 * range, so code that handles a chosen entry can compare against named constants.
 */
package com.briletia.passenger.base.entity;

public class SafeItemCode {

    public static final int VALUE_ITEM_CODE_CONTACT = 101;//联系紧急联系人
    public static final int VALUE_ITEM_CODE_REAL_NAME = 102;//实名认证
    public static final int VALUE_ITEM_CODE_VIDEO = 103;// 视频聊天
    public static final int VALUE_ITEM_CODE_VOICE = 104;//语音聊天
    public static final int VALUE_ITEM_CODE_PRIVATE = 105;//隐私号码保护
    public static final int VALUE_ITEM_CODE_INSURANCE = 106;//保险服务详情
    public static final int VALUE_ITEM_CODE_EMERGENCY = 107;//一键报警
    public static final int VALUE_ITEM_CODE_SHARE_TRIP = 201;//分享行程
    public static final int VALUE_ITEM_CODE_POLICE = 202;//110呼叫

}
