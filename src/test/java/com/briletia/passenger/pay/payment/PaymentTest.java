package com.briletia.passenger.pay.payment;

import static com.briletia.passenger.module.RiderSteps.await;
import static com.briletia.passenger.module.RiderSteps.started;
import com.briletia.passenger.module.RiderSteps;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;
import androidx.recyclerview.widget.RecyclerView;
import com.briletia.passenger.baselib.view.button.PayLoadingButton;
import com.briletia.passenger.login.LoginRouterServiceImpl;
import com.briletia.passenger.pay.R;
import com.briletia.passenger.pay.payment.express.endpay.CommonPayActivity;
import com.briletia.passenger.pay.payment.shop.MallPaymentActivity;
import app.util2.PreferenceStore;
import app.common.DeviceInfo;
import org.json.JSONObject;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;
import testsupport.Screens;
import testsupport.server.AppServer;

/** Paying at the app's cashiers; the pay SDKs are stand-ins that never pay. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class PaymentTest {
    @Rule public final AppServer server = new AppServer();

    @Before
    public void signedIn() {
        DeviceInfo.INSTANCE.setHasPrivacyGrant(true);
        RiderSteps.freshServices();
        server.addRider("tok-sun", "13800007777", "小孙");
        LoginRouterServiceImpl.getInstance().saveCredentials("tok-sun", "r-sun", "p-13800007777");
    }


    @Test
    public void tripCashierShowsTheFareAndPaysWithTheRememberedChannelButAnUnpaidSdkLeavesTheTripOpen() throws Exception {
        server.addUnpaidTrip("T9001", 36.5, "王师傅", "苏A12345");
        new PreferenceStore().putInt("select_pay_type", 1); // the rider paid with Alipay last time
        // A trip's web page opens the cashier for its order.
        RiderSteps.webPageCalls(server, "paydesk", new JSONObject().put("orderUuid", "T9001").put("adCode", "320115")
                .put("payOrderType", 0).put("businessType", 1));
        CommonPayActivity cashier = started(CommonPayActivity.class);
        String pay = cashier.getString(R.string.pay_for, "36.50");
        assertTrue(await(() -> Screens.show("trip-cashier", cashier.getWindow().getDecorView()).contains(pay)));
        String texts = Screens.show("trip-cashier", cashier.getWindow().getDecorView());
        // Its title and fare once each (the header that stays on top shows only once the rows are scrolled).
        assertEquals(1, texts.split("支付 苏A12345 王师傅\n", -1).length - 1);
        assertEquals(1, texts.split("\n36.50\n", -1).length - 1);
        View button = cashier.findViewById(R.id.btn_cashier_pay); // its word in its middle
        assertEquals(CashierChoicesTest.middle(button), CashierChoicesTest.middle(RiderSteps.shown(button, pay)), 2);
        RecyclerView channels = cashier.findViewById(R.id.cashier_pay_type_list_view);
        assertEquals(2, channels.getAdapter().getItemCount()); // the server's channels, not the app's four defaults

        RiderSteps.tap(cashier.findViewById(R.id.btn_cashier_pay));
        assertTrue(await(() -> server.unpaidTrip("T9001").containsKey("payTypeList")));
        assertEquals("[1.0]", String.valueOf(server.unpaidTrip("T9001").get("payTypeList"))); // Alipay alone
        assertTrue(await(() -> ShadowToast.getLatestToast() != null));
        assertTrue(Screens.show("trip-unpaid", ShadowToast.getLatestToast().getView()).contains("支付失败"));
        assertFalse(cashier.isFinishing());
        assertEquals(0, server.unpaidTrip("T9001").get("payStatus"));

        // She gives up for now: the cashier's close row closes it, telling its caller the trip is not paid, and pays nothing.
        long asked = server.calls().size();
        RiderSteps.tap(cashier.findViewById(R.id.ll_cashier_pay_close));
        assertTrue(cashier.isFinishing());
        assertEquals(0, shadowOf(cashier).getResultIntent().getIntExtra("payStatus", -1));
        RiderSteps.settle(2);
        assertTrue(server.calls().stream().skip(asked).noneMatch(c -> c.path.startsWith("payment/")));
        assertEquals(0, server.unpaidTrip("T9001").get("payStatus"));
    }

    @Test
    public void aPayLoadingButtonEnabledBeforeItGetsItsListenerTakesTapsAndCanBeDisabledAfter() {
        // The order a page sets it up in: enabled (by its attribute or in code), then its listener.
        PayLoadingButton button = new PayLoadingButton(RuntimeEnvironment.getApplication(), null);
        button.setEnabled(true);
        button.setOnClickListener(v -> { });
        assertTrue(button.isClickable());
        // Disabling it later takes effect.
        button.setEnabled(false);
        assertEquals(PayLoadingButton.LoadingBtnState.UN_ENABLE, button.btnState);
        assertFalse(button.isClickable());
    }

    @Test
    public void mallCashierShowsTheOrderPriceAndAnUnpaidSdkLeavesTheOrderOpen() throws Exception {
        server.addMallOrder("M1001", 39.9);
        // The mall's web page opens the cashier for its order.
        RiderSteps.webPageCalls(server, "mallPay", new JSONObject().put("orderCode", "M1001").put("skuCode", "S1"));
        MallPaymentActivity cashier = started(MallPaymentActivity.class);
        TextView price = cashier.findViewById(R.id.tv_real_fee);
        assertTrue(await(() -> "39.90".contentEquals(price.getText())));
        String texts = Screens.show("mall-cashier", cashier.getWindow().getDecorView());
        assertTrue(texts.contains(cashier.getString(R.string.pay_for, "39.90")));
        assertTrue(texts.indexOf("微信支付") < texts.indexOf("支付宝支付")); // the server's channels, first one chosen

        RecyclerView channels = cashier.findViewById(R.id.mall_payment_pay_list_view);
        RiderSteps.tap(channels.getChildAt(1)); // Alipay instead
        RiderSteps.tap(cashier.findViewById(R.id.tv_shop_mall_toPay));
        assertTrue(await(() -> server.mallOrder("M1001").containsKey("payOrderChannel")));
        assertEquals(1, server.mallOrder("M1001").get("payOrderChannel"));
        assertTrue(await(() -> ShadowToast.getLatestToast() != null));
        assertTrue(Screens.show("mall-unpaid", ShadowToast.getLatestToast().getView()).contains("支付失败"));

        assertFalse(cashier.isFinishing());
        assertEquals(0, server.mallOrder("M1001").get("orderStatus"));
        // She leaves by its close (an icon she sees), which asks first.
        ImageView close = cashier.findViewById(R.id.iv_mall_payment_close);
        assertTrue(close.getDrawable() != null);
        RiderSteps.tap(close);
        RiderSteps.tap(ShadowDialog.getLatestDialog().getWindow().getDecorView(), "确认离开");
        assertTrue(cashier.isFinishing());
    }
}
