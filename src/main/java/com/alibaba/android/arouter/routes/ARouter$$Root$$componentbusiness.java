/*
 * Adds nine group-name-to-class entries to the route map that ARouter passes in. Group names are
 * looked up in that map, and the paired group class is then used to resolve the routes within that
 * group.
 */
package com.alibaba.android.arouter.routes;

import com.alibaba.android.arouter.facade.template.IRouteGroup;
import com.alibaba.android.arouter.facade.template.IRouteRoot;

import java.util.Map;

public class ARouter$$Root$$componentbusiness implements IRouteRoot {
  @Override
  public void loadInto(Map<String, Class<? extends IRouteGroup>> routes) {
    // The keys are plain names without slashes, and no two puts in this method share a key. The
    // order of the puts only matters if the caller's map keeps insertion order.
    routes.put("business", ARouter$$Group$$business.class);
    routes.put("choose_passenger", ARouter$$Group$$choose_passenger.class);
    routes.put("coupon_center", ARouter$$Group$$coupon_center.class);
    routes.put("cross_account_order_list", ARouter$$Group$$cross_account_order_list.class);
    routes.put("order_detail", ARouter$$Group$$order_detail.class);
    routes.put("passenger", ARouter$$Group$$passenger.class);
    routes.put("passenger_history", ARouter$$Group$$passenger_history.class);
    routes.put("qr_code_scan", ARouter$$Group$$qr_code_scan.class);
    routes.put("share_trip", ARouter$$Group$$share_trip.class);
  }
}
