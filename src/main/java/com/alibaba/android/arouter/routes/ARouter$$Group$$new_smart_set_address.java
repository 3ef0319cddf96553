/*
 * Registers the smart address-setting activity under a single path in the caller's route map.
 */
package com.alibaba.android.arouter.routes;

import com.alibaba.android.arouter.facade.enums.RouteType;
import com.alibaba.android.arouter.facade.model.RouteMeta;
import com.alibaba.android.arouter.facade.template.IRouteGroup;
import com.briletia.passenger.module.selectaddress.smart.SmartSetAddressActivity;

import java.util.Map;

public class ARouter$$Group$$new_smart_set_address implements IRouteGroup {
  @Override
  public void loadInto(Map<String, RouteMeta> atlas) {
    // Activity routes launch the target class; with a null parameter map none of its extras carry
    // declared types.
    atlas.put("/new_smart_set_address/home", RouteMeta.build(RouteType.ACTIVITY, SmartSetAddressActivity.class, "/new_smart_set_address/home", "new_smart_set_address", null, -1, -2147483648));
  }
}
