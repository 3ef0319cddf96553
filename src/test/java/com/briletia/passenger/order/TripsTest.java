package com.briletia.passenger.order;

import static com.briletia.passenger.module.RiderSteps.await;
import static com.briletia.passenger.module.RiderSteps.row;
import static com.briletia.passenger.module.RiderSteps.settle;
import static com.briletia.passenger.module.RiderSteps.signIn;
import static com.briletia.passenger.module.RiderSteps.started;
import static com.briletia.passenger.module.RiderSteps.tap;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Parcel;
import android.widget.ImageView;
import app.business.contact.ContactHistory;
import app.common.DeviceInfo;
import app.util2.PreferenceStore;
import com.briletia.passenger.business.OrderDetailActivity;
import com.briletia.passenger.business.cynetia.T3CyneTiaActivity;
import com.briletia.passenger.business.entity.PassengerContactEntity;
import com.briletia.passenger.cynetia.entity.ShareCityEntity;
import com.briletia.passenger.cynetia.entity.ShareConfigEntity;
import com.briletia.passenger.module.RiderSteps;
import com.briletia.passenger.module.valuation.home.recall.OrderRecallActivity;
import java.util.List;
import java.util.Map;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import testsupport.Screens;
import testsupport.server.AppServer;

/** The rider's trips: the trip list, a trip's detail, the passengers, calling again and sharing. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class TripsTest {
    @Rule public final AppServer server = new AppServer();

    @Before
    public void freshApp() {
        DeviceInfo.INSTANCE.setHasPrivacyGrant(true);
        RiderSteps.freshServices();
        server.addRider("rider-1", "13800138000", "小明");
    }

    /** The side menu's trips row opens the rider's trip list. */
    private Activity tripList() throws Exception {
        Activity list = RiderSteps.fromTheMenu(server, com.briletia.home.R.id.tv_menu_trip);
        settle(10);
        return list;
    }

    @Test
    public void tripListShowsTheRidersTripsAndATapOpensTheTripsDetail() throws Exception {
        signIn("rider-1");
        server.addTrip("rider-1", "order-1", "南京南站", "新街口", 4, "已完成");
        server.addTrip("rider-1", "order-2", "禄口机场", "软件谷", 5, "已取消");
        server.addTrip("rider-2", "order-3", "夫子庙", "玄武湖", 4, "已完成");
        Activity list = tripList();
        String texts = Screens.show("trips", list.getWindow().getDecorView());
        assertTrue(texts.contains("南京南站") && texts.contains("禄口机场") && texts.contains("已取消"));
        assertFalse(texts.contains("夫子庙"));

        tap(row(list.getWindow().getDecorView(), "南京南站"));
        Intent detail = RiderSteps.next();
        assertEquals(OrderDetailActivity.class.getName(), detail.getComponent().getClassName());
        assertEquals("order-1", detail.getStringExtra("ORDER_ID"));

        // The list's back control shows its icon, and a tap on it closes the list.
        ImageView back = list.findViewById(R.id.id_top_back);
        assertTrue(back.getDrawable() != null && back.getDrawable().getIntrinsicWidth() > 0);
        tap(back);
        assertTrue(list.isFinishing());
    }

    @Test
    public void cancelledTripsDetailShowsItsRouteAndReason() throws Exception {
        signIn("rider-1");
        server.addTrip("rider-1", "order-2", "禄口机场", "软件谷", 5, "已取消").put("cancelInfo", "行程有变:不需要用车了");
        // The trip list's row opens it (TripFragment.openTripDetail).
        tap(row(tripList().getWindow().getDecorView(), "禄口机场"));
        Activity page = started(20);
        String texts = Screens.show("trip-detail-cancelled", page.getWindow().getDecorView());
        assertTrue(texts.contains(page.getString(com.briletia.passenger.module.brivitia.R.string.express_cancel_success)));
        assertTrue(texts.contains("禄口机场") && texts.contains("软件谷") && texts.contains("行程有变"));
    }

    @Test
    public void passengerHistoryListsThePassengersTheRiderCalledFor() throws Exception {
        signIn("rider-1");
        // The store is an app-wide singleton, which outlives one test's Application.
        ContactHistory.Companion.getInstance().setLocalCache(new PreferenceStore());
        // The rider called cars for these passengers (ContactConfirmClickListener keeps each one).
        for (String[] p : new String[][] {{"王芳", "13800000001"}, {"李雷", "13800000002"}}) {
            PassengerContactEntity contact = new PassengerContactEntity();
            contact.setName(p[0]);
            contact.setNumber(p[1]);
            ContactHistory.Companion.getInstance().addPassengerContact(contact);
        }
        // Home's card: calling a car for someone else, then the contact card's history control.
        Activity home = RiderSteps.home(server);
        shadowOf(RuntimeEnvironment.getApplication()).clearNextStartedActivities();
        tap(row(home.getWindow().getDecorView(), home.getString(com.briletia.passenger.module.entrance.R.string.ent_type_call_car)));
        Activity call = started(5);
        tap(call.findViewById(com.briletia.componentbusiness.R.id.iv_history_passenger_more));
        Activity page = started(5);
        String texts = Screens.show("passenger-history", page.getWindow().getDecorView());
        assertTrue(texts.indexOf("李雷") >= 0 && texts.indexOf("李雷") < texts.indexOf("王芳"));
    }

    @Test
    public void callingAgainAfterADriverCancelledOpensTheNewTrip() throws Exception {
        signIn("rider-1");
        server.addTrip("rider-1", "order-2", "禄口机场", "软件谷", 1, "等待接驾");
        server.trip.driverAnswers("order-2", "王师傅", "13900000000", "苏A12345", "比亚迪 秦");
        // The rider watches her trip (home's bar of unfinished orders) when its driver gives it up:
        // the server's offer to call again comes over the long connection (SocketPushHandler).
        Activity home = RiderSteps.home(server);
        assertTrue(RiderSteps.await(() -> server.socket.connected("rider-1")));
        Activity trip = RiderSteps.tripFromHome(home);
        server.trip.driverCancels("order-2", "司机已取消", "司机因故取消了订单，是否重新叫车？");
        assertTrue(RiderSteps.await(() -> RiderSteps.peek() != null));
        assertTrue(trip.isFinishing());
        Activity page = started(3);
        String texts = Screens.show("recall", page.getWindow().getDecorView());
        assertTrue(page instanceof OrderRecallActivity && texts.contains("司机已取消"));

        tap(page.findViewById(com.briletia.passenger.module.valuation.R.id.tv_recall));
        settle(10);
        Intent next = RiderSteps.next();
        assertEquals(OrderDetailActivity.class.getName(), next.getComponent().getClassName());
        Map<String, Object> again = server.trip(next.getStringExtra("ORDER_ID"));
        assertEquals(1, again.get("mainStatus"));
        assertEquals("禄口机场", again.get("originAddress"));
        assertTrue(page.isFinishing());
    }

    @Test
    public void sharingATripSendsItToTheChosenContacts() throws Exception {
        signIn("rider-1");
        server.addTrip("rider-1", "order-5", "南京南站", "新街口", 2, "行程中");
        server.addEmergencyContact("rider-1", "妈妈", "13900000001");
        server.addEmergencyContact("rider-1", "小李", "13900000002");
        // The ongoing trip's share button, with the trip in hand (T3CyneTiaActivity.startAction).
        T3CyneTiaActivity.startAction(Robolectric.buildActivity(Activity.class).setup().get(), "order-5");
        Activity page = started(10);
        // Her contacts come as the server answers the page's request (passenger/v1/user/contact).
        assertTrue(await(() -> page.findViewById(com.briletia.componentbusiness.R.id.rl_contact_2).isShown()));
        String texts = Screens.show("share-trip", page.getWindow().getDecorView());
        assertTrue(texts.contains("妈妈") && texts.contains("小李"));

        tap(page.findViewById(com.briletia.componentbusiness.R.id.rl_contact_2));
        tap(page.findViewById(com.briletia.componentbusiness.R.id.tv_toShare));
        settle(10);
        assertEquals(1, ((List<?>) server.trip("order-5").get("sharedWith")).size());
    }

    /**
     * The share page's detail dialog gets its configs (a product line and its cities) as
     * arguments, which are parcelled when the page is recreated: the cities come back with them.
     */
    @Test
    public void aShareConfigKeepsItsCitiesThroughAParcel() {
        ShareCityEntity city = new ShareCityEntity();
        city.setCityName("南京");
        ShareConfigEntity config = new ShareConfigEntity();
        config.setProductLineName("快车");
        config.setConfig(List.of(city));
        Parcel parcel = Parcel.obtain();
        config.writeToParcel(parcel, 0);
        parcel.setDataPosition(0);
        ShareConfigEntity back = ShareConfigEntity.CREATOR.createFromParcel(parcel);
        parcel.recycle();
        assertEquals("快车", back.getProductLineName());
        assertEquals("南京", back.getConfig().get(0).getCityName());
    }
}
