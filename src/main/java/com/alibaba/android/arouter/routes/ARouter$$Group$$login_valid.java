/*
 * Adds a single activity route for the invalid-login dialog screen into the caller's route map,
 * keyed by its path.
 */
package com.alibaba.android.arouter.routes;

import com.alibaba.android.arouter.facade.enums.RouteType;
import com.alibaba.android.arouter.facade.model.RouteMeta;
import com.alibaba.android.arouter.facade.template.IRouteGroup;
import com.briletia.passenger.login.activity.LoginInvalidDialogActivity;

import java.util.Map;

public class ARouter$$Group$$login_valid implements IRouteGroup {
  @Override
  public void loadInto(Map<String, RouteMeta> atlas) {
    // The group argument matches the path's first segment, so change both together when renaming.
    atlas.put("/login_valid/home", RouteMeta.build(RouteType.ACTIVITY, LoginInvalidDialogActivity.class, "/login_valid/home", "login_valid", null, -1, -2147483648));
  }
}
