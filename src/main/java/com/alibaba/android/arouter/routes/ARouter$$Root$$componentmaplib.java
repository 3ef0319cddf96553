/*
 * Maps the three group names "location", "map" and "map_foundation" to their group classes in the
 * map ARouter supplies. No group is loaded at this point.
 */
package com.alibaba.android.arouter.routes;

import com.alibaba.android.arouter.facade.template.IRouteGroup;
import com.alibaba.android.arouter.facade.template.IRouteRoot;

import java.util.Map;

public class ARouter$$Root$$componentmaplib implements IRouteRoot {
  @Override
  public void loadInto(Map<String, Class<? extends IRouteGroup>> routes) {
    routes.put("location", ARouter$$Group$$location.class);
    routes.put("map", ARouter$$Group$$map.class);
    routes.put("map_foundation", ARouter$$Group$$map_foundation.class);
  }
}
