/*
 * Shows a newcomer coupon ad by building a NewcomerCouponsView from the first coupon in the ad's
 * extension data and passing that view, with the image URL, to the inherited bindAd.
 */
package com.briletia.passenger.business.ads.views;

import android.content.Context;
import android.util.AttributeSet;

import androidx.annotation.Nullable;

import com.briletia.passenger.business.ads.bean.BusinessAdEntity;

import app.common.AppCommonUtils;

/**
 * @description: 新人券任务处理
 */
public class AdNewcomerCouponsView extends AdBaseView {

    public AdNewcomerCouponsView(Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public AdNewcomerCouponsView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    /**
     * An empty entity, empty extension data or an empty coupon list each end the call before
     * bindAd. Only element 0 of the coupon list is displayed, so any later coupons are ignored.
     */
    public void setValue(BusinessAdEntity adEntity){
        if (AppCommonUtils.isEmptyObject(adEntity)
                || AppCommonUtils.isEmptyObject(adEntity.getExtensionData())
                || AppCommonUtils.isEmptyCollection(adEntity.getExtensionData().getCouponList())){
            return;
        }

        // The child view is filled with the coupon before bindAd receives it.
        NewcomerCouponsView couponsView = new NewcomerCouponsView(getContext(),null);
        couponsView.setValue(adEntity.getExtensionData().getCouponList().get(0));

        bindAd(1,0
                ,couponsView,adEntity.getImageUrl());
    }
}
