package com.briletia.passenger.pay.payment;

import static com.briletia.passenger.module.RiderSteps.await;
import static com.briletia.passenger.module.RiderSteps.started;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.Signature;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;
import androidx.recyclerview.widget.RecyclerView;
import com.briletia.passenger.login.LoginRouterServiceImpl;
import com.briletia.passenger.module.RiderSteps;
import com.briletia.passenger.pay.R;
import com.briletia.passenger.pay.payment.express.endpay.CommonPayActivity;
import com.briletia.passenger.pay.payment.shop.MallPaymentActivity;
import app.common.DeviceInfo;
import app.util2.PreferenceStore;
import app.util2.ViewUtils2;
import app.wx.WeChatHolder;
import com.briletia.passenger.base.entity.LibraryAppKeyEntity;
import com.briletia.passenger.shell.activity.LaunchActivity;
import com.briletia.passenger.wxapi.WeChatLoginTest;
import org.json.JSONObject;
import org.robolectric.RuntimeEnvironment;
import java.util.Map;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;
import testsupport.Screens;
import testsupport.server.AppServer;

/** The rider's choices at the trip cashier (balance, coupon, channel row) and a pay start that fails. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class CashierChoicesTest {
    @Rule public final AppServer server = new AppServer();

    @Before
    public void signedIn() {
        DeviceInfo.INSTANCE.setHasPrivacyGrant(true);
        RiderSteps.freshServices();
        server.addRider("tok-qian", "13800006666", "小钱");
        LoginRouterServiceImpl.getInstance().saveCredentials("tok-qian", "r-qian", "p-13800006666");
        new PreferenceStore().putInt("select_pay_type", 1); // the rider paid with Alipay last time
        // The app keeps its last tap's time (against double taps) in a static, as a fresh process would not.
        ReflectionHelpers.setStaticField(DeviceInfo.class, "lastClickTime", 0L);
        ViewUtils2.appKey = null; // nor the key and WeChat API that an earlier test gave it
        WeChatHolder.INSTANCE.setWxApi(null);
        WeChatHolder.INSTANCE.setWxAppId("");
    }

    private CommonPayActivity cashierOf(String orderUuid) throws Exception {
        // A trip's web page opens the cashier for its order.
        RiderSteps.webPageCalls(server, "paydesk", new JSONObject().put("orderUuid", orderUuid).put("adCode", "320115")
                .put("payOrderType", 0).put("businessType", 1));
        CommonPayActivity cashier = started(CommonPayActivity.class);
        RecyclerView rows = cashier.findViewById(R.id.cashier_pay_type_list_view);
        assertTrue(await(() -> rows.getAdapter().getItemCount() == 2 && server.calls().stream().anyMatch(c -> c.path.equals("payment/v1/cashier"))));
        RiderSteps.settle(2);
        return cashier;
    }

    /** The view's middle on the screen, up and down. */
    static int middle(View view) {
        int[] at = new int[2];
        view.getLocationOnScreen(at);
        return at[1] + view.getHeight() / 2;
    }

    private Map<String, Object> lastCall(String path) {
        return server.calls().stream().filter(c -> c.path.equals(path)).reduce((a, b) -> b).get().params;
    }

    @Test
    public void balanceThatCoversTheFarePaysTheTripAndTheCashierShowsItPaid() throws Exception {
        server.putWallet("tok-qian", 50.0, 0.0, 0.0);
        server.addUnpaidTrip("T7001", 36.5, "周师傅", "苏A66666");
        CommonPayActivity cashier = cashierOf("T7001");
        Screens.show("cashier-balance", cashier.getWindow().getDecorView());
        // The balance row shows the wallet's amount.
        assertEquals("50", ((TextView) cashier.findViewById(R.id.tv_cashier_payment_money_int)).getText().toString());
        assertEquals(".00", ((TextView) cashier.findViewById(R.id.tv_cashier_payment_money_decimal)).getText().toString());
        // The word Balance, the amount and its tick box on one line.
        View word = RiderSteps.shown(cashier.getWindow().getDecorView(), "Balance");
        assertEquals(middle(word), middle(cashier.findViewById(R.id.tv_cashier_payment_money_int)), 2);
        assertEquals(middle(word), middle(cashier.findViewById(R.id.iv_cash_pay_select)), 2);

        RiderSteps.tap(cashier.findViewById(R.id.iv_cash_pay_select)); // use the balance
        String nothingLeft = cashier.getString(R.string.pay_for, "0.00");
        assertTrue(await(() -> Screens.show("cashier-balance-on", cashier.getWindow().getDecorView()).contains(nothingLeft)));
        RiderSteps.tap(cashier.findViewById(R.id.btn_cashier_pay));

        assertTrue(java.util.Arrays.toString(server.calls().stream().map(c -> c.path).toArray()), await(() -> ((TextView) cashier
                .findViewById(R.id.tv_paystatus_text)).getText().toString().equals("支付成功！")));
        assertEquals("[4.0]", String.valueOf(lastCall("payment/v1/routePay").get("payTypeList")));
        assertEquals(4, server.unpaidTrip("T7001").get("payStatus"));
        assertTrue(server.calls().stream().anyMatch(c -> c.path.equals("payment/v1/payStatusQuery")));
    }

    @Test
    public void aTappedChannelRowAndTheCouponWithItsTypeReachThePayRequestAndWeChatGetsItsPrepayOrderWhole() throws Exception {
        // The app as built with its WeChat app id; WeChat (a host) installed with its certificate and pay entry.
        LibraryAppKeyEntity keys = new LibraryAppKeyEntity();
        keys.setWechatAppId("wx5e0c4b1d2a3f6e7d");
        keys.setRequestAppId(""); // the key file's other ids are not needed here
        keys.setRequestAppKey("");
        ViewUtils2.appKey = keys;
        PackageInfo wechat = new PackageInfo();
        wechat.packageName = "com.tencent.mm";
        wechat.signatures = new Signature[] {new Signature((String) ReflectionHelpers.getStaticField(WeChatLoginTest.class, "WECHAT_CERT"))};
        wechat.applicationInfo = new ApplicationInfo();
        wechat.applicationInfo.metaData = new Bundle();
        wechat.applicationInfo.metaData.putString("com.tencent.mm.BuildInfo.OPEN_SDK_PAY_ENTRY_CLASSNAME", "com.tencent.mm.plugin.pay.Entry");
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).installPackage(wechat);
        LaunchActivity.initSdk(); // as the app's start does with its key (the test's Application started without one)
        server.addUnpaidTrip("T7002", 30.0, "吴师傅", "苏A77777");
        server.pay.offerTripCoupon("T7002", "cp-5", 5.0);
        CommonPayActivity cashier = cashierOf("T7002");
        assertTrue(await(() -> Screens.show("cashier-coupon", cashier.getWindow().getDecorView()).contains("-5.00元")));

        RecyclerView rows = cashier.findViewById(R.id.cashier_pay_type_list_view);
        RiderSteps.tap(RiderSteps.row(rows, "微信支付")); // WeChat instead of the remembered Alipay
        assertTrue(await(() -> "[2.0]".equals(String.valueOf(lastCall("payment/v1/cashier").get("payTypeList")))));
        String toPay = cashier.getString(R.string.pay_for, "25.00");
        assertTrue(await(() -> Screens.show("cashier-wechat", cashier.getWindow().getDecorView()).contains(toPay)));
        RiderSteps.tap(cashier.findViewById(R.id.btn_cashier_pay));

        assertTrue(await(() -> server.unpaidTrip("T7002").containsKey("payTypeList")));
        Map<String, Object> trip = server.unpaidTrip("T7002");
        assertEquals("[2.0]", String.valueOf(trip.get("payTypeList")));
        assertEquals("cp-5", trip.get("couponUuid"));
        assertEquals(1.0, trip.get("useCouponType")); // the cashier's best coupon, as the desk was asked
        // WeChat is handed the server's prepay order, its time stamp included.
        Intent toWeChat = RiderSteps.next();
        assertEquals("com.tencent.mm.plugin.pay.Entry", toWeChat.getComponent().getClassName());
        assertEquals("wx-T7002", toWeChat.getStringExtra("_wxapi_payreq_prepayid"));
        assertTrue(toWeChat.getStringExtra("_wxapi_payreq_timestamp").matches("\\d{10}"));
    }

    @Test
    public void mallPayWhoseWechatCannotStartTellsTheRiderAndLetsThemTryAgain() throws Exception {
        server.addMallOrder("M2001", 19.9);
        RiderSteps.webPageCalls(server, "mallPay", new JSONObject().put("orderCode", "M2001").put("skuCode", "S1")); // the mall's page
        MallPaymentActivity cashier = started(MallPaymentActivity.class);
        TextView price = cashier.findViewById(R.id.tv_real_fee);
        assertTrue(await(() -> "19.90".contentEquals(price.getText())));

        RiderSteps.tap(cashier.findViewById(R.id.tv_shop_mall_toPay)); // WeChat, the server's first channel
        assertTrue(await(() -> ShadowToast.getLatestToast() != null));
        assertTrue(Screens.show("mall-wechat-failed", ShadowToast.getLatestToast().getView()).length() > 0);
        assertTrue(cashier.findViewById(R.id.tv_shop_mall_toPay).isEnabled());
        assertEquals(0, server.mallOrder("M2001").get("orderStatus"));
    }
}
