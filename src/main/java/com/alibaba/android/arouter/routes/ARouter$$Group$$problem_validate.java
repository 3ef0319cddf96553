/*
 * Registers the problem-validate activity under a single path in the route map supplied to
 * loadInto.
 */
package com.alibaba.android.arouter.routes;

import com.alibaba.android.arouter.facade.enums.RouteType;
import com.alibaba.android.arouter.facade.model.RouteMeta;
import com.alibaba.android.arouter.facade.template.IRouteGroup;
import com.briletia.passenger.usercenter.setting.problemvalidate.T3ProblemValidateActivity;

import java.util.Map;

public class ARouter$$Group$$problem_validate implements IRouteGroup {
  @Override
  public void loadInto(Map<String, RouteMeta> atlas) {
    // A null parameter map means none of this activity's extras are declared with types for the
    // router.
    atlas.put("/problem_validate/home", RouteMeta.build(RouteType.ACTIVITY, T3ProblemValidateActivity.class, "/problem_validate/home", "problem_validate", null, -1, -2147483648));
  }
}
