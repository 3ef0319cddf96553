/*
 * Registers the module home activity under its path in the route map handed to loadInto.
 */
package com.alibaba.android.arouter.routes;

import com.alibaba.android.arouter.facade.enums.RouteType;
import com.alibaba.android.arouter.facade.model.RouteMeta;
import com.alibaba.android.arouter.facade.template.IRouteGroup;
import com.briletia.passenger.home.ModuleActivity;

import java.util.Map;

public class ARouter$$Group$$module implements IRouteGroup {
  @Override
  public void loadInto(Map<String, RouteMeta> atlas) {
    // The trailing -1 and -2147483648 fill the priority and extra slots of RouteMeta.build.
    atlas.put("/module/home", RouteMeta.build(RouteType.ACTIVITY, ModuleActivity.class, "/module/home", "module", null, -1, -2147483648));
  }
}
