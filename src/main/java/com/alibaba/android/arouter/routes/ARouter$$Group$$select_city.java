/*
 * Adds one activity route for the city selection screen into the route map passed to loadInto.
 */
package com.alibaba.android.arouter.routes;

import com.alibaba.android.arouter.facade.enums.RouteType;
import com.alibaba.android.arouter.facade.model.RouteMeta;
import com.alibaba.android.arouter.facade.template.IRouteGroup;
import com.briletia.passenger.module.selectcity.SelectCityActivity;

import java.util.Map;

public class ARouter$$Group$$select_city implements IRouteGroup {
  @Override
  public void loadInto(Map<String, RouteMeta> atlas) {
    // The group select_city matches the path's first segment, so rename the key, the path and the
    // group together.
    atlas.put("/select_city/home", RouteMeta.build(RouteType.ACTIVITY, SelectCityActivity.class, "/select_city/home", "select_city", null, -1, -2147483648));
  }
}
