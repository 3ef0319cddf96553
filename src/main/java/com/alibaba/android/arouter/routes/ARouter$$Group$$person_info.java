/*
 * Registers the person activity under one path in the route map given to loadInto.
 */
package com.alibaba.android.arouter.routes;

import com.alibaba.android.arouter.facade.enums.RouteType;
import com.alibaba.android.arouter.facade.model.RouteMeta;
import com.alibaba.android.arouter.facade.template.IRouteGroup;
import com.briletia.passenger.usercenter.person.PersonActivity;

import java.util.Map;

public class ARouter$$Group$$person_info implements IRouteGroup {
  @Override
  public void loadInto(Map<String, RouteMeta> atlas) {
    // The group person_info must match the path's first segment, as it does here.
    atlas.put("/person_info/home", RouteMeta.build(RouteType.ACTIVITY, PersonActivity.class, "/person_info/home", "person_info", null, -1, -2147483648));
  }
}
