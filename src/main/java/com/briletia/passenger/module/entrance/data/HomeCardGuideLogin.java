/*
 * Data for the card shown after registration: the button text and the discount amount as display
 * text.
 */
package com.briletia.passenger.module.entrance.data;

import androidx.annotation.Keep;

/**
 * desc: 新用户注册运营卡
 */
@Keep
public class HomeCardGuideLogin {
    public String buttonDocument;
    public String reduceAmount;
    public String reduceAmountDocument;
}
