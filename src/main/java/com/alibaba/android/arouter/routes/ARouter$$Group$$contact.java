/*
 * Registers the contact group's one route; the second segment of its path is setting.
 */
package com.alibaba.android.arouter.routes;

import com.alibaba.android.arouter.facade.enums.RouteType;
import com.alibaba.android.arouter.facade.model.RouteMeta;
import com.alibaba.android.arouter.facade.template.IRouteGroup;
import com.briletia.passenger.usercenter.setting.contact.T3ContactActivity;

import java.util.Map;

public class ARouter$$Group$$contact implements IRouteGroup {
  @Override
  public void loadInto(Map<String, RouteMeta> atlas) {
    // Navigating to /contact/setting loads this group, then starts this Activity.
    atlas.put("/contact/setting", RouteMeta.build(RouteType.ACTIVITY, T3ContactActivity.class, "/contact/setting", "contact", null, -1, Integer.MIN_VALUE));
  }
}
