/*
 * Registers three groups for this module with ARouter by adding name-to-class entries to the
 * supplied map. Each group class is referenced directly, so it must be on the classpath.
 */
package com.alibaba.android.arouter.routes;

import com.alibaba.android.arouter.facade.template.IRouteGroup;
import com.alibaba.android.arouter.facade.template.IRouteRoot;

import java.util.Map;

public class ARouter$$Root$$componentelderly implements IRouteRoot {
  @Override
  public void loadInto(Map<String, Class<? extends IRouteGroup>> routes) {
    // A null map makes this first put throw NullPointerException, so no entries are added.
    routes.put("common_address", ARouter$$Group$$common_address.class);
    routes.put("elderly", ARouter$$Group$$elderly.class);
    routes.put("elderly_order_detail", ARouter$$Group$$elderly_order_detail.class);
  }
}
