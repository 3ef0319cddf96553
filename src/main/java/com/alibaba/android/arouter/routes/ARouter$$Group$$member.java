/*
 * Adds one provider route binding the member service path to its implementation class in the
 * caller's route map.
 */
package com.alibaba.android.arouter.routes;

import com.alibaba.android.arouter.facade.enums.RouteType;
import com.alibaba.android.arouter.facade.model.RouteMeta;
import com.alibaba.android.arouter.facade.template.IRouteGroup;

import member.router.MemberRouterImpl;

import java.util.Map;

public class ARouter$$Group$$member implements IRouteGroup {
  @Override
  public void loadInto(Map<String, RouteMeta> atlas) {
    // The map key and the path argument repeat one string and must stay identical.
    atlas.put("/member/service", RouteMeta.build(RouteType.PROVIDER, MemberRouterImpl.class, "/member/service", "member", null, -1, -2147483648));
  }
}
