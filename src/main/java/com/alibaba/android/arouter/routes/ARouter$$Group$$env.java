/*
 * Registers the env group's single route, mapping /env/develop to an Activity that ARouter starts
 * by Intent.
 */
package com.alibaba.android.arouter.routes;

import com.alibaba.android.arouter.facade.enums.RouteType;
import com.alibaba.android.arouter.facade.model.RouteMeta;
import com.alibaba.android.arouter.facade.template.IRouteGroup;
import com.briletia.passenger.usercenter.setting.developmodel.T3DeveloperActivity;

import java.util.Map;

public class ARouter$$Group$$env implements IRouteGroup {
  @Override
  public void loadInto(Map<String, RouteMeta> atlas) {
    // Callers must use this exact path, since lookup is by full-string key.
    atlas.put("/env/develop", RouteMeta.build(RouteType.ACTIVITY, T3DeveloperActivity.class, "/env/develop", "env", null, -1, Integer.MIN_VALUE));
  }
}
