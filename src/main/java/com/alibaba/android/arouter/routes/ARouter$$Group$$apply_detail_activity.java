/*
 * Supplies the apply_detail_activity group's single Activity route to ARouter's lazily built route
 * table.
 */
package com.alibaba.android.arouter.routes;

import com.alibaba.android.arouter.facade.enums.RouteType;
import com.alibaba.android.arouter.facade.model.RouteMeta;
import com.alibaba.android.arouter.facade.template.IRouteGroup;
import com.briletia.passenger.module.enterprise.user.applydetail.ApplyDetailActivity;

import java.util.Map;

public class ARouter$$Group$$apply_detail_activity implements IRouteGroup {
  @Override
  public void loadInto(Map<String, RouteMeta> atlas) {
    // The group string is the path's first segment; ARouter uses it to find this loader when that
    // path is first requested.
    atlas.put("/apply_detail_activity/home", RouteMeta.build(RouteType.ACTIVITY, ApplyDetailActivity.class, "/apply_detail_activity/home", "apply_detail_activity", null, -1, Integer.MIN_VALUE));
  }
}
