package com.briletia.passenger.module.selectcity;

import static org.robolectric.Shadows.shadowOf;
import static com.briletia.passenger.module.RiderSteps.row;
import static com.briletia.passenger.module.RiderSteps.settle;
import static com.briletia.passenger.module.RiderSteps.started;
import static com.briletia.passenger.module.RiderSteps.tap;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import com.alibaba.android.arouter.launcher.ARouter;
import com.briletia.passenger.base.entity.CityChooseFromType;
import com.briletia.passenger.module.RiderSteps;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;
import testsupport.Screens;
import testsupport.server.AppServer;

/** Choosing a city: the open cities from the server, as the home's city button opens the list. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class CityChoiceTest {
    @Rule public final AppServer server = new AppServer();

    @Before
    public void freshApp() {
        RiderSteps.freshApp();
    }

    @Test
    public void homeCityListShowsTheOpenCitiesAndPickingOneCloses() throws Exception {
        server.openCity("320100", "025", "南京市", "118.796877,32.060255");
        server.openCity("110100", "010", "北京市", "116.405285,39.904989");
        // The home's city button (SelectCityClickListener) opens it.
        ARouter.getInstance().build("/select_city/home")
                .withInt("FROM_TYPE", CityChooseFromType.HOME.ordinal()).navigation();
        Activity cities = started(20);
        String texts = Screens.show("city-list", cities.getWindow().getDecorView());
        assertTrue(texts.contains("南京市") && texts.contains("北京市"));

        tap(row(cities.getWindow().getDecorView(), "北京市"));
        assertTrue(cities.isFinishing());
    }

    @Test
    public void hotCitySearchListsTheMatchingCityAndPickingItReturnsIt() throws Exception {
        // The profile's usual-city row opens it (PersonInfoDetailActivity).
        ARouter.getInstance().build("/select_hot_city/home").navigation();
        Activity cities = started(2);
        for (int i = 0; i < 40 && row(cities.getWindow().getDecorView(), "上海市") == null; i++) {
            settle(1); // the list is read from the app's assets off the main thread
        }
        ((android.widget.EditText) cities.findViewById(com.briletia.componentaddressselect.R.id.input_city_name)).setText("上海");
        android.view.View found = null;
        for (int i = 0; i < 20 && found == null; i++) {
            settle(1);
            found = row(cities.findViewById(com.briletia.componentaddressselect.R.id.search_recycler_view), "上海市");
        }
        Screens.show("hot-city-search", cities.getWindow().getDecorView());
        tap(found);
        assertTrue(cities.isFinishing());
        org.junit.Assert.assertEquals("上海市", shadowOf(cities).getResultIntent().getStringExtra("cityName"));
    }
}
