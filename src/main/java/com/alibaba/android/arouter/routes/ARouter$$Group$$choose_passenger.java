/*
 * Supplies the choose_passenger group's single Activity route to ARouter's route table, which is
 * filled the first time a path in the group is requested.
 */
package com.alibaba.android.arouter.routes;

import com.alibaba.android.arouter.facade.enums.RouteType;
import com.alibaba.android.arouter.facade.model.RouteMeta;
import com.alibaba.android.arouter.facade.template.IRouteGroup;
import com.briletia.passenger.business.passenger.ChoosePassengerActivity;

import java.util.Map;

public class ARouter$$Group$$choose_passenger implements IRouteGroup {
  @Override
  public void loadInto(Map<String, RouteMeta> atlas) {
    // The path string appears twice, as the map key and as the route's own path.
    atlas.put("/choose_passenger/home", RouteMeta.build(RouteType.ACTIVITY, ChoosePassengerActivity.class, "/choose_passenger/home", "choose_passenger", null, -1, Integer.MIN_VALUE));
  }
}
