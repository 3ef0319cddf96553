/*
 * Shows a plain image ad: setValue reads the ad's image URL and popup type and hands them to the
 * inherited bindAd, with a leading 0 and no child view.
 */
package com.briletia.passenger.business.ads.views;

import android.content.Context;
import android.util.AttributeSet;

import androidx.annotation.Nullable;

import com.briletia.passenger.business.ads.bean.BusinessAdEntity;

import app.common.AppCommonUtils;

public class AdImageView extends AdBaseView {
    public AdImageView(Context context, @Nullable AttributeSet attrs) {
        this(context, attrs,0);
    }

    public AdImageView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    /**
     * Returns without binding when AppCommonUtils.isEmptyObject reports the entity empty.
     */
    public void setValue(BusinessAdEntity adEntity){
        if (AppCommonUtils.isEmptyObject(adEntity)){
            return;
        }

        String imgUrl = adEntity.getImageUrl();

        bindAd(0,adEntity.getPopupAdType(),null,imgUrl);
    }
}
