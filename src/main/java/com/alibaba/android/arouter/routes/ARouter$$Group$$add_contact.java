/*
 * Fills ARouter's route map for the add_contact group with one Activity route, keyed by its full
 * path.
 */
package com.alibaba.android.arouter.routes;

import com.alibaba.android.arouter.facade.enums.RouteType;
import com.alibaba.android.arouter.facade.model.RouteMeta;
import com.alibaba.android.arouter.facade.template.IRouteGroup;
import com.briletia.passenger.usercenter.setting.contact.add.T3ContactAddActivity;

import java.util.Map;

public class ARouter$$Group$$add_contact implements IRouteGroup {
  @Override
  public void loadInto(Map<String, RouteMeta> atlas) {
    // Lookups use the full path as the key, so the key and the path argument are kept identical.
    atlas.put("/add_contact/home", RouteMeta.build(RouteType.ACTIVITY, T3ContactAddActivity.class, "/add_contact/home", "add_contact", null, -1, Integer.MIN_VALUE));
  }
}
