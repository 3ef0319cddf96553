/*
 * Fixed page type for the subscription list; it shares news type 11 with the account page but
 * differs in item style, SPM code and refresh-time key, and sends an empty account code.
 */
package com.briletia.chat.view.activity.news;

public class SubscribeType implements INewsPageType {

    @Override
    public int getItemShowStyle() {
        return INewsPageType.STYLE_SUBSCRIBE;
    }

    @Override
    public String getKeyRefreshTimeMillis() {
        return "subscribe_refresh_millis";
    }

    @Override
    public int getNewsType() {
        return 11;
    }

    @Override
    public String getAccountCode() {
        return "";
    }

    @Override
    public String getSPMCode() {
        return "0199.027.001.001";
    }
}
