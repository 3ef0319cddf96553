/*
 * Registers one activity route, targeting the open-pass-pay activity, in the route map supplied to
 * loadInto.
 */
package com.alibaba.android.arouter.routes;

import com.alibaba.android.arouter.facade.enums.RouteType;
import com.alibaba.android.arouter.facade.model.RouteMeta;
import com.alibaba.android.arouter.facade.template.IRouteGroup;
import com.briletia.passenger.wallet.activity.T3OpenPassPayActivity;

import java.util.Map;

public class ARouter$$Group$$open_pass_pay implements IRouteGroup {
  @Override
  public void loadInto(Map<String, RouteMeta> atlas) {
    // Keep the map key, path argument and group in step; the group is the path's first segment.
    atlas.put("/open_pass_pay/home", RouteMeta.build(RouteType.ACTIVITY, T3OpenPassPayActivity.class, "/open_pass_pay/home", "open_pass_pay", null, -1, -2147483648));
  }
}
