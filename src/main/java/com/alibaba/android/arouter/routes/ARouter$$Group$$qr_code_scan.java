/*
 * Adds one activity route for the QR code scanning screen to the caller's route map, keyed by its
 * path.
 */
package com.alibaba.android.arouter.routes;

import com.alibaba.android.arouter.facade.enums.RouteType;
import com.alibaba.android.arouter.facade.model.RouteMeta;
import com.alibaba.android.arouter.facade.template.IRouteGroup;
import com.briletia.passenger.business.scan.QrCodeScanActivity;

import java.util.Map;

public class ARouter$$Group$$qr_code_scan implements IRouteGroup {
  @Override
  public void loadInto(Map<String, RouteMeta> atlas) {
    // Put overwrites any existing entry stored under the same path.
    atlas.put("/qr_code_scan/home", RouteMeta.build(RouteType.ACTIVITY, QrCodeScanActivity.class, "/qr_code_scan/home", "qr_code_scan", null, -1, -2147483648));
  }
}
