package com.briletia.passenger.wallet;

import static com.briletia.passenger.module.RiderSteps.await;
import static com.briletia.passenger.module.RiderSteps.started;
import com.briletia.passenger.module.RiderSteps;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.graphics.Rect;
import android.widget.TextView;
import androidx.recyclerview.widget.RecyclerView;
import com.briletia.passenger.login.LoginRouterServiceImpl;
import com.briletia.passenger.wallet.activity.T3OpenPassPayActivity;
import com.briletia.passenger.wallet.activity.WalletActivity;
import app.common.DeviceInfo;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;
import testsupport.Screens;
import testsupport.server.AppServer;

/** The rider's wallet, its bonus page and its password-free payment settings. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class WalletTest {
    @Rule public final AppServer server = new AppServer();

    @Before
    public void signedIn() {
        DeviceInfo.INSTANCE.setHasPrivacyGrant(true);
        RiderSteps.freshServices();
        server.addRider("tok-zhao", "13800005555", "小赵");
        LoginRouterServiceImpl.getInstance().saveCredentials("tok-zhao", "r-zhao", "p-13800005555");
    }

    /** The side menu's wallet row opens the wallet. */
    private WalletActivity wallet() throws Exception {
        return RiderSteps.fromTheMenu(server, com.briletia.home.R.id.rl_wallet);
    }


    @Test
    public void walletShowsTheBalanceTheServerKeepsAndLeadsToPaymentMethods() throws Exception {
        server.putWallet("tok-zhao", 100.00, 20.50, 8.00);
        server.home.giveTCoins("tok-zhao", 358); // the menu's figure
        server.home.giveTCoins("tok-qian", 37);
        for (int i = 1; i <= 3; i++) {
            server.offerCoupon("c-" + i, "快车5元券", "满20元可用");
        }
        RiderSteps.claimsCoupon(server, "tok-zhao", "c-1");
        RiderSteps.claimsCoupon(server, "tok-qian", "c-2"); // another rider's coupon
        RiderSteps.claimsCoupon(server, "tok-zhao", "c-3");
        // The side menu counts her coupons as the wallet does.
        android.app.Activity home = RiderSteps.menuOpen(server);
        TextView menuCoupons = home.findViewById(com.briletia.home.R.id.fl_menu_container).findViewById(com.briletia.home.R.id.tv_coupon);
        assertTrue(menuCoupons.isShown() && menuCoupons.getText().toString().equals("2"));
        RiderSteps.tap(home.findViewById(com.briletia.home.R.id.rl_wallet));
        WalletActivity wallet = started(5);
        TextView balance = wallet.findViewById(R.id.tv_wallet_balance);
        assertTrue(await(() -> balance.getText().toString().equals("128")));
        TextView coupons = wallet.findViewById(R.id.tv_wallet_coupon_value);
        assertTrue(await(() -> coupons.getText().toString().equals("2")));
        assertEquals(".50", ((TextView) wallet.findViewById(R.id.tv_wallet_balance_decimal)).getText().toString());
        assertEquals("8", ((TextView) wallet.findViewById(R.id.tv_wallet_balance_gift_card)).getText().toString());
        assertEquals("120.50", ((TextView) wallet.findViewById(R.id.tv_wallet_balance_cash)).getText().toString());
        String texts = Screens.show("wallet", wallet.getWindow().getDecorView());
        // Each amount under its label: total, cash and bonus, bonus, gift cards.
        assertTrue(texts, texts.contains("Balance (yuan)\n128\n.50") && texts.contains("Cash and bonus\n120.50")
                && texts.contains("Bonus\n20\n.50") && texts.contains("Gift cards\n8\n.00"));
        // So are her own coupons, her T coins and benefits; the invoice entry has its word.
        assertTrue(texts, texts.contains("Coupons\n2") && texts.contains("T coins\n358") && texts.contains("Benefits\n0") && texts.contains("Invoices"));
        // The rider has bonus to pay with: its row opens the bonus page.
        RiderSteps.tap(wallet.findViewById(R.id.rl_wallet_balance_title_gift_money));
        assertTrue(RiderSteps.next().getStringExtra("url").endsWith("tcMoney"));

        RiderSteps.tap(wallet.findViewById(R.id.tv_wallet_top_menu));
        started(T3OpenPassPayActivity.class);
    }

    @Test
    public void anEmptyWalletShowsEachAmountAtZeroUnderItsLabel() throws Exception {
        WalletActivity wallet = wallet();
        assertTrue(await(() -> server.calls().stream().anyMatch(c -> c.path.equals("wallet/accountInfo"))));
        RiderSteps.settle(3);
        String texts = Screens.show("wallet-empty", wallet.getWindow().getDecorView());
        assertTrue(texts, texts.contains("Cash and bonus\n0.00") && texts.contains("Bonus\n0.00") && texts.contains("Gift cards\n0.00"));
    }

    @Test
    public void passwordFreePaymentListsTheChannelsInTheAppsOrderWithTheSignedOneOn() throws Exception {
        server.signPayChannel("tok-zhao", 2);
        RiderSteps.tap(wallet().findViewById(R.id.tv_wallet_top_menu)); // the wallet's pay settings
        T3OpenPassPayActivity page = started(T3OpenPassPayActivity.class);
        RecyclerView rows = page.findViewById(R.id.recy_view);
        assertTrue(await(() -> rows.getChildCount() == 3));
        Screens.show("open-pass-pay", page.getWindow().getDecorView());
        // The title and "About password-free payment" side by side, apart; the WeChat row reads whole.
        Rect title = new Rect(), about = new Rect();
        page.findViewById(R.id.id_top_title).getGlobalVisibleRect(title);
        RiderSteps.shown(page.getWindow().getDecorView(), page.getString(R.string.no_secret_descriptor)).getGlobalVisibleRect(about);
        assertFalse(Rect.intersects(title, about));
        assertTrue(RiderSteps.shown(rows, page.getString(R.string.wxpay_open_pass)) != null);
        String[] expected = {page.getString(R.string.go_to_opened), page.getString(R.string.opened), page.getString(R.string.go_to_opened)};
        int[] icons = {R.drawable.common_icon_alipay, R.drawable.icon_wechat_pay, R.drawable.common_icon_onenet};
        for (int i = 0; i < 3; i++) { // Alipay, WeChat, CMB: the app's order, not the server's
            assertEquals(expected[i], ((TextView) rows.getChildAt(i).findViewById(R.id.tv_status)).getText().toString());
            assertEquals(icons[i], shadowOf(((android.widget.ImageView) rows.getChildAt(i).findViewById(R.id.image_logo)).getDrawable()).getCreatedFromResId());
        }
    }
}
