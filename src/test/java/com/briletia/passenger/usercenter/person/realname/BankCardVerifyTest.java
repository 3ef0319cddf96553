package com.briletia.passenger.usercenter.person.realname;

import static com.briletia.passenger.module.RiderSteps.await;
import static com.briletia.passenger.module.RiderSteps.settle;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;
import androidx.appcompat.app.AppCompatActivity;
import app.bankcard.ocr.VerifyBankCardFragment;
import app.common.DeviceInfo;
import com.briletia.componentusercenter.R;
import com.briletia.passenger.login.LoginRouterServiceImpl;
import com.briletia.passenger.module.RiderSteps;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;
import testsupport.Screens;
import testsupport.server.AppServer;

/**
 * Real name by bank card, chosen on the verification guide. No screen of the tree shows the guide
 * (it is deprecated in favour of the face check page), so the test shows it on a plain host screen.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class BankCardVerifyTest {
    @Rule public final AppServer server = new AppServer();

    @Before
    public void signedIn() {
        DeviceInfo.INSTANCE.setHasPrivacyGrant(true);
        RiderSteps.freshServices();
        server.addRider("tok-he", "13800009999", "何先生");
        LoginRouterServiceImpl.getInstance().saveCredentials("tok-he", "r-he", "p-13800009999");
    }

    /** The text view showing the text, or null. */
    private static View text(View view, String text) {
        if (view instanceof TextView && text.contentEquals(((TextView) view).getText())) {
            return view;
        }
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            View found = text(((ViewGroup) view).getChildAt(i), text);
            if (found != null) {
                return found;
            }
        }
        return null;
    }

    @Test
    public void choosingTheBankCardShowsItsFormWhichSubmitsOnlyWhenFilledAndVerifiesTheRider() throws InterruptedException {
        AppCompatActivity host = Robolectric.buildActivity(AppCompatActivity.class).setup().get();
        VerifyGuideFragment guide = new VerifyGuideFragment();
        host.getSupportFragmentManager().beginTransaction().add(android.R.id.content, guide).commitNow();
        assertTrue(await(() -> text(guide.getView(), "银行卡认证") != null));

        text(guide.getView(), "银行卡认证").performClick();
        settle(2);
        VerifyBankCardFragment form = (VerifyBankCardFragment) guide.getChildFragmentManager().findFragmentById(R.id.fl_verify_content);
        ((EditText) form.getView().findViewById(R.id.real_name)).setText("何一");
        ((EditText) form.getView().findViewById(R.id.real_id_card)).setText("32010219900101123X");
        ((EditText) form.getView().findViewById(R.id.real_phone_num)).setText("13800009999");
        assertFalse(form.getView().findViewById(R.id.submit).isEnabled()); // no card number yet
        ((EditText) form.getView().findViewById(R.id.real_bank_card_id)).setText("6222020200112233445");
        assertTrue(form.getView().findViewById(R.id.submit).isEnabled());
        Screens.show("bank-card-form", form.getView());

        form.getView().findViewById(R.id.submit).performClick();
        assertTrue(await(() -> Integer.valueOf(3).equals(server.rider("tok-he").get("authStatus"))));
        assertEquals("何一", server.rider("tok-he").get("realName"));
        assertEquals("6222020200112233445", server.calls().stream().filter(c -> c.path.equals("common/v1/bankCardVerify"))
                .findFirst().get().params.get("bankCardNo"));
        assertTrue(await(host::isFinishing)); // the verified result goes back to the caller
    }
}
