package com.alibaba.android.arouter.routes;

import chartered.detail.CharteredOrderDetailActivity;
import com.alibaba.android.arouter.facade.enums.RouteType;
import com.alibaba.android.arouter.facade.model.RouteMeta;
import com.alibaba.android.arouter.facade.template.IRouteGroup;

import java.util.Map;

/**
 * Group "chartered_order_detail" registers CharteredOrderDetailActivity, which
 * OrderNavigationCallback and UnfinishedOrderDialogListener open for chartered trips.
 */
public class ARouter$$Group$$chartered_order_detail implements IRouteGroup {
  @Override
  public void loadInto(Map<String, RouteMeta> atlas) {
    atlas.put("/chartered_order_detail/home", RouteMeta.build(RouteType.ACTIVITY, CharteredOrderDetailActivity.class, "/chartered_order_detail/home", "chartered_order_detail", null, -1, -2147483648));
  }
}
