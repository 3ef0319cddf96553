/*
 * Registers the authentication selection activity under one path and declares one typed extra for
 * it.
 */
package com.alibaba.android.arouter.routes;

import com.alibaba.android.arouter.facade.enums.RouteType;
import com.alibaba.android.arouter.facade.model.RouteMeta;
import com.alibaba.android.arouter.facade.template.IRouteGroup;
import com.briletia.passenger.usercenter.person.realname.AuthenticationSelectActivity;

import java.util.HashMap;
import java.util.Map;

public class ARouter$$Group$$real_name implements IRouteGroup {
  @Override
  public void loadInto(Map<String, RouteMeta> atlas) {
    // The double-brace map declares IsKillActivity with type code 0, and a new anonymous HashMap
    // subclass instance is built on each call.
    atlas.put("/real_name/home", RouteMeta.build(RouteType.ACTIVITY, AuthenticationSelectActivity.class, "/real_name/home", "real_name", new HashMap<String, Integer>() {{put("IsKillActivity", 0); }}, -1, -2147483648));
  }
}
