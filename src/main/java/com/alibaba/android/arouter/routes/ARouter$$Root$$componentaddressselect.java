/*
 * Registers this module's seven ARouter route groups by putting each group name into the caller's
 * map, paired with the class that holds that group's routes. Only Class objects are stored, so no
 * group class is instantiated here.
 */
package com.alibaba.android.arouter.routes;

import com.alibaba.android.arouter.facade.template.IRouteGroup;
import com.alibaba.android.arouter.facade.template.IRouteRoot;

import java.util.Map;

public class ARouter$$Root$$componentaddressselect implements IRouteRoot {
  @Override
  public void loadInto(Map<String, Class<? extends IRouteGroup>> routes) {
    // Map.put replaces an existing entry, so if another root also registers one of these names,
    // whichever root fills the map last wins.
    routes.put("address", ARouter$$Group$$address.class);
    routes.put("change_address", ARouter$$Group$$change_address.class);
    routes.put("new_smart_set_address", ARouter$$Group$$new_smart_set_address.class);
    routes.put("new_smart_set_map_address", ARouter$$Group$$new_smart_set_map_address.class);
    routes.put("select_city", ARouter$$Group$$select_city.class);
    routes.put("select_hot_city", ARouter$$Group$$select_hot_city.class);
    routes.put("set_common_address", ARouter$$Group$$set_common_address.class);
  }
}
