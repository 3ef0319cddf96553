/*
 * Adds one activity route pointing at the map-based address selection screen into the route map
 * given to loadInto.
 */
package com.alibaba.android.arouter.routes;

import com.alibaba.android.arouter.facade.enums.RouteType;
import com.alibaba.android.arouter.facade.model.RouteMeta;
import com.alibaba.android.arouter.facade.template.IRouteGroup;
import com.briletia.passenger.module.selectaddress.map.SetAddressSelectMapActivity;

import java.util.Map;

public class ARouter$$Group$$new_smart_set_map_address implements IRouteGroup {
  @Override
  public void loadInto(Map<String, RouteMeta> atlas) {
    // Each call builds a fresh RouteMeta, so calling loadInto twice simply overwrites the same
    // key.
    atlas.put("/new_smart_set_map_address/home", RouteMeta.build(RouteType.ACTIVITY, SetAddressSelectMapActivity.class, "/new_smart_set_map_address/home", "new_smart_set_map_address", null, -1, -2147483648));
  }
}
