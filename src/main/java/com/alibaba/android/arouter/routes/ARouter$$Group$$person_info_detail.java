/*
 * Adds one activity route for the personal info detail screen into the caller's route map, keyed
 * by its path.
 */
package com.alibaba.android.arouter.routes;

import com.alibaba.android.arouter.facade.enums.RouteType;
import com.alibaba.android.arouter.facade.model.RouteMeta;
import com.alibaba.android.arouter.facade.template.IRouteGroup;
import com.briletia.passenger.usercenter.person.PersonInfoDetailActivity;

import java.util.Map;

public class ARouter$$Group$$person_info_detail implements IRouteGroup {
  @Override
  public void loadInto(Map<String, RouteMeta> atlas) {
    // The group is person_info_detail, separate from person_info even though the names overlap.
    atlas.put("/person_info_detail/home", RouteMeta.build(RouteType.ACTIVITY, PersonInfoDetailActivity.class, "/person_info_detail/home", "person_info_detail", null, -1, -2147483648));
  }
}
