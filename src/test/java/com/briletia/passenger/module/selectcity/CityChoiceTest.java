package com.briletia.passenger.module.selectcity;

import static org.robolectric.Shadows.shadowOf;
import static com.briletia.passenger.module.RiderSteps.row;
import static com.briletia.passenger.module.RiderSteps.settle;
import static com.briletia.passenger.module.RiderSteps.started;
import static com.briletia.passenger.module.RiderSteps.tap;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import app.common.DeviceInfo;
import com.briletia.passenger.module.RiderSteps;
import com.briletia.passenger.module.selecthotcity.SelectHotCityActivity;
import com.briletia.passenger.usercenter.person.PersonActivity;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import testsupport.Screens;
import testsupport.server.AppServer;

/** Choosing a city: the open cities from the server, as the home's city button opens the list; the profile's usual city (search, hot cities). */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class CityChoiceTest {
    @Rule public final AppServer server = new AppServer();

    @Before
    public void freshApp() {
        DeviceInfo.INSTANCE.setHasPrivacyGrant(true);
        RiderSteps.freshServices();
    }

    @Test
    public void homeCityListShowsTheOpenCitiesAndPickingOneCloses() throws Exception {
        server.openCity("320100", "025", "南京市", "118.796877,32.060255");
        server.openCity("110100", "010", "北京市", "116.405285,39.904989");
        // The home's city button (SelectCityClickListener) opens it.
        Activity home = RiderSteps.home(server);
        shadowOf(RuntimeEnvironment.getApplication()).clearNextStartedActivities();
        tap(home.findViewById(com.briletia.home.R.id.tx_head_title));
        Activity cities = started(20);
        assertTrue(cities instanceof SelectCityActivity);
        String texts = Screens.show("city-list", cities.getWindow().getDecorView());
        assertTrue(texts.contains("南京市") && texts.contains("北京市"));

        tap(row(cities.getWindow().getDecorView(), "北京市"));
        assertTrue(cities.isFinishing());
    }

    @Test
    public void aCityListThatFailedToLoadLoadsWhenOpenedAgain() throws Exception {
        server.openCity("320100", "025", "南京市", "118.796877,32.060255");
        server.openCity("110100", "010", "北京市", "116.405285,39.904989");
        city.cache.CityCache.INSTANCE.cities.clear(); // a fresh process holds no cities yet
        Activity home = RiderSteps.home(server);
        // She opens the city list while the server can't be reached, and leaves it.
        server.stop();
        shadowOf(RuntimeEnvironment.getApplication()).clearNextStartedActivities();
        tap(home.findViewById(com.briletia.home.R.id.tx_head_title));
        Activity cities = started(20);
        RiderSteps.back(cities);
        assertTrue(cities.isFinishing());
        // With the server back, the list opened again shows the open cities.
        server.start();
        tap(home.findViewById(com.briletia.home.R.id.tx_head_title));
        Activity again = started(20);
        String texts = Screens.show("city-list-again", again.getWindow().getDecorView());
        assertTrue(texts, texts.contains("北京市"));
    }

    @Test
    public void aLetterOnTheHomeCityListsBarBringsItsFirstCityToTheTop() throws Exception {
        // Cities under three letters, opened out of order: the bar beside the list shows B, N and S.
        String[] names = {"上海市", "北京市", "南京市", "苏州市", "保定市", "宁波市", "深圳市", "包头市",
                "南宁市", "沈阳市", "宝鸡市", "南通市", "石家庄市", "滨州市", "南昌市", "三亚市", "汕头市", "绍兴市",
                "宿迁市", "商丘市", "随州市"};
        for (int i = 0; i < names.length; i++) {
            server.openCity(String.valueOf(310100 + 100 * i), "0" + (510 + i), names[i], "116.405285,39.904989");
        }
        Activity home = RiderSteps.home(server);
        shadowOf(RuntimeEnvironment.getApplication()).clearNextStartedActivities();
        tap(home.findViewById(com.briletia.home.R.id.tx_head_title));
        Activity cities = started(20);
        androidx.recyclerview.widget.RecyclerView list = cities.findViewById(com.briletia.componentaddressselect.R.id.open_city_recycler_view);
        assertTrue(RiderSteps.await(() -> list.getChildCount() > 1));
        // She touches the bar's middle letter, N: the list moves its first N city (南昌市, NANCHANG) to the top.
        tap(cities.findViewById(com.briletia.componentaddressselect.R.id.indexBar));
        settle(1);
        Screens.show("city-list-at-n", cities.getWindow().getDecorView());
        android.view.View top = null;
        for (int i = 0; i < list.getChildCount(); i++) {
            android.view.View child = list.getChildAt(i);
            if (child.getBottom() > 0 && (top == null || child.getTop() < top.getTop())) {
                top = child;
            }
        }
        assertTrue(RiderSteps.shown(top, "南昌市") != null);
    }

    @Test
    public void theUsualCityPickedBySearchOrFromTheHotCitiesIsSaved() throws Exception {
        server.openCity("320100", "025", "南京市", "118.796877,32.060255");
        server.openCity("110100", "010", "北京市", "116.405285,39.904989");
        server.openCity("320500", "0512", "苏州市", "120.585315,31.298886");
        // The profile's usual-city row opens it (the side menu's head opens the profile).
        java.util.Map<String, Object> sun = server.addRider("tok-sun", "13800006666", "小孙");
        sun.put("residentCityModifyFlag", true);
        sun.put("residentCityCode", "320100");
        sun.put("residentCityName", "南京市");
        RiderSteps.signIn("tok-sun");
        app.location.LocationService.INSTANCE.locationClient = null; // made anew, as in a fresh process
        RiderSteps.locate(31.9686, 118.7970); // she stands in Nanjing
        PersonActivity profile = RiderSteps.fromTheMenu(server, com.briletia.home.R.id.ll_menu_head);
        android.widget.TextView name = profile.findViewById(com.briletia.componentusercenter.R.id.nick_name);
        assertTrue(RiderSteps.await(() -> name.getText().length() > 0)); // the profile is in
        String texts = Screens.show("profile", profile.getWindow().getDecorView());
        assertTrue(texts, texts.contains(profile.getString(com.briletia.componentusercenter.R.string.personal_center))
                && texts.contains(profile.getString(com.briletia.componentusercenter.R.string.nickname) + "\n小孙")
                && texts.contains(profile.getString(com.briletia.componentusercenter.R.string.real_name_authentication))
                && texts.contains(profile.getString(com.briletia.componentusercenter.R.string.resident_city) + "\n南京市"));
        Activity cities = usualCities(profile);
        for (int i = 0; i < 40 && row(cities.getWindow().getDecorView(), "上海市") == null; i++) {
            settle(1); // the list is read from the app's assets off the main thread
        }
        Screens.show("usual-city", cities.getWindow().getDecorView());
        // She taps the search box beside her located city and types.
        android.widget.EditText search = cities.findViewById(com.briletia.componentaddressselect.R.id.input_city_name);
        tap(search);
        search.setText("苏州");
        android.view.View found = null;
        for (int i = 0; i < 20 && found == null; i++) {
            settle(1);
            found = row(cities.findViewById(com.briletia.componentaddressselect.R.id.search_recycler_view), "苏州市");
        }
        Screens.show("hot-city-search", cities.getWindow().getDecorView());
        tap(found);
        assertTrue(cities.isFinishing());
        takes(profile, cities);
        assertEquals("320500", sun.get("residentCityCode"));

        // Opened again, its hot cities are the server's open cities; she taps one and the profile saves it.
        cities = usualCities(profile);
        androidx.recyclerview.widget.RecyclerView hot = cities.findViewById(com.briletia.componentaddressselect.R.id.recyview_hot_city);
        assertTrue(RiderSteps.await(() -> row(hot, "北京市") != null));
        Screens.show("usual-city-hot-cities", cities.getWindow().getDecorView());
        assertTrue(hot.getChildCount() == 3 && row(hot, "南京市") != null);
        tap(row(hot, "北京市"));
        assertTrue(cities.isFinishing());
        takes(profile, cities);
        assertEquals("110100", sun.get("residentCityCode"));

        // Opened once more, she taps her located city (当前定位城市 南京市): the profile saves its map code.
        cities = usualCities(profile);
        android.widget.TextView located = cities.findViewById(com.briletia.componentaddressselect.R.id.location_city);
        assertTrue(RiderSteps.await(() -> located.isShown() && "南京市".contentEquals(located.getText())));
        tap(located);
        assertTrue(cities.isFinishing());
        takes(profile, cities);
        assertEquals("025", sun.get("residentCityCode"));

        // The back control at the top start leaves the profile; a touch on the title beside it does not.
        tap(profile.findViewById(com.briletia.componentusercenter.R.id.id_top_title));
        assertFalse(profile.isFinishing());
        tap(profile.findViewById(com.briletia.componentusercenter.R.id.id_top_back));
        assertTrue(profile.isFinishing());

        // Opened again from home's menu, the profile shows the located city's name under its label.
        shadowOf(RuntimeEnvironment.getApplication()).clearNextStartedActivities();
        Activity home = RiderSteps.home(server);
        tap(home.findViewById(com.briletia.home.R.id.top_back_layout));
        settle(10);
        tap(home.findViewById(com.briletia.home.R.id.ll_menu_head));
        PersonActivity again = started(5);
        android.widget.TextView nick = again.findViewById(com.briletia.componentusercenter.R.id.nick_name);
        assertTrue(RiderSteps.await(() -> nick.getText().length() > 0));
        settle(5);
        texts = Screens.show("profile-again", again.getWindow().getDecorView());
        assertTrue(texts, texts.contains(again.getString(com.briletia.componentusercenter.R.string.resident_city) + "\n南京市"));
    }

    @Test
    public void twoCitiesFiledUnderTheHashTagCompareAsEqualBothWays() {
        // The usual-city list's sorter files a name whose pinyin starts with no letter under "#".
        java.util.List<app.index.base.PinyinIndexBean> cities = new java.util.ArrayList<>(java.util.List.of(
                new com.briletia.passenger.module.entity.HotCityEntity("1号城", "001"), new com.briletia.passenger.module.entity.HotCityEntity("2号城", "002")));
        new index.tag.PinyinSorter().setPinyinAndAbbr(cities).setBaseIndexTags(cities);
        assertTrue("#".equals(cities.get(0).getBaseIndexTag()) && "#".equals(cities.get(1).getBaseIndexTag()));
        assertEquals(-Integer.signum(index.tag.PinyinComparator.INSTANCE.compare(cities.get(0), cities.get(1))),
                Integer.signum(index.tag.PinyinComparator.INSTANCE.compare(cities.get(1), cities.get(0))));
    }

    /** The profile's usual-city row: the page it opens. */
    private static Activity usualCities(PersonActivity profile) throws Exception {
        shadowOf(RuntimeEnvironment.getApplication()).clearNextStartedActivities();
        tap(profile.findViewById(com.briletia.componentusercenter.R.id.rl_common_city));
        Activity cities = started(2);
        assertTrue(cities instanceof SelectHotCityActivity);
        return cities;
    }

    /** The profile gets the picked city back: it saves it and, loaded again from the server, shows it under its label. */
    private void takes(PersonActivity profile, Activity cities) throws Exception {
        String city = shadowOf(cities).getResultIntent().getStringExtra("cityName");
        long loads = server.calls().stream().filter(c -> c.path.equals("passenger/v1/user/passengerInfo")).count();
        shadowOf(profile).receiveResult(shadowOf(profile).getNextStartedActivityForResult().intent, shadowOf(cities).getResultCode(), shadowOf(cities).getResultIntent());
        assertTrue(RiderSteps.await(() -> server.calls().stream().filter(c -> c.path.equals("passenger/v1/user/passengerInfo")).count() > loads));
        settle(5);
        android.view.View row = profile.findViewById(com.briletia.componentusercenter.R.id.rl_common_city);
        assertTrue(RiderSteps.shown(row, profile.getString(com.briletia.componentusercenter.R.string.resident_city)) != null);
        assertEquals(city, ((android.widget.TextView) row.findViewById(com.briletia.componentusercenter.R.id.tv_common_city)).getText().toString());
    }
}
