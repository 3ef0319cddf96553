/*
 * Registers a PROVIDER route in the address group, which ARouter resolves to a service object
 * rather than a screen.
 */
package com.alibaba.android.arouter.routes;

import com.alibaba.android.arouter.facade.enums.RouteType;
import com.alibaba.android.arouter.facade.model.RouteMeta;
import com.alibaba.android.arouter.facade.template.IRouteGroup;

import address.smart.history.AddressServiceImpl;

import java.util.Map;

public class ARouter$$Group$$address implements IRouteGroup {
  @Override
  public void loadInto(Map<String, RouteMeta> atlas) {
    // ARouter creates a provider once, calls its init, and hands out the cached instance on later
    // lookups.
    atlas.put("/address/service", RouteMeta.build(RouteType.PROVIDER, AddressServiceImpl.class, "/address/service", "address", null, -1, Integer.MIN_VALUE));
  }
}
