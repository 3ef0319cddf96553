/*
 * Registers the frag_car_apply path as a FRAGMENT route, so ARouter returns a new instance of that
 * class instead of starting a screen.
 */
package com.alibaba.android.arouter.routes;

import com.alibaba.android.arouter.facade.enums.RouteType;
import com.alibaba.android.arouter.facade.model.RouteMeta;
import com.alibaba.android.arouter.facade.template.IRouteGroup;

import enterprise.schedule.carapply.CarApplyScheduleFragment;

import java.util.Map;

public class ARouter$$Group$$frag_car_apply implements IRouteGroup {
  @Override
  public void loadInto(Map<String, RouteMeta> atlas) {
    // Postcard extras become the fragment's arguments.
    atlas.put("/frag_car_apply/home", RouteMeta.build(RouteType.FRAGMENT, CarApplyScheduleFragment.class, "/frag_car_apply/home", "frag_car_apply", null, -1, Integer.MIN_VALUE));
  }
}
