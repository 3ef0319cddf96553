/*
 * Maps the single account_info path to the Activity that ARouter starts for it; the framework
 * calls loadInto lazily, the first time a path in this group is navigated to.
 */
package com.alibaba.android.arouter.routes;

import com.alibaba.android.arouter.facade.enums.RouteType;
import com.alibaba.android.arouter.facade.model.RouteMeta;
import com.alibaba.android.arouter.facade.template.IRouteGroup;
import com.briletia.passenger.usercenter.setting.account.T3AccountInfoActivity;

import java.util.Map;

public class ARouter$$Group$$account_info implements IRouteGroup {
  @Override
  public void loadInto(Map<String, RouteMeta> atlas) {
    atlas.put("/account_info/home", RouteMeta.build(RouteType.ACTIVITY, T3AccountInfoActivity.class, "/account_info/home", "account_info", null, -1, Integer.MIN_VALUE));
  }
}
