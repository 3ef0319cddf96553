/*
 * Registers the coupon_center path as a FRAGMENT route, so ARouter returns a new instance of the
 * dialog class instead of starting a screen.
 */
package com.alibaba.android.arouter.routes;

import com.alibaba.android.arouter.facade.enums.RouteType;
import com.alibaba.android.arouter.facade.model.RouteMeta;
import com.alibaba.android.arouter.facade.template.IRouteGroup;

import app.coupon.center.CouponCenterDialog;

import java.util.Map;

public class ARouter$$Group$$coupon_center implements IRouteGroup {
  @Override
  public void loadInto(Map<String, RouteMeta> atlas) {
    // Any bundle extras on the postcard become the fragment's arguments.
    atlas.put("/coupon_center/home", RouteMeta.build(RouteType.FRAGMENT, CouponCenterDialog.class, "/coupon_center/home", "coupon_center", null, -1, Integer.MIN_VALUE));
  }
}
