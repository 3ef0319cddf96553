/*
 * Registers three routes in the safety group: a dialog typed as a fragment, a provider service and
 * an activity. All three go into the caller's map under their own paths.
 */
package com.alibaba.android.arouter.routes;

import com.alibaba.android.arouter.facade.enums.RouteType;
import com.alibaba.android.arouter.facade.model.RouteMeta;
import com.alibaba.android.arouter.facade.template.IRouteGroup;
import com.briletia.passenger.safety.T3SafeActivity;

import app.safety.alarm.SafetyRouterService;
import app.alarm.report.GdAlarmDialog;

import java.util.Map;

public class ARouter$$Group$$safety implements IRouteGroup {
  @Override
  public void loadInto(Map<String, RouteMeta> atlas) {
    // The alarm dialog is registered as FRAGMENT, not ACTIVITY, so its entry carries the fragment
    // route type.
    atlas.put("/safety/gd_alarm_dialog", RouteMeta.build(RouteType.FRAGMENT, GdAlarmDialog.class, "/safety/gd_alarm_dialog", "safety", null, -1, -2147483648));
    atlas.put("/safety/service", RouteMeta.build(RouteType.PROVIDER, SafetyRouterService.class, "/safety/service", "safety", null, -1, -2147483648));
    atlas.put("/safety/t3", RouteMeta.build(RouteType.ACTIVITY, T3SafeActivity.class, "/safety/t3", "safety", null, -1, -2147483648));
  }
}
