/*
 * Registers the mall payment activity under one path in the route map that the caller supplies to
 * loadInto.
 */
package com.alibaba.android.arouter.routes;

import com.alibaba.android.arouter.facade.enums.RouteType;
import com.alibaba.android.arouter.facade.model.RouteMeta;
import com.alibaba.android.arouter.facade.template.IRouteGroup;
import com.briletia.passenger.pay.payment.shop.MallPaymentActivity;

import java.util.Map;

public class ARouter$$Group$$mall_pay implements IRouteGroup {
  @Override
  public void loadInto(Map<String, RouteMeta> atlas) {
    // A null parameter map means no extras have declared types for this route.
    atlas.put("/mall_pay/home", RouteMeta.build(RouteType.ACTIVITY, MallPaymentActivity.class, "/mall_pay/home", "mall_pay", null, -1, -2147483648));
  }
}
