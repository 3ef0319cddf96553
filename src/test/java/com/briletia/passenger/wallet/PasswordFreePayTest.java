package com.briletia.passenger.wallet;

import static com.briletia.passenger.module.RiderSteps.await;
import static com.briletia.passenger.module.RiderSteps.settle;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Dialog;
import android.content.Intent;
import android.net.Uri;
import android.view.View;
import android.widget.TextView;
import androidx.recyclerview.widget.RecyclerView;
import com.briletia.passenger.login.LoginRouterServiceImpl;
import com.briletia.passenger.module.RiderSteps;
import com.briletia.passenger.wallet.activity.T3OpenPassPayActivity;
import com.briletia.passenger.wallet.activity.WalletActivity;
import app.common.DeviceInfo;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;
import testsupport.Screens;
import testsupport.server.AppServer;

/** Signing a pay channel for password-free payment and closing it again, on the wallet's pay-method page. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class PasswordFreePayTest {
    @Rule public final AppServer server = new AppServer();
    private ActivityController<T3OpenPassPayActivity> page;

    @Before
    public void signedIn() {
        DeviceInfo.INSTANCE.setHasPrivacyGrant(true);
        RiderSteps.freshServices();
        server.addRider("tok-li", "13800008888", "小李");
        LoginRouterServiceImpl.getInstance().saveCredentials("tok-li", "r-li", "p-13800008888");
    }

    /** The side menu's wallet, then its pay settings at the top. */
    private RecyclerView openPage() throws Exception {
        WalletActivity wallet = RiderSteps.fromTheMenu(server, com.briletia.home.R.id.rl_wallet);
        RiderSteps.tap(wallet.findViewById(R.id.tv_wallet_top_menu));
        Intent intent = RiderSteps.next();
        page = Robolectric.buildActivity(T3OpenPassPayActivity.class, intent).setup();
        RecyclerView rows = page.get().findViewById(R.id.recy_view);
        assertTrue(await(() -> rows.getChildCount() == 3));
        return rows;
    }

    /** A channel's row as the page names it (WeChat's long name is split after five letters). */
    private View row(RecyclerView rows, int name) {
        String text = page.get().getString(name);
        return RiderSteps.row(rows, name != R.string.wxpay_open_pass ? text
                : page.get().getString(R.string.common_separator_vertical_line, text.substring(0, 5), text.substring(5)));
    }

    private String status(RecyclerView rows, int name) {
        View row = row(rows, name);
        return ((TextView) row.findViewById(R.id.tv_status)).getText().toString();
    }

    @Test
    public void cmbSignedOnItsPageShowsOnWhenTheRiderComesBack() throws Exception {
        RecyclerView rows = openPage();
        RiderSteps.tap(row(rows, R.string.cmb_open_pass));
        Dialog leave = ShadowDialog.getLatestDialog(); // about to open the bank's page
        RiderSteps.tap(leave.findViewById(com.briletia.passenger.base.R.id.dialog_confirm_button));
        settle(5);
        assertTrue(server.calls().stream().anyMatch(c -> c.path.equals("passenger/v1/pay/getSecretFreeString")
                && String.valueOf(c.params.get("secretFreeType")).startsWith("3")));
        Intent bankPage = RiderSteps.next();
        assertTrue(bankPage.getStringExtra("url").contains("MB_OSNPSign_Json"));
        String request = Uri.parse(bankPage.getStringExtra("url")).getQueryParameter("jsonRequestData");
        assertTrue(request != null && request.contains("agr-")); // the bank's page reads the sign request

        page.pause().stop();
        server.signPayChannel("tok-li", 3); // the rider signs on the bank's page
        page.restart().resume();
        assertTrue(await(() -> page.get().getString(R.string.opened).equals(status(rows, R.string.cmb_open_pass))));
        Screens.show("cmb-signed", page.get().getWindow().getDecorView());
        assertEquals(page.get().getString(R.string.go_to_opened), status(rows, R.string.alipay_open_pass));
    }

    @Test
    public void closingASignedChannelShowsItOffAtOnce() throws Exception {
        server.signPayChannel("tok-li", 2);
        RecyclerView rows = openPage();
        assertEquals(page.get().getString(R.string.opened), status(rows, R.string.wxpay_open_pass));

        RiderSteps.tap(row(rows, R.string.wxpay_open_pass));
        Dialog sheet = ShadowDialog.getLatestDialog();
        TextView close = sheet.findViewById(R.id.close_free_pay);
        assertEquals(page.get().getString(R.string.close_free_pay), close.getText().toString());
        RiderSteps.tap(close);
        Dialog confirm = ShadowDialog.getLatestDialog();
        assertTrue(Screens.show("close-free-pay", confirm.getWindow().getDecorView())
                .contains(page.get().getString(R.string.wechat_open_pass_close_tips)));
        RiderSteps.tap(confirm.findViewById(R.id.btn_dialog_close_pay_confirm));

        settle(6); // a little over a second of the rider's time
        assertEquals(page.get().getString(R.string.go_to_opened), status(rows, R.string.wxpay_open_pass));
        assertTrue(server.calls().stream().anyMatch(c -> c.path.equals("passenger/v1/pay/closeSecretFree")));
    }
}
