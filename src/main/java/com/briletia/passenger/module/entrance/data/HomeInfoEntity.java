/*
 * Home screen payload that groups notices, two guide cards and the data for the negative-one
 * screen.
 */
package com.briletia.passenger.module.entrance.data;

import androidx.annotation.Keep;

import com.briletia.passenger.base.entity.ListEntity;
import com.briletia.passenger.baselib.data.entity.HomeNoticeEntity;
import com.briletia.passenger.module.entrance.home.home.negativescreen.beans.NegativeScreenRequest;

import java.util.List;

@Keep
public class HomeInfoEntity {

    public ListEntity<HomeNoticeEntity> broadcastNotification;//通告

    public HomeCardGuideCoupon firstOrderDocument;//首单引导卡片

    public HomeCardGuideLogin newUserDocument;//登录后引导卡片

    public NegativeScreenRequest negativeScreen;//负1屏数据


    /**
     * Returns null when broadcastNotification is absent; otherwise it returns whatever list the
     * ListEntity holds, so callers should null-check the result.
     */
    public List<HomeNoticeEntity> getNoticeList() {
        return broadcastNotification != null ? broadcastNotification.getList() : null;
    }
}
