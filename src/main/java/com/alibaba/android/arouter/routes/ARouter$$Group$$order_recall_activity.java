/*
 * Adds one activity route for the order recall screen into the caller's route map, keyed by its
 * path.
 */
package com.alibaba.android.arouter.routes;

import com.alibaba.android.arouter.facade.enums.RouteType;
import com.alibaba.android.arouter.facade.model.RouteMeta;
import com.alibaba.android.arouter.facade.template.IRouteGroup;
import com.briletia.passenger.module.valuation.home.recall.OrderRecallActivity;

import java.util.Map;

public class ARouter$$Group$$order_recall_activity implements IRouteGroup {
  @Override
  public void loadInto(Map<String, RouteMeta> atlas) {
    // The group order_recall_activity equals the path's first segment, which keeps this entry in
    // its own group.
    atlas.put("/order_recall_activity/home", RouteMeta.build(RouteType.ACTIVITY, OrderRecallActivity.class, "/order_recall_activity/home", "order_recall_activity", null, -1, -2147483648));
  }
}
