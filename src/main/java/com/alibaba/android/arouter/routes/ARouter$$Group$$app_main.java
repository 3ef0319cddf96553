/*
 * Adds the app_main group's only route, which ARouter resolves to an Activity started by Intent.
 */
package com.alibaba.android.arouter.routes;

import com.alibaba.android.arouter.facade.enums.RouteType;
import com.alibaba.android.arouter.facade.model.RouteMeta;
import com.alibaba.android.arouter.facade.template.IRouteGroup;
import com.briletia.passenger.home.MainActivity;

import java.util.Map;

public class ARouter$$Group$$app_main implements IRouteGroup {
  @Override
  public void loadInto(Map<String, RouteMeta> atlas) {
    // A second put with the same key would replace this entry, since Map.put keeps the last value.
    atlas.put("/app_main/home", RouteMeta.build(RouteType.ACTIVITY, MainActivity.class, "/app_main/home", "app_main", null, -1, Integer.MIN_VALUE));
  }
}
