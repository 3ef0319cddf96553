/*
 * Holds two unread badge counts, one for news items and one for subscribed service messages, as
 * plain ints that start at 0 until set; there is no logic beyond getters and setters.
 */
package com.briletia.chat.entity;

public class T3NewsRedDotsEntity {
    /**
     *触乘资讯消息红点数
     */
    private int newsInformation;
    /**
     *服务订阅消息红点数
     */
    private int subscriptionMessage;

    public int getNewsInformation() {
        return newsInformation;
    }

    public int getSubscriptionMessage() {
        return subscriptionMessage;
    }

    public void setNewsInformation(int newsInformation) {
        this.newsInformation = newsInformation;
    }

    public void setSubscriptionMessage(int subscriptionMessage) {
        this.subscriptionMessage = subscriptionMessage;
    }
}
