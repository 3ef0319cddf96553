/*
 * Public-field holder for two error message strings, a point config, a prompt list, a side bar
 * activity list and a raw carLevelConfig map. Any of these may be null.
 */
package com.briletia.passenger.home.data;

import androidx.annotation.Keep;

import com.briletia.passenger.base.entity.ActivityListEntity;
import com.briletia.passenger.base.entity.PointConfigEntity;
import com.briletia.passenger.baselib.data.entity.PromptEntity;

import java.util.List;
import java.util.Map;

@Keep
public class HomeSummary {
    public String getBusinessLineErrorMsg;
    public String getSideBarErrorMsg;
    public PointConfigEntity pointConfig;
    public List<PromptEntity> promptInfoList;
    public ActivityListEntity sideBar;
    public Map<String, Object> carLevelConfig;
}
