/*
 * Maps the common_address path to an Activity in the elderly package tree, so other code can open
 * it through ARouter by path.
 */
package com.alibaba.android.arouter.routes;

import com.alibaba.android.arouter.facade.enums.RouteType;
import com.alibaba.android.arouter.facade.model.RouteMeta;
import com.alibaba.android.arouter.facade.template.IRouteGroup;
import com.briletia.elderly.business.commonaddress.ElderlyCommonAddressActivity;

import java.util.Map;

public class ARouter$$Group$$common_address implements IRouteGroup {
  @Override
  public void loadInto(Map<String, RouteMeta> atlas) {
    // The group argument must match the first path segment for lookup to reach this loader.
    atlas.put("/common_address/home", RouteMeta.build(RouteType.ACTIVITY, ElderlyCommonAddressActivity.class, "/common_address/home", "common_address", null, -1, Integer.MIN_VALUE));
  }
}
