/*
 * Adds the elderly_order_detail group's one Activity route to ARouter's table when a path in that
 * group is first requested.
 */
package com.alibaba.android.arouter.routes;

import com.alibaba.android.arouter.facade.enums.RouteType;
import com.alibaba.android.arouter.facade.model.RouteMeta;
import com.alibaba.android.arouter.facade.template.IRouteGroup;
import com.briletia.elderly.business.detail.ElderlyOrderDetailActivity;

import java.util.Map;

public class ARouter$$Group$$elderly_order_detail implements IRouteGroup {
  @Override
  public void loadInto(Map<String, RouteMeta> atlas) {
    // The group string equals the path's first segment, which is how the framework finds this
    // loader.
    atlas.put("/elderly_order_detail/home", RouteMeta.build(RouteType.ACTIVITY, ElderlyOrderDetailActivity.class, "/elderly_order_detail/home", "elderly_order_detail", null, -1, Integer.MIN_VALUE));
  }
}
