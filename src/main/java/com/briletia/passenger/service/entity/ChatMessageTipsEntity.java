/*
 * Plain mutable bean for a chat message tip: an identify string, int business and user types, and
 * the message text with its sender's icon and name. It stores values as given and kept by @Keep
 * from shrinking or renaming.
 */
package com.briletia.passenger.service.entity;

import androidx.annotation.Keep;

@Keep
public class ChatMessageTipsEntity {
    private String identify;
    /**
     * businessType and userType are primitive ints, so they default to 0 when unset and can never
     * be null.
     */
    private int businessType;
    private int userType;
    private String msgContent;
    private String senderIcon;
    private String senderName;

    public String getIdentify() {
        return identify;
    }

    public void setIdentify(String identify) {
        this.identify = identify;
    }

    public int getBusinessType() {
        return businessType;
    }

    public void setBusinessType(int businessType) {
        this.businessType = businessType;
    }

    public int getUserType() {
        return userType;
    }

    public void setUserType(int userType) {
        this.userType = userType;
    }

    public String getMsgContent() {
        return msgContent;
    }

    public void setMsgContent(String msgContent) {
        this.msgContent = msgContent;
    }

    public String getSenderIcon() {
        return senderIcon;
    }

    public void setSenderIcon(String senderIcon) {
        this.senderIcon = senderIcon;
    }

    public String getSenderName() {
        return senderName;
    }

    public void setSenderName(String senderName) {
        this.senderName = senderName;
    }
}
