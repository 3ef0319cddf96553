/*
 * Adds three route groups to the caller-owned map, mapping each group name to the class that
 * declares that group's routes. The method keeps no state of its own.
 */
package com.alibaba.android.arouter.routes;

import com.alibaba.android.arouter.facade.template.IRouteGroup;
import com.alibaba.android.arouter.facade.template.IRouteRoot;

import java.util.Map;

public class ARouter$$Root$$componententrance implements IRouteRoot {
  @Override
  public void loadInto(Map<String, Class<? extends IRouteGroup>> routes) {
    // Calling loadInto again on the same map re-puts identical pairs, so repeated calls leave the
    // map unchanged.
    routes.put("apply_detail_activity", ARouter$$Group$$apply_detail_activity.class);
    routes.put("enterprise", ARouter$$Group$$enterprise.class);
    routes.put("entrance", ARouter$$Group$$entrance.class);
  }
}
