/*
 * Provides the cross_account_order_list group's single Activity route to ARouter, which calls
 * loadInto lazily and then keeps the entry in its table.
 */
package com.alibaba.android.arouter.routes;

import com.alibaba.android.arouter.facade.enums.RouteType;
import com.alibaba.android.arouter.facade.model.RouteMeta;
import com.alibaba.android.arouter.facade.template.IRouteGroup;
import com.briletia.passenger.business.crossaccount.CrossAccountOrderActivity;

import java.util.Map;

public class ARouter$$Group$$cross_account_order_list implements IRouteGroup {
  @Override
  public void loadInto(Map<String, RouteMeta> atlas) {
    // A null parameter-type map means no typed extras are recorded for this route.
    atlas.put("/cross_account_order_list/home", RouteMeta.build(RouteType.ACTIVITY, CrossAccountOrderActivity.class, "/cross_account_order_list/home", "cross_account_order_list", null, -1, Integer.MIN_VALUE));
  }
}
