/*
 * Registers three route groups by putting each name, paired with its group class, into the
 * caller's map. This method only registers the groups; their routes are defined in the group
 * classes.
 */
package com.alibaba.android.arouter.routes;

import com.alibaba.android.arouter.facade.template.IRouteGroup;
import com.alibaba.android.arouter.facade.template.IRouteRoot;

import java.util.Map;

public class ARouter$$Root$$componentvaluation implements IRouteRoot {
  @Override
  public void loadInto(Map<String, Class<? extends IRouteGroup>> routes) {
    // Keys must match the group names exactly, since lookup goes by the map key, not by the class
    // name.
    routes.put("call", ARouter$$Group$$call.class);
    routes.put("express_pass", ARouter$$Group$$express_pass.class);
    routes.put("order_recall_activity", ARouter$$Group$$order_recall_activity.class);
  }
}
