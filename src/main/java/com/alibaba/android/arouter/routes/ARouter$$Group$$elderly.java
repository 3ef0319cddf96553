/*
 * Registers two Activity routes in the elderly group; because both share one group, requesting
 * either path loads both entries in a single loadInto call.
 */
package com.alibaba.android.arouter.routes;

import com.alibaba.android.arouter.facade.enums.RouteType;
import com.alibaba.android.arouter.facade.model.RouteMeta;
import com.alibaba.android.arouter.facade.template.IRouteGroup;
import com.briletia.elderly.business.homev2.ElderlyHomeActivityV2;
import com.briletia.elderly.business.payment.advance.ElderlyAdvancePaymentActivity;

import java.util.Map;

public class ARouter$$Group$$elderly implements IRouteGroup {
  @Override
  public void loadInto(Map<String, RouteMeta> atlas) {
    atlas.put("/elderly/advance/home", RouteMeta.build(RouteType.ACTIVITY, ElderlyAdvancePaymentActivity.class, "/elderly/advance/home", "elderly", null, -1, Integer.MIN_VALUE));
    // The keys differ, so neither put overwrites the other, and the two-segment path and the
    // three-segment one coexist.
    atlas.put("/elderly/home", RouteMeta.build(RouteType.ACTIVITY, ElderlyHomeActivityV2.class, "/elderly/home", "elderly", null, -1, Integer.MIN_VALUE));
  }
}
