/*
 * Registers the "app_main", "home" and "module" groups by mapping each name to its group class.
 * The entries go into the map that the caller passes in.
 */
package com.alibaba.android.arouter.routes;

import com.alibaba.android.arouter.facade.template.IRouteGroup;
import com.alibaba.android.arouter.facade.template.IRouteRoot;

import java.util.Map;

public class ARouter$$Root$$componenthome implements IRouteRoot {
  @Override
  public void loadInto(Map<String, Class<? extends IRouteGroup>> routes) {
    routes.put("app_main", ARouter$$Group$$app_main.class);
    routes.put("home", ARouter$$Group$$home.class);
    routes.put("module", ARouter$$Group$$module.class);
  }
}
