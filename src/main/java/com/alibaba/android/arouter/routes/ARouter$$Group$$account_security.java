/*
 * Registers the one route of the account_security group so that ARouter can resolve its path to an
 * Activity.
 */
package com.alibaba.android.arouter.routes;

import com.alibaba.android.arouter.facade.enums.RouteType;
import com.alibaba.android.arouter.facade.model.RouteMeta;
import com.alibaba.android.arouter.facade.template.IRouteGroup;
import com.briletia.passenger.usercenter.setting.account.T3AccountSecurityActivity;

import java.util.Map;

public class ARouter$$Group$$account_security implements IRouteGroup {
  @Override
  public void loadInto(Map<String, RouteMeta> atlas) {
    // No parameter-type map is passed, so the route records no typed extras for injection.
    atlas.put("/account_security/home", RouteMeta.build(RouteType.ACTIVITY, T3AccountSecurityActivity.class, "/account_security/home", "account_security", null, -1, Integer.MIN_VALUE));
  }
}
