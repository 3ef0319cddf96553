package com.briletia.passenger.pay.entity;

import androidx.annotation.Keep;

/**
 * One pay channel row of the cashier list (channel codes as in PaymentCashierType; -2 is the
 * "pay for me by a friend" row, which can be shown disabled).
 */
@Keep
public class PaymentCashierTypeBean extends BaseEntity {
    private String payName;
    private int payChannel;
    private int oriPayTypeId;
    private boolean checked;
    private boolean showed = true;
    private boolean enable = true;
    // 渠道优惠标记与文案
    private boolean channelPreferenceFlag;
    private String channelPreferenceMsg;
    // 推荐方式 (1 = 推荐)
    private int recommendFlag;
    // 优惠标签
    private String[] discountTags;
    // 免密支付展示信息
    private boolean showNoPassword;
    private boolean showAliPayAndSign;
    private String noPasswordTitle;
    private String noPasswordSubTitle;
    private String noPasswordIcon;

    public PaymentCashierTypeBean() {
    }

    public PaymentCashierTypeBean(int payChannel, String payName, boolean isShowed, boolean isChecked) {
        this.payChannel = payChannel;
        this.payName = payName;
        this.showed = isShowed;
        this.checked = isChecked;
    }

    public String getPayName() {
        return payName;
    }

    public void setPayName(String payName) {
        this.payName = payName;
    }

    public int getPayChannel() {
        return payChannel;
    }

    public void setPayChannel(int payChannel) {
        this.payChannel = payChannel;
    }

    public int getOriPayTypeId() {
        return oriPayTypeId;
    }

    public boolean isChecked() {
        return checked;
    }

    public void setChecked(boolean checked) {
        this.checked = checked;
    }

    public boolean isShowed() {
        return showed;
    }

    public void setShowed(boolean showed) {
        this.showed = showed;
    }

    public boolean isEnable() {
        return enable;
    }

    public void setEnable(boolean enable) {
        this.enable = enable;
    }

    public boolean isChannelPreferenceFlag() {
        return channelPreferenceFlag;
    }

    public void setChannelPreferenceFlag(boolean channelPreferenceFlag) {
        this.channelPreferenceFlag = channelPreferenceFlag;
    }

    public String getChannelPreferenceMsg() {
        return channelPreferenceMsg;
    }

    public void setChannelPreferenceMsg(String channelPreferenceMsg) {
        this.channelPreferenceMsg = channelPreferenceMsg;
    }

    public int getRecommendFlag() {
        return recommendFlag;
    }

    public void setRecommendFlag(int recommendFlag) {
        this.recommendFlag = recommendFlag;
    }

    public String[] getDiscountTags() {
        return discountTags;
    }

    public void setDiscountTags(String[] discountTags) {
        this.discountTags = discountTags;
    }

    public boolean isShowNoPassword() {
        return showNoPassword;
    }

    public void setShowNoPassword(boolean showNoPassword) {
        this.showNoPassword = showNoPassword;
    }

    public boolean isShowAliPayAndSign() {
        return showAliPayAndSign;
    }

    public String getNoPasswordTitle() {
        return noPasswordTitle;
    }

    public void setNoPasswordTitle(String noPasswordTitle) {
        this.noPasswordTitle = noPasswordTitle;
    }

    public String getNoPasswordSubTitle() {
        return noPasswordSubTitle;
    }

    public void setNoPasswordSubTitle(String noPasswordSubTitle) {
        this.noPasswordSubTitle = noPasswordSubTitle;
    }

    public String getNoPasswordIcon() {
        return noPasswordIcon;
    }

    public void setNoPasswordIcon(String noPasswordIcon) {
        this.noPasswordIcon = noPasswordIcon;
    }
}
