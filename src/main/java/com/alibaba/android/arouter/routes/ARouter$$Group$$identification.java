/*
 * Supplies the identification group's single Activity route, so navigating to /identification/home
 * starts that Activity via Intent.
 */
package com.alibaba.android.arouter.routes;

import com.alibaba.android.arouter.facade.enums.RouteType;
import com.alibaba.android.arouter.facade.model.RouteMeta;
import com.alibaba.android.arouter.facade.template.IRouteGroup;
import com.briletia.passenger.usercenter.person.realname.VerifyNewRealNameActivity;

import java.util.Map;

public class ARouter$$Group$$identification implements IRouteGroup {
  @Override
  public void loadInto(Map<String, RouteMeta> atlas) {
    // No parameter-type map is given, so no extras are typed for this route.
    atlas.put("/identification/home", RouteMeta.build(RouteType.ACTIVITY, VerifyNewRealNameActivity.class, "/identification/home", "identification", null, -1, Integer.MIN_VALUE));
  }
}
