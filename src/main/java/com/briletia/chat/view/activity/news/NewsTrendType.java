/*
 * Fixed page type for the news-trend list: style 3, news type 12, an empty account code, and its
 * own SPM code and refresh-time key.
 */
package com.briletia.chat.view.activity.news;

public class NewsTrendType implements INewsPageType {
    @Override
    public int getItemShowStyle() {
        return INewsPageType.STYLE_NEWS_TREND;
    }

    @Override
    public String getKeyRefreshTimeMillis() {
        return "news_trend_refresh_millis";
    }

    @Override
    public int getNewsType() {
        return 12;
    }

    @Override
    public String getAccountCode() {
        return "";
    }

    @Override
    public String getSPMCode() {
        return "0199.027.002.001";
    }
}
