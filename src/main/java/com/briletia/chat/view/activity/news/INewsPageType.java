/*
 * Serializable contract for a news list page: item display style, news type sent to the server,
 * account code, SPM code and refresh-time key.
 */
package com.briletia.chat.view.activity.news;

import java.io.Serializable;

public interface INewsPageType extends Serializable {

    int STYLE_SUBSCRIBE = 1;
    int STYLE_SUBSCRIBE_ACCOUNT = 2;
    int STYLE_NEWS_TREND = 3;

    int getItemShowStyle();

    int getNewsType();

    String getAccountCode();

    String getSPMCode();

    /**
     * 刷新时间key
     */
    String getKeyRefreshTimeMillis();

}
