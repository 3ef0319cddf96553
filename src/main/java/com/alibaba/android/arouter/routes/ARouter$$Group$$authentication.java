/*
 * Registers the authentication Activity route together with the types of two extras that ARouter
 * should treat as typed parameters.
 */
package com.alibaba.android.arouter.routes;

import com.alibaba.android.arouter.facade.enums.RouteType;
import com.alibaba.android.arouter.facade.model.RouteMeta;
import com.alibaba.android.arouter.facade.template.IRouteGroup;
import com.briletia.passenger.usercenter.person.realname.AuthenticationResultActivity;

import java.util.HashMap;
import java.util.Map;

public class ARouter$$Group$$authentication implements IRouteGroup {
  @Override
  public void loadInto(Map<String, RouteMeta> atlas) {
    // Each map entry pairs an extra name with an ARouter type code; the anonymous HashMap subclass
    // builds this map inline, once per loadInto call.
    atlas.put("/authentication/home", RouteMeta.build(RouteType.ACTIVITY, AuthenticationResultActivity.class, "/authentication/home", "authentication", new HashMap<String, Integer>() {{put("AuMethodId", 0); put("isFromLine", 3); }}, -1, Integer.MIN_VALUE));
  }
}
