/*
 * Describes the news page for one account: a settable account code, the subscribe-account item
 * style, news type 11, an empty SPM code and the refresh-time key "account".
 */
package com.briletia.chat.view.activity.news;

/**
 * 公众号消息
 */
public class AccountType implements INewsPageType {

    private String accountCode;

    @Override
    public String getAccountCode() {
        return accountCode;
    }

    public void setAccountCode(String accountCode) {
        this.accountCode = accountCode;
    }

    @Override
    public int getItemShowStyle() {
        return INewsPageType.STYLE_SUBSCRIBE_ACCOUNT;
    }

    @Override
    public String getKeyRefreshTimeMillis() {
        return "account";
    }

    @Override
    public int getNewsType() {
        return 11;
    }

    @Override
    public String getSPMCode() {
        return "";
    }
}
