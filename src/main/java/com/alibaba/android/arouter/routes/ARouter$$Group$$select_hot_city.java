/*
 * Registers the hot-city selection activity under a single path in the caller's route map.
 */
package com.alibaba.android.arouter.routes;

import com.alibaba.android.arouter.facade.enums.RouteType;
import com.alibaba.android.arouter.facade.model.RouteMeta;
import com.alibaba.android.arouter.facade.template.IRouteGroup;
import com.briletia.passenger.module.selecthotcity.SelectHotCityActivity;

import java.util.Map;

public class ARouter$$Group$$select_hot_city implements IRouteGroup {
  @Override
  public void loadInto(Map<String, RouteMeta> atlas) {
    // The group select_hot_city is its own group, distinct from select_city despite the shared
    // prefix.
    atlas.put("/select_hot_city/home", RouteMeta.build(RouteType.ACTIVITY, SelectHotCityActivity.class, "/select_hot_city/home", "select_hot_city", null, -1, -2147483648));
  }
}
