package com.briletia.passenger.wxapi;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.ContextWrapper;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.PackageInfo;
import android.content.pm.Signature;
import android.os.Bundle;
import android.widget.TextView;
import app.common.DeviceInfo;
import app.util2.ViewUtils2;
import com.alibaba.android.arouter.launcher.ARouter;
import com.briletia.passenger.base.entity.LibraryAppKeyEntity;
import com.briletia.passenger.login.LoginTest;
import com.briletia.passenger.login.R;
import com.briletia.passenger.login.activity.T3LoginActivity;
import com.briletia.passenger.module.RiderSteps;
import com.briletia.passenger.service.router.ILoginRouterService;
import com.briletia.passenger.shell.activity.LaunchActivity;
import com.tencent.mm.opensdk.channel.MMessageActV2;
import com.tencent.mm.opensdk.modelmsg.SendAuth;
import java.util.ArrayList;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import testsupport.Screens;
import testsupport.server.AppServer;

/**
 * Login with WeChat. The app is taken as built with its WeChat app id (the tree has no key file),
 * and the WeChat app, a host, is answered at its boundary: installed with its signing certificate,
 * it receives the app's authorization request and hands its answer to the app's WXEntryActivity.
 */
@RunWith(RobolectricTestRunner.class)
public class WeChatLoginTest {
    private static final String APP_ID = "wx5e0c4b1d2a3f6e7d";
    /** WeChat's signing certificate, which the WeChat SDK checks before it talks to WeChat. */
    private static final String WECHAT_CERT = "308202eb30820254a00302010202044d36f7a4300d06092a864886f70d01010505003081b9310b300906035504061302383631123010060355040813094775616e67646f6e673111300f060355040713085368656e7a68656e31353033060355040a132c54656e63656e7420546563686e6f6c6f6779285368656e7a68656e2920436f6d70616e79204c696d69746564313a3038060355040b133154656e63656e74204775616e677a686f7520526573656172636820616e6420446576656c6f706d656e742043656e7465723110300e0603550403130754656e63656e74301e170d3131303131393134333933325a170d3431303131313134333933325a3081b9310b300906035504061302383631123010060355040813094775616e67646f6e673111300f060355040713085368656e7a68656e31353033060355040a132c54656e63656e7420546563686e6f6c6f6779285368656e7a68656e2920436f6d70616e79204c696d69746564313a3038060355040b133154656e63656e74204775616e677a686f7520526573656172636820616e6420446576656c6f706d656e742043656e7465723110300e0603550403130754656e63656e7430819f300d06092a864886f70d010101050003818d0030818902818100c05f34b231b083fb1323670bfbe7bdab40c0c0a6efc87ef2072a1ff0d60cc67c8edb0d0847f210bea6cbfaa241be70c86daf56be08b723c859e52428a064555d80db448cdcacc1aea2501eba06f8bad12a4fa49d85cacd7abeb68945a5cb5e061629b52e3254c373550ee4e40cb7c8ae6f7a8151ccd8df582d446f39ae0c5e930203010001300d06092a864886f70d0101050500038181009c8d9d7f2f908c42081b4c764c377109a8b2c70582422125ce545842d5f520aea69550b6bd8bfd94e987b75a3077eb04ad341f481aac266e89d3864456e69fba13df018acdc168b9a19dfd7ad9d9cc6f6ace57c746515f71234df3a053e33ba93ece5cd0fc15f3e389a3f365588a9fcb439e069d3629cd7732a13fff7b891499";

    @Rule public final AppServer server = new AppServer();

    @Before
    public void wechatInstalled() {
        DeviceInfo.INSTANCE.setHasPrivacyGrant(false);
        RiderSteps.freshServices();
        LibraryAppKeyEntity keys = new LibraryAppKeyEntity();
        keys.setWechatAppId(APP_ID);
        keys.setRequestAppId(""); // the key file's other ids are not needed here
        keys.setRequestAppKey("");
        ViewUtils2.appKey = keys;
        PackageInfo wechat = new PackageInfo();
        wechat.packageName = "com.tencent.mm";
        wechat.signatures = new Signature[] {new Signature(WECHAT_CERT)};
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).installPackage(wechat);
    }

    /** The next started activity of the given package, skipping the others. */
    private static Intent nextStartedIn(String pkg) throws InterruptedException {
        Intent[] found = new Intent[1];
        assertTrue(RiderSteps.await(() -> {
            for (Intent i; (i = RiderSteps.next()) != null; ) {
                if (i.getComponent() != null && i.getComponent().getPackageName().equals(pkg)) {
                    found[0] = i;
                    return true;
                }
            }
            return false;
        }));
        return found[0];
    }

    /** The next login page the app started, skipping the home that the splash opens after its countdown. */
    private static Intent nextLoginPage() throws InterruptedException {
        Intent page = nextStartedIn(RuntimeEnvironment.getApplication().getPackageName());
        while (!page.getComponent().getClassName().equals(T3LoginActivity.class.getName())) {
            page = nextStartedIn(RuntimeEnvironment.getApplication().getPackageName());
        }
        return page;
    }

    /**
     * The rider opens the app, agrees, ticks the agreement on the login page and taps WeChat; the
     * WeChat user (openId, nickname) allows it, WeChat hands the app a one-time code, and the app's
     * WXEntryActivity has it exchanged by the server. Returns the login page.
     */
    private ActivityController<T3LoginActivity> logInWithWeChat(String openId, String nickName) throws Exception {
        // The rider opens the app and agrees; the app registers with WeChat.
        Robolectric.buildActivity(LaunchActivity.class, new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER)).setup();
        RiderSteps.settle(1);
        RiderSteps.tap(ShadowDialog.getLatestDialog().findViewById(com.briletia.componentbusiness.R.id.agree));
        RiderSteps.settle(2);

        ILoginRouterService login = ARouter.getInstance().navigation(ILoginRouterService.class);
        login.openLoginPage(RuntimeEnvironment.getApplication(), 0);
        ActivityController<T3LoginActivity> loginPage = Robolectric.buildActivity(T3LoginActivity.class, nextLoginPage()).setup();
        T3LoginActivity first = loginPage.get();
        RiderSteps.settle(1);
        RiderSteps.tap(first.findViewById(R.id.rb_agreement_state));
        RiderSteps.tap(first.getWindow().getDecorView(), "Log in with WeChat");
        // WeChat is asked to authorize the app.
        nextStartedIn("com.tencent.mm");

        // WeChat's answer: the rider allowed it; WeChat hands the app a one-time code.
        SendAuth.Resp resp = new SendAuth.Resp();
        resp.errCode = 0;
        resp.code = server.home.weChatAuthorize(openId, nickName);
        resp.state = "wx_request";
        Bundle answer = new Bundle();
        resp.toBundle(answer);
        answer.putString("wx_token_key", "com.tencent.mm.openapi.token");
        MMessageActV2.Args args = new MMessageActV2.Args();
        args.targetPkgName = RuntimeEnvironment.getApplication().getPackageName();
        args.content = "weixin://sendresp?appid=" + APP_ID;
        args.bundle = answer;
        Context weChat = new ContextWrapper(RuntimeEnvironment.getApplication()) {
            @Override
            public String getPackageName() {
                return "com.tencent.mm";
            }
        };
        assertTrue(MMessageActV2.send(weChat, args));
        Intent entry = nextStartedIn(RuntimeEnvironment.getApplication().getPackageName());
        assertEquals(WXEntryActivity.class.getName(), entry.getComponent().getClassName());
        WXEntryActivity wx = Robolectric.buildActivity(WXEntryActivity.class, entry).setup().get();
        assertTrue(RiderSteps.await(wx::isFinishing));
        assertTrue(server.calls().stream().anyMatch(c -> c.path.equals("passenger/v1/wechat/getUserinfo") && APP_ID.equals(c.params.get("appid"))));
        return loginPage;
    }

    @Test
    public void weChatsAnswerSignsTheBoundRiderIn() throws Exception {
        server.addRider("tok-wx", "13700002222", "小微");
        server.home.bindWeChat("tok-wx", "o-xiaowei");
        logInWithWeChat("o-xiaowei", "小微");

        // The server exchanges the code for the WeChat account, bound to this rider: signed in.
        ILoginRouterService login = ARouter.getInstance().navigation(ILoginRouterService.class);
        assertTrue(server.calls().stream().map(c -> c.path + c.params).collect(java.util.stream.Collectors.joining("\n")),
                RiderSteps.await(login::isAccountBound));
        assertEquals("tok-wx", login.getUserId());
    }

    @Test
    public void aWeChatAccountWithoutAMobileIsLinkedToTheMobileTheRiderGives() throws Exception {
        ActivityController<T3LoginActivity> loginPage = logInWithWeChat("o-xiaohong", "小红");
        // No account has this WeChat account: the app asks for the login page's linking form, and
        // Android hands the intent to the login page already open, as its launch mode says.
        Intent bind = nextLoginPage();
        ActivityInfo info = RuntimeEnvironment.getApplication().getPackageManager().getActivityInfo(bind.getComponent(), 0);
        T3LoginActivity page = info.launchMode == ActivityInfo.LAUNCH_MULTIPLE
                ? Robolectric.buildActivity(T3LoginActivity.class, bind).setup().get() : loginPage.newIntent(bind).get();
        RiderSteps.settle(2);
        TextView mobile = page.findViewById(R.id.et_login_phone);
        assertTrue(Screens.show("wechat-link", page.getWindow().getDecorView()), mobile != null && mobile.isShown());

        // A mobile too short is refused on the form.
        mobile.setText("1365555");
        RiderSteps.tap(page.findViewById(R.id.rb_agreement_state));
        RiderSteps.tap(page.findViewById(R.id.btn_next));
        assertEquals(page.getString(R.string.phone_number_error), String.valueOf(mobile.getError()));
        assertEquals(null, server.home.pictureCodeShownFor("1365555"));

        // The rider gives a mobile, the picture code and the code sent to it: linked and signed in.
        mobile.setText("13655556666");
        RiderSteps.tap(page.findViewById(R.id.btn_next));
        assertTrue(RiderSteps.await(() -> page.findViewById(R.id.tx_login_imagecode_show) != null && server.home.pictureCodeShownFor("13655556666") != null));
        LoginTest.type(LoginTest.boxes(page.findViewById(R.id.et_verify_code), new ArrayList<>()), server.home.pictureCodeShownFor("13655556666"));
        assertTrue(RiderSteps.await(() -> page.findViewById(R.id.tx_login_imagecode_show) == null && server.smsCodeSentTo("13655556666") != null));
        LoginTest.type(LoginTest.boxes(page.findViewById(R.id.et_verify_code), new ArrayList<>()), server.smsCodeSentTo("13655556666"));
        ILoginRouterService login = ARouter.getInstance().navigation(ILoginRouterService.class);
        assertTrue(RiderSteps.await(login::isAccountBound));
        assertEquals("token-13655556666", login.getUserId());
        assertEquals("o-xiaohong", server.rider("token-13655556666").get("openId"));
    }
}
