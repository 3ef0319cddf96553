package express.detail.answer;

import static com.briletia.passenger.module.RiderSteps.settle;
import static com.briletia.passenger.module.RiderSteps.signIn;
import static com.briletia.passenger.module.RiderSteps.tap;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.graphics.Rect;
import android.view.View;
import android.widget.Checkable;
import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;
import app.common.DeviceInfo;
import com.briletia.passenger.module.RiderSteps;
import com.briletia.passenger.module.brivitia.R;
import java.util.List;
import java.util.Map;
import java.util.stream.Collectors;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;
import testsupport.Screens;
import testsupport.server.AppServer;

/** The waiting page's car types to add: the rider ticks the ones she wants by their rows and adds them to her call, then leaves by the page's back control. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class AddCarTypeTest {
    @Rule public final AppServer server = new AppServer();

    @Before
    public void waitingRider() {
        DeviceInfo.INSTANCE.setHasPrivacyGrant(true);
        RiderSteps.freshServices();
        signIn("rider-1");
        server.addRider("rider-1", "13800138000", "小明");
        server.addTrip("rider-1", "trip-1", "南京南站", "新街口", 1, "等待接驾");
        server.quoteFare("快车", 36.5); // the type called
        server.quoteFare("专车", 52.0);
        server.quoteFare("豪华车", 88.0);
        server.quoteFare("商务车", 66.0);
    }

    private static Checkable tick(View row) {
        return (Checkable) row.findViewById(R.id.iv_choose);
    }

    /** Home's bar of unfinished orders opens the rider's one trip. */
    private FragmentActivity openTrip() throws Exception {
        return RiderSteps.tripFromHome(RiderSteps.home(server));
    }

    @Test
    @SuppressWarnings("unchecked")
    public void theRiderTicksTheSecondAndThirdOfferedTypesAndAddsThem() throws Exception {
        FragmentActivity page = openTrip();
        View root = page.getWindow().getDecorView();
        String offered = Screens.show("waiting-types-offered", root);
        // Each offered type in its own row with its fare; the type called is not offered again.
        assertTrue(offered, offered.contains("52.00") && offered.contains("88.00") && offered.contains("66.00") && !offered.contains("36.50"));
        RecyclerView list = page.findViewById(R.id.rv_append_car_type);
        View first = RiderSteps.row(list, "专车"), second = RiderSteps.row(list, "豪华车"), third = RiderSteps.row(list, "商务车");

        // All start ticked: she unticks them, then ticks the second and third again, each by its own row.
        for (View row : new View[] {first, second, third, second, third}) {
            tap(row.findViewById(R.id.iv_choose));
        }
        assertTrue(!tick(first).isChecked() && tick(second).isChecked() && tick(third).isChecked());

        tap(page.findViewById(R.id.btn_append_car_type));
        settle(10);
        List<Map<String, Object>> added = (List<Map<String, Object>>) server.calls().stream()
                .filter(c -> c.path.equals("passenger/v2/route/calMoreBusinessType")).findFirst().get().params.get("routeSelectedCarList");
        assertEquals(List.of("豪华车", "商务车"), added.stream().map(c -> c.get("vehicleAlias")).collect(Collectors.toList()));
        String calling = Screens.show("waiting-types-added", root);
        RecyclerView called = page.findViewById(R.id.rv_calling_car);
        assertTrue(calling, called.isShown() && RiderSteps.shown(called, "豪华车") != null && RiderSteps.shown(called, "商务车") != null);

        // The page's back control is a square at the top start: a touch on its line beside it (the map) stays, its own tap leaves.
        View back = page.findViewById(R.id.id_top_back);
        Rect at = new Rect();
        assertTrue(back.getGlobalVisibleRect(at));
        assertTrue("the back control at " + at, at.left == 0 && at.width() == at.height()
                && at.width() >= 40 * page.getResources().getDisplayMetrics().density);
        RiderSteps.drag(root, root.getWidth() * 3 / 4f, at.exactCenterY(), root.getWidth() * 3 / 4f, at.exactCenterY(), 1);
        settle(2);
        assertTrue(!page.isFinishing() && RiderSteps.peek() == null);
        tap(back);
        assertTrue(page.isFinishing() && RiderSteps.next() == null);
    }
}
