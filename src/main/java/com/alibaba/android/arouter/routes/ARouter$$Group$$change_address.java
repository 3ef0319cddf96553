/*
 * Registers the change_address group's only route, an Activity that ARouter starts by Intent when
 * the path is navigated to.
 */
package com.alibaba.android.arouter.routes;

import com.alibaba.android.arouter.facade.enums.RouteType;
import com.alibaba.android.arouter.facade.model.RouteMeta;
import com.alibaba.android.arouter.facade.template.IRouteGroup;
import com.briletia.passenger.module.useraddress.ChangeAddressActivity;

import java.util.Map;

public class ARouter$$Group$$change_address implements IRouteGroup {
  @Override
  public void loadInto(Map<String, RouteMeta> atlas) {
    // A null parameter-type map means ARouter records no typed extras for this route.
    atlas.put("/change_address/home", RouteMeta.build(RouteType.ACTIVITY, ChangeAddressActivity.class, "/change_address/home", "change_address", null, -1, Integer.MIN_VALUE));
  }
}
