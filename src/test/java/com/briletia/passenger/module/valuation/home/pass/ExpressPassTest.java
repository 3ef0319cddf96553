package com.briletia.passenger.module.valuation.home.pass;

import com.briletia.passenger.module.RiderSteps;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.widget.EditText;
import com.alibaba.android.arouter.launcher.ARouter;
import com.briletia.passenger.login.LoginRouterServiceImpl;
import com.briletia.passenger.module.valuation.R;
import com.briletia.passenger.base.entity.vo.PassengerVO;
import com.briletia.passenger.baselib.router.IBusinessArouterService;
import app.common.DeviceInfo;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;
import testsupport.Screens;
import testsupport.server.AppServer;
import usercenter.service.UserCenterServiceImpl;
import app.callback2.ServiceRouter;

/** Calling an express car for someone else: the passenger page. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class ExpressPassTest {
    @Rule public final AppServer server = new AppServer();

    /** Nothing in the app opens the page (the call page chooses passengers on /choose_passenger/home): its route. */
    private static ExpressPassActivity open() {
        ARouter.getInstance().build("/express_pass/home").navigation();
        Intent next = RiderSteps.next();
        assertEquals(ExpressPassActivity.class.getName(), next.getComponent().getClassName());
        ExpressPassActivity page = Robolectric.buildActivity(ExpressPassActivity.class, next).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        return page;
    }

    @Test
    public void passengerEnteredIsChosenForTheRideAndOfferedNextTime() throws InterruptedException {
        DeviceInfo.INSTANCE.setHasPrivacyGrant(true);
        RiderSteps.freshServices();
        LoginRouterServiceImpl.getInstance().saveCredentials("tok-qian", "r-qian", "p-13800008888");
        server.addRider("tok-qian", "13800008888", "钱");
        UserCenterServiceImpl.getInstance().checkCertification(null); // the app keeps the rider's own mobile
        for (int i = 0; i < 40 && ServiceRouter.getUserMobile().isEmpty(); i++) {
            Thread.sleep(50);
            shadowOf(Looper.getMainLooper()).idle();
        }
        ExpressPassActivity page = open();
        ((EditText) page.findViewById(R.id.et_passenger)).setText("李雷");
        ((EditText) page.findViewById(R.id.et_mobile)).setText("13600006666");
        RiderSteps.tap(page.findViewById(R.id.tv_add_passenger));
        assertTrue(page.isFinishing());
        PassengerVO chosen = ARouter.getInstance().navigation(IBusinessArouterService.class).getPassenger().blockingFirst();
        assertEquals("李雷", chosen.getName());
        assertEquals("13600006666", chosen.getMobile());

        ExpressPassActivity again = open();
        for (int i = 0; i < 20 && !Screens.show("express-pass", again.getWindow().getDecorView()).contains("13600006666"); i++) {
            Thread.sleep(50); // the history is read on a background thread
            shadowOf(Looper.getMainLooper()).idle();
        }
        assertTrue(Screens.show("express-pass", again.getWindow().getDecorView()).contains("李雷"));
    }
}
