package com.briletia.passenger.module.entrance.data;

import androidx.annotation.Keep;

import com.briletia.passenger.baselib.data.entity.HomeNoticeEntity;

/**
 * Coupon shown on the home card (HomeCardView.setCouponInfo) and whether the coupon red mark is due.
 */
@Keep
public class HomeCouponEntity {

    public String image;

    public String beginCouponImage;

    public HomeNoticeEntity.MapMsg mapMsg;

    public boolean showCouponRed;

    public boolean isShowCouponRed() {
        return showCouponRed;
    }
}
