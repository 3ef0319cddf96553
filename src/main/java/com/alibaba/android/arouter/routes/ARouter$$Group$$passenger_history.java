/*
 * Adds one activity route for the passenger history screen to the route map the caller supplies.
 */
package com.alibaba.android.arouter.routes;

import com.alibaba.android.arouter.facade.enums.RouteType;
import com.alibaba.android.arouter.facade.model.RouteMeta;
import com.alibaba.android.arouter.facade.template.IRouteGroup;
import com.briletia.passenger.business.passenger.PassengerHistoryActivity;

import java.util.Map;

public class ARouter$$Group$$passenger_history implements IRouteGroup {
  @Override
  public void loadInto(Map<String, RouteMeta> atlas) {
    // The path, the key and the group all derive from passenger_history; rename them together or
    // lookups miss.
    atlas.put("/passenger_history/home", RouteMeta.build(RouteType.ACTIVITY, PassengerHistoryActivity.class, "/passenger_history/home", "passenger_history", null, -1, -2147483648));
  }
}
