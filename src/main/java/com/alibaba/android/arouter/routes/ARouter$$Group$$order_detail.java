/*
 * Registers the order detail activity under its path in the route map the caller passes to
 * loadInto.
 */
package com.alibaba.android.arouter.routes;

import com.alibaba.android.arouter.facade.enums.RouteType;
import com.alibaba.android.arouter.facade.model.RouteMeta;
import com.alibaba.android.arouter.facade.template.IRouteGroup;
import com.briletia.passenger.business.OrderDetailActivity;

import java.util.Map;

public class ARouter$$Group$$order_detail implements IRouteGroup {
  @Override
  public void loadInto(Map<String, RouteMeta> atlas) {
    // A null parameter map means no typed extras are declared for this screen.
    atlas.put("/order_detail/home", RouteMeta.build(RouteType.ACTIVITY, OrderDetailActivity.class, "/order_detail/home", "order_detail", null, -1, -2147483648));
  }
}
