/*
 * Groups home-screen summary data in public fields with no logic, and @Keep stops code shrinking
 * from removing or renaming the class. Three of the six fields are typed only as Object.
 */
package com.briletia.passenger.business.data;

import androidx.annotation.Keep;

import com.briletia.passenger.base.entity.ActivityListEntity;
import com.briletia.passenger.base.entity.PointConfigEntity;
import com.briletia.passenger.baselib.data.entity.PromptEntity;

import java.util.List;

@Keep
public class HomeSummary {
    public PointConfigEntity pointConfig;
    public Object globalImageConfig;
    public Object remindConfig;
    public ActivityListEntity sideBar;
    public Object carouselCharacter;
    public List<PromptEntity> promptInfoList;

}
