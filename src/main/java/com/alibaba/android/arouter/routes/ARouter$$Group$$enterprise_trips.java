/*
 * Supplies the enterprise_trips group's single Activity route, which ARouter starts by Intent when
 * /enterprise_trips/home is navigated to.
 */
package com.alibaba.android.arouter.routes;

import com.alibaba.android.arouter.facade.enums.RouteType;
import com.alibaba.android.arouter.facade.model.RouteMeta;
import com.alibaba.android.arouter.facade.template.IRouteGroup;
import com.briletia.passenger.order.EnterpriseTripActivity;

import java.util.Map;

public class ARouter$$Group$$enterprise_trips implements IRouteGroup {
  @Override
  public void loadInto(Map<String, RouteMeta> atlas) {
    // A null parameter-type map means the route declares no typed extras.
    atlas.put("/enterprise_trips/home", RouteMeta.build(RouteType.ACTIVITY, EnterpriseTripActivity.class, "/enterprise_trips/home", "enterprise_trips", null, -1, Integer.MIN_VALUE));
  }
}
