/*
 * Adds one activity route, for the new schedule list screen, to the route map the caller supplies.
 */
package com.alibaba.android.arouter.routes;

import com.alibaba.android.arouter.facade.enums.RouteType;
import com.alibaba.android.arouter.facade.model.RouteMeta;
import com.alibaba.android.arouter.facade.template.IRouteGroup;
import com.briletia.passenger.order.NewScheduleActivity;

import java.util.Map;

public class ARouter$$Group$$new_schedule_list implements IRouteGroup {
  @Override
  public void loadInto(Map<String, RouteMeta> atlas) {
    // The group name equals the first path segment, so both must change together.
    atlas.put("/new_schedule_list/home", RouteMeta.build(RouteType.ACTIVITY, NewScheduleActivity.class, "/new_schedule_list/home", "new_schedule_list", null, -1, -2147483648));
  }
}
