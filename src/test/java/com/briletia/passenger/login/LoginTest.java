package com.briletia.passenger.login;

import static com.briletia.passenger.module.RiderSteps.await;
import com.briletia.passenger.module.RiderSteps;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Rect;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;
import com.alibaba.android.arouter.launcher.ARouter;
import com.briletia.aui.form.edittext.T3ClearEditText;
import com.briletia.passenger.home.MainActivity;
import com.briletia.passenger.login.activity.LoginInvalidDialogActivity;
import com.briletia.passenger.login.activity.T3LoginActivity;
import com.briletia.passenger.service.router.IUserCenterArouterService;
import com.briletia.passenger.service.router.ILoginRouterService;
import java.util.ArrayList;
import java.util.HashSet;
import java.util.Set;
import java.util.List;
import app.common.DeviceInfo;
import org.junit.Before;
import org.junit.Rule;
import com.briletia.passenger.login.LoginRouterServiceImpl;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.GraphicsMode;
import testsupport.Screens;
import testsupport.server.AppServer;

/** Logging in by phone number and the SMS code the server sends. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class LoginTest {
    @Rule public final AppServer server = new AppServer();

    @Before
    public void consented() {
        DeviceInfo.INSTANCE.setHasPrivacyGrant(true);
        RiderSteps.freshServices();
    }

    private static T3LoginActivity nextLoginScreen() {
        Intent next = RiderSteps.next();
        assertEquals(T3LoginActivity.class.getName(), next.getComponent().getClassName());
        return Robolectric.buildActivity(T3LoginActivity.class, next).setup().get();
    }

    /** Opens login as the app does and taps the phone icon: one-key login is unavailable, so the phone-number page opens. */
    static T3LoginActivity phonePage() {
        ARouter.getInstance().navigation(ILoginRouterService.class).openLoginPage(RuntimeEnvironment.getApplication(), 0);
        return phoneNumberPage();
    }

    /** The login page the app opened, whose phone icon opens the phone-number page. */
    public static T3LoginActivity phoneNumberPage() {
        shadowOf(Looper.getMainLooper()).idle();
        T3LoginActivity first = nextLoginScreen();
        shadowOf(Looper.getMainLooper()).idle();
        RiderSteps.tap(first.findViewById(R.id.iv_login_phone));
        shadowOf(Looper.getMainLooper()).idle();
        T3LoginActivity phone = nextLoginScreen();
        shadowOf(Looper.getMainLooper()).idle();
        return phone;
    }

    public static List<EditText> boxes(View view, List<EditText> into) {
        if (view instanceof EditText) {
            into.add((EditText) view);
        } else if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                boxes(((ViewGroup) view).getChildAt(i), into);
            }
        }
        return into;
    }

    /** The rider taps the first code box and types the code, a digit a box. */
    public static void type(List<EditText> digits, String code) {
        RiderSteps.tap(digits.get(0));
        for (int i = 0; i < digits.size(); i++) {
            digits.get(i).setText(code.substring(i, i + 1));
        }
    }

    @Test
    public void sessionEndedByTheServerAsksTheRiderToLogInAgain() throws InterruptedException {
        server.addRider("tok-old", "13912345678", "小王");
        LoginRouterServiceImpl.getInstance().saveCredentials("tok-old", "r-old", "p-13912345678");
        server.endSession("tok-old");
        ARouter.getInstance().navigation(IUserCenterArouterService.class).checkCertification(null);
        Intent[] next = new Intent[1];
        assertTrue(await(() -> (next[0] = RiderSteps.next()) != null));
        assertEquals(LoginInvalidDialogActivity.class.getName(), next[0].getComponent().getClassName());

        LoginInvalidDialogActivity notice = Robolectric.buildActivity(LoginInvalidDialogActivity.class, next[0]).setup().get();
        Screens.show("login-invalid", notice.getWindow().getDecorView());
        assertFalse(LoginRouterServiceImpl.getInstance().isAccountBound());
        assertNull(RiderSteps.next());
        RiderSteps.tap(notice.findViewById(R.id.confirm_button));
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(notice.isFinishing());
        // Home and, over it, the login page.
        Set<String> started = new HashSet<>();
        for (Intent i; (i = RiderSteps.next()) != null; ) {
            started.add(i.getComponent().getClassName());
        }
        assertEquals(Set.of(MainActivity.class.getName(), T3LoginActivity.class.getName()), started);
    }

    @Test
    public void phoneNumberAndTheSentCodeLogTheRiderIn() throws InterruptedException {
        ILoginRouterService login = ARouter.getInstance().navigation(ILoginRouterService.class);
        T3LoginActivity phone = phonePage();
        ((TextView) phone.findViewById(R.id.et_login_phone)).setText("13912345678");
        RiderSteps.tap(phone.findViewById(R.id.btn_next));
        assertTrue(server.calls().isEmpty()); // the agreement box is not ticked yet
        RiderSteps.tap(phone.findViewById(R.id.rb_agreement_state));
        RiderSteps.tap(phone.findViewById(R.id.btn_next));
        assertTrue(await(() -> phone.findViewById(R.id.et_verify_code) != null));
        String texts = Screens.show("login-sms-code", phone.getWindow().getDecorView());
        assertTrue(texts.contains("139 1234 5678"));

        String code = server.smsCodeSentTo("13912345678");
        List<EditText> digits = boxes(phone.findViewById(R.id.et_verify_code), new ArrayList<>());
        type(digits, code.equals("1234") ? "4321" : "1234");
        // The server refuses a wrong code: the boxes are emptied for another try.
        assertTrue(await(() -> digits.get(0).getText().length() == 0 && server.calls().size() == 2));
        assertFalse(login.isAccountBound());
        type(digits, code);
        assertTrue(await(phone::isFinishing));
        assertEquals("token-13912345678", login.getUserId());
        assertTrue(login.isAccountBound());
    }

    /**
     * The aui clear field in its mobile form (no page of the tree holds one yet): a space typed
     * after the first digits is dropped and the cursor stays at the end.
     */
    @Test
    public void aSpaceTypedAfterTheFirstDigitsOfAMobileIsDropped() {
        T3ClearEditText field = new T3ClearEditText(Robolectric.buildActivity(android.app.Activity.class).setup().get(), null);
        field.isMobile = true;
        field.setText("13");
        field.getText().append(" ");
        assertEquals("13", field.getText().toString());
        assertEquals(2, field.getSelectionStart());
    }

    /** A page's form: a plain field above the aui clear field (no page of the tree holds one yet). */
    private static LinearLayout formWithClearField() {
        ActivityController<Activity> page = Robolectric.buildActivity(Activity.class).create();
        LinearLayout form = new LinearLayout(page.get());
        form.setOrientation(LinearLayout.VERTICAL);
        form.addView(new EditText(page.get()), new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        form.addView(new T3ClearEditText(page.get(), null), new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        page.get().setContentView(form);
        page.start().resume().visible();
        shadowOf(Looper.getMainLooper()).idle();
        return form;
    }

    /**
     * The clear field in a window lower down the screen (a dialog's): the system gives a touch its
     * point on the screen as raw and its point in the window. A tap on the clear icon empties the field.
     */
    @Test
    public void aTapOnTheClearIconOfAFieldInALowerWindowEmptiesIt() {
        T3ClearEditText field = (T3ClearEditText) formWithClearField().getChildAt(1);
        field.requestFocus();
        field.setText("13812345678");
        shadowOf(Looper.getMainLooper()).idle();
        Rect seen = new Rect();
        assertTrue(field.getGlobalVisibleRect(seen));
        float x = seen.right - 20, y = seen.exactCenterY(), windowTop = 400;
        long now = SystemClock.uptimeMillis();
        for (int action : new int[] {MotionEvent.ACTION_DOWN, MotionEvent.ACTION_UP}) {
            MotionEvent touch = MotionEvent.obtain(now, now, action, x, y + windowTop, 0);
            touch.offsetLocation(0, -windowTop);
            field.getRootView().dispatchTouchEvent(touch);
            touch.recycle();
        }
        assertEquals("", field.getText().toString());
    }

    /** The keyboard is up for the field above; the clear field then takes the focus: the keyboard stays up. */
    @Test
    public void theKeyboardStaysUpWhenTheClearFieldTakesTheFocus() {
        LinearLayout form = formWithClearField();
        EditText above = (EditText) form.getChildAt(0);
        T3ClearEditText field = (T3ClearEditText) form.getChildAt(1);
        InputMethodManager keyboard = field.getContext().getSystemService(InputMethodManager.class);
        above.requestFocus();
        keyboard.showSoftInput(above, 0);
        field.requestFocus();
        assertTrue(shadowOf(keyboard).isSoftInputVisible());
    }
}
