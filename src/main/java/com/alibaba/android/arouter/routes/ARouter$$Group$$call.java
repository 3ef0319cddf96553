/*
 * Adds one Activity route to the call group; its path has three segments, and only the first,
 * call, selects the group.
 */
package com.alibaba.android.arouter.routes;

import com.alibaba.android.arouter.facade.enums.RouteType;
import com.alibaba.android.arouter.facade.model.RouteMeta;
import com.alibaba.android.arouter.facade.template.IRouteGroup;
import com.briletia.passenger.module.valuation.home.call.CallWaitActivity;

import java.util.Map;

public class ARouter$$Group$$call implements IRouteGroup {
  @Override
  public void loadInto(Map<String, RouteMeta> atlas) {
    // Navigating to /call/express/home loads this group, then starts this Activity.
    atlas.put("/call/express/home", RouteMeta.build(RouteType.ACTIVITY, CallWaitActivity.class, "/call/express/home", "call", null, -1, Integer.MIN_VALUE));
  }
}
