package com.briletia.chat.view.activity.news;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import app.common.DeviceInfo;
import com.briletia.chat.view.activity.chat.T3ChatActivity;
import com.briletia.passenger.home.MainActivity;
import com.briletia.passenger.module.RiderSteps;
import java.time.Duration;
import java.util.List;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowToast;
import testsupport.Screens;
import testsupport.TencentIm;
import testsupport.server.AppServer;

/** The message centre (home's bell), its service reminders and conversations, and the driver chat (the trip's driver card). */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class NewsTest {
    @Rule public final AppServer server = new AppServer();

    /** Home's bell (top right) opens the message centre of a signed-in rider. */
    static T3NewsActivity centre(MainActivity home) throws InterruptedException {
        shadowOf(RuntimeEnvironment.getApplication()).clearNextStartedActivities();
        RiderSteps.tap(home.findViewById(com.briletia.home.R.id.rl_img_head_right));
        T3NewsActivity centre = RiderSteps.started(T3NewsActivity.class);
        settle(10);
        return centre;
    }

    static void settle(int rounds) throws InterruptedException {
        for (int i = 0; i < rounds; i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(200));
            Thread.sleep(50); // the server stand-in answers on its own thread
        }
    }

    /**
     * Taps a tab title of the message centre. The pager slides to the tab's page as the window draws
     * its frames, which the test host doesn't draw: once the slide's time is over, the pager is moved
     * as its next frame would move it (computeScroll).
     */
    static void tapTab(T3NewsActivity centre, String title) throws InterruptedException {
        RiderSteps.tap(centre.getWindow().getDecorView(), title);
        settle(5);
        ((app.chat.news.ui.NewsTabFragment) centre.mFragment).viewPager.computeScroll();
    }

    @Before
    public void riderLoggedIn() {
        DeviceInfo.INSTANCE.setHasPrivacyGrant(true);
        RiderSteps.freshServices();
        com.briletia.passenger.login.LoginRouterServiceImpl.Companion.getInstance()
                .saveCredentials("token-1", "refresh-1", "p-1");
    }

    @Test
    public void messageCentreListsTheActivityNoticesOfTheFirstTab() throws Exception {
        server.addRider("token-1", "13800001111", "小林");
        server.postNotice(11, "", "T3活动", "周末打车五折", "仅限本周末");
        server.postNotice(12, "", "T3新闻", "新城区开通服务", "欢迎体验");
        T3NewsActivity activity = centre(RiderSteps.home(server));
        settle(5);
        String texts = Screens.show("news-main", activity.getWindow().getDecorView());
        assertTrue(texts.contains("活动消息") && texts.contains("新闻动态") && texts.contains("服务会话"));
        assertTrue(texts.contains("周末打车五折") && texts.contains("T3活动"));
        assertTrue(!texts.contains("新城区开通服务"));
    }

    @Test
    public void messageCentreTurnedSidewaysShowsItsTabsOnce() throws Exception {
        server.addRider("token-1", "13800001111", "小林");
        MainActivity home = RiderSteps.home(server);
        shadowOf(RuntimeEnvironment.getApplication()).clearNextStartedActivities();
        RiderSteps.tap(home.findViewById(com.briletia.home.R.id.rl_img_head_right));
        org.robolectric.android.controller.ActivityController<T3NewsActivity> centre =
                Robolectric.buildActivity(T3NewsActivity.class, RiderSteps.next()).setup();
        settle(10);
        RuntimeEnvironment.setQualifiers("+land"); // the rider turns the phone
        centre.recreate();
        settle(10);
        String texts = Screens.show("news-sideways", centre.get().getWindow().getDecorView());
        assertEquals(texts, 1, texts.split("活动消息", -1).length - 1);
    }

    @Test
    public void serviceTabShowsTheLatestReminderAndOpensTheReminderList() throws Exception {
        server.addRider("token-1", "13800001111", "小林");
        server.remindService("token-1", "行程已结束", "请为本次行程付款", 1_699_000_000_000L);
        server.remindService("token-1", "司机已到达", "请尽快上车", 1_700_000_000_000L);
        T3NewsActivity centre = centre(RiderSteps.home(server));
        app.chat.news.ui.NewsTabFragment tabs = (app.chat.news.ui.NewsTabFragment) centre.mFragment;
        tapTab(centre, "服务会话");
        assertEquals(2, tabs.viewPager.getCurrentItem());
        androidx.recyclerview.widget.RecyclerView list = centre.findViewById(com.briletia.chat.R.id.news_message_recycler_view);
        String row = Screens.show("news-service-tab", list);
        // The conversation page (/chat/chat_conversation) shows the service row with the newest reminder.
        assertTrue(row.contains("服务提醒") && row.contains("请尽快上车") && !row.contains("请为本次行程付款"));
        // The reminders' row is no conversation: it offers no delete.
        assertFalse(RiderSteps.shown(list.getChildAt(0), "删除").isShown());

        RiderSteps.tap(list.getChildAt(0));
        Intent next = RiderSteps.next();
        assertEquals(T3ServiceRemindActivity.class.getName(), next.getComponent().getClassName());
        T3ServiceRemindActivity reminders = Robolectric.buildActivity(T3ServiceRemindActivity.class, next).setup().get();
        settle(10);
        String texts = Screens.show("news-service-remind", reminders.getWindow().getDecorView());
        assertTrue(texts.contains(reminders.getString(com.briletia.chat.R.string.service_remind)));
        assertTrue(texts.contains("司机已到达") && texts.contains("行程已结束"));
    }

    @Test
    public void driverChatShowsTheDriversNameAndTheRidersCommonPhrases() throws Exception {
        server.addRider("token-1", "13800001111", "小林");
        server.addTrip("token-1", "trip-7", "南京南站", "新街口", 1, "等待接驾");
        server.trip.driverAnswers("trip-7", "王师傅", "13900000000", "苏A12345", "比亚迪秦");
        server.addPhrase("p-1", "我在路口等您", true);
        server.addPhrase("p-2", "别人的常用语", true);
        // The trip's driver card: its message button opens the chat.
        Activity trip = RiderSteps.tripFromHome(RiderSteps.home(server));
        RiderSteps.tap(trip.findViewById(com.briletia.passenger.module.brivitia.R.id.driver_msg_iv));
        T3ChatActivity chat = RiderSteps.started(10);
        String texts = Screens.show("chat-input", chat.getWindow().getDecorView());
        // The phrase panel is open on arrival: the rider's own phrases and the add-phrase row.
        assertTrue(texts.contains("王师傅"));
        assertTrue(texts.contains("我在路口等您") && texts.contains("添加常用语") && !texts.contains("别人的常用语"));
    }

    @Test
    public void riderSendsTheDriverAMessageWhichIsDeliveredAndShownInTheConversationListWhereSheDeletesIt() throws Exception {
        // Home's start (its side menu's) signs the rider in to IM, with the IM signature of her stored profile.
        server.addRider("token-1", "13800001111", "小林").put("imSig", "sig-13800001111");
        // Her driver has answered her trip; the server lets a rider send one chat message each 30 s.
        server.addTrip("token-1", "trip-7", "南京南站", "新街口", 1, "等待接驾");
        server.trip.driverAnswers("trip-7", "王师傅", "13900000000", "苏A12345", "比亚迪秦");
        server.home.limitChat(30, 1);
        DeviceInfo.INSTANCE.setHasPrivacyGrant(true);
        RiderSteps.profileStored();
        assertEquals(null, TencentIm.loggedIn());
        MainActivity home = RiderSteps.home(server);
        assertTrue(RiderSteps.await(() -> "p-13800001111".equals(TencentIm.loggedIn())));

        // The trip's page from home's bar: the driver card's message button opens the chat.
        Activity trip = RiderSteps.tripFromHome(home);
        RiderSteps.tap(trip.findViewById(com.briletia.passenger.module.brivitia.R.id.driver_msg_iv));
        T3ChatActivity chat = RiderSteps.started(5);
        EditText input = chat.findViewById(com.briletia.chat.R.id.et_chat_input);
        input.setText("我在南门等您");
        input.onEditorAction(EditorInfo.IME_ACTION_SEND); // the keyboard's send key
        assertTrue(RiderSteps.await(() -> List.of("我在南门等您").equals(TencentIm.delivered("d-苏A12345"))));
        assertEquals("", input.getText().toString());
        RiderSteps.await(() -> RiderSteps.shown(chat.getWindow().getDecorView(), "我在南门等您") != null);
        String texts = Screens.show("chat-sent", chat.getWindow().getDecorView());
        assertTrue(texts, texts.contains("我在南门等您"));
        // She leaves the chat and comes back to write again at once: over the server's limit, the
        // chat holds the message back and says so.
        RiderSteps.tap(chat.findViewById(com.briletia.chat.R.id.id_top_back));
        assertTrue(chat.isFinishing());
        RiderSteps.tap(trip.findViewById(com.briletia.passenger.module.brivitia.R.id.driver_msg_iv));
        T3ChatActivity again = RiderSteps.started(5);
        input = again.findViewById(com.briletia.chat.R.id.et_chat_input);
        input.setText("到了吗");
        input.onEditorAction(EditorInfo.IME_ACTION_SEND);
        settle(2);
        assertEquals(List.of("我在南门等您"), TencentIm.delivered("d-苏A12345"));
        assertTrue(Screens.show("chat-too-fast", ShadowToast.getLatestToast().getView()).contains("消息发送过快，休息一下~"));

        // The message centre's conversation tab: the driver's row shows the last text and its time.
        T3NewsActivity centre = centre(home);
        tapTab(centre, "服务会话");
        View row = RiderSteps.row(centre.findViewById(com.briletia.chat.R.id.news_message_recycler_view), "[已读] 我在南门等您");
        assertTrue(Screens.show("news-conversations", centre.getWindow().getDecorView()), row != null);
        assertTrue(((android.widget.TextView) row.findViewById(com.briletia.chat.R.id.tv_conversation_time)).getText().length() > 0);
        // She deletes the conversation with the row's delete control: it leaves the list and IM.
        RiderSteps.tap(row, "删除");
        settle(2);
        View gone = RiderSteps.row(centre.findViewById(com.briletia.chat.R.id.news_message_recycler_view), "[已读] 我在南门等您");
        assertTrue(gone == null || !gone.isShown());
        assertEquals(List.of(), TencentIm.delivered("d-苏A12345"));
    }
}
