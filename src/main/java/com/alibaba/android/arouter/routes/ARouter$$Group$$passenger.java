/*
 * Registers the passenger activity under a single path in the route map handed to loadInto.
 */
package com.alibaba.android.arouter.routes;

import com.alibaba.android.arouter.facade.enums.RouteType;
import com.alibaba.android.arouter.facade.model.RouteMeta;
import com.alibaba.android.arouter.facade.template.IRouteGroup;
import com.briletia.passenger.business.passenger.PassengerActivity;

import java.util.Map;

public class ARouter$$Group$$passenger implements IRouteGroup {
  @Override
  public void loadInto(Map<String, RouteMeta> atlas) {
    // Map.put replaces an earlier entry if the same path was already written into this map.
    atlas.put("/passenger/home", RouteMeta.build(RouteType.ACTIVITY, PassengerActivity.class, "/passenger/home", "passenger", null, -1, -2147483648));
  }
}
