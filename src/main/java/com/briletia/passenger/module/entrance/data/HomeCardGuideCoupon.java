/*
 * Data for the first-order guide card: a countdown, a title, body text and a link.
 */
package com.briletia.passenger.module.entrance.data;

import androidx.annotation.Keep;

@Keep
public class HomeCardGuideCoupon {
    public long countDown;
    public String guideContent;
    public String guideTitle;
    public String jumpLinkUrl;
}
