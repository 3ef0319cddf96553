/*
 * Registers the payment group's eleven routes into the caller's map, each under its own path. Two
 * are activities, one is a provider service, and eight are fragment targets, two of which are
 * dialog classes. Only the enterprise pay activity declares typed extras, and every other route
 * passes null. Because all eleven keys differ, no put overwrites another within one call.
 */
package com.alibaba.android.arouter.routes;

import com.alibaba.android.arouter.facade.enums.RouteType;
import com.alibaba.android.arouter.facade.model.RouteMeta;
import com.alibaba.android.arouter.facade.template.IRouteGroup;
import com.briletia.passenger.pay.payment.enterprise.endpay.EnterprisePayActivity;
import com.briletia.passenger.pay.payment.express.endpay.CommonPayActivity;

import app.pay.PayServiceImpl;
import app.payment.chartered.callback.CharteredPaymentFragment;
import chartered.advancepay.dialog.CharteredAdvancePayDialog;
import app.pay.crossaccount.callback.CrossAccountPayFragment;
import app.pay.elderly.callback.ElderlyPaymentFragment;
import app.pay.prepay.callback.ElderlyAdvancePaymentFragment;
import app.pay.enterprise.callback.EnterprisePayFragment;
import app.pay.express.callback.ExpressPaymentFragment;
import app.pay.express.prepay.callback.AdvancePayDialog;

import java.util.HashMap;
import java.util.Map;

public class ARouter$$Group$$pay implements IRouteGroup {
  @Override
  public void loadInto(Map<String, RouteMeta> atlas) {
    atlas.put("/pay/pay_chartered_home", RouteMeta.build(RouteType.FRAGMENT, CharteredPaymentFragment.class, "/pay/pay_chartered_home", "pay", null, -1, -2147483648));
    atlas.put("/pay/pay_common_activity", RouteMeta.build(RouteType.ACTIVITY, CommonPayActivity.class, "/pay/pay_common_activity", "pay", null, -1, -2147483648));
    atlas.put("/pay/pay_crossaccount_home", RouteMeta.build(RouteType.FRAGMENT, CrossAccountPayFragment.class, "/pay/pay_crossaccount_home", "pay", null, -1, -2147483648));
    atlas.put("/pay/pay_elderly_home", RouteMeta.build(RouteType.FRAGMENT, ElderlyPaymentFragment.class, "/pay/pay_elderly_home", "pay", null, -1, -2147483648));
    // The inline map names the fifteen extras this activity accepts and gives each a type code.
    // Because it uses double braces, each call creates a new anonymous HashMap subclass instance.
    // Keys that share a code share a kind. For example, enterprisePayAmount, totalMoney,
    // rechargeAmount, couponPrice and hasPrePayMoney all carry 7. The three flags isAdvancePay,
    // isFromOther and isModifyTravel carry 0, and the four identifiers requisitionUuid,
    // routePlanUuid, settlementId and advanceSerial carry 8.
    atlas.put("/pay/pay_enterprise_activity", RouteMeta.build(RouteType.ACTIVITY, EnterprisePayActivity.class, "/pay/pay_enterprise_activity", "pay", new HashMap<String, Integer>() {{put("enterprisePayAmount", 7); put("requisitionUuid", 8); put("totalMoney", 7); put("isAdvancePay", 0); put("routePlanUuid", 8); put("settlementId", 8); put("rechargeAmount", 7); put("advanceSerial", 8); put("isFromOther", 0); put("couponPrice", 7); put("couponIdList", 9); put("isModifyTravel", 0); put("businessType", 3); put("hasPrePayMoney", 7); put("status", 3); }}, -1, -2147483648));
    atlas.put("/pay/pay_enterprise_home", RouteMeta.build(RouteType.FRAGMENT, EnterprisePayFragment.class, "/pay/pay_enterprise_home", "pay", null, -1, -2147483648));
    atlas.put("/pay/pay_express_home", RouteMeta.build(RouteType.FRAGMENT, ExpressPaymentFragment.class, "/pay/pay_express_home", "pay", null, -1, -2147483648));
    // This dialog class is registered with FRAGMENT type, so its RouteMeta is built exactly like
    // those of the fragment routes above; the same holds for the express prepay dialog below.
    atlas.put("/pay/prepay_chartered_home", RouteMeta.build(RouteType.FRAGMENT, CharteredAdvancePayDialog.class, "/pay/prepay_chartered_home", "pay", null, -1, -2147483648));
    atlas.put("/pay/prepay_elderly_fragment", RouteMeta.build(RouteType.FRAGMENT, ElderlyAdvancePaymentFragment.class, "/pay/prepay_elderly_fragment", "pay", null, -1, -2147483648));
    atlas.put("/pay/prepay_express_home", RouteMeta.build(RouteType.FRAGMENT, AdvancePayDialog.class, "/pay/prepay_express_home", "pay", null, -1, -2147483648));
    // This is the only provider in the group, so it names a service rather than a screen and has
    // no parameter map.
    atlas.put("/pay/service", RouteMeta.build(RouteType.PROVIDER, PayServiceImpl.class, "/pay/service", "pay", null, -1, -2147483648));
  }
}
