package express.detail.answer;

import static com.briletia.passenger.module.RiderSteps.settle;
import static com.briletia.passenger.module.RiderSteps.signIn;
import static com.briletia.passenger.module.RiderSteps.tap;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Point;
import android.graphics.Rect;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Checkable;
import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentManager;
import androidx.recyclerview.widget.RecyclerView;
import app.common.DeviceInfo;
import app.common.ScreenUtils2;
import app.map.base2.OrderMapFragment;
import com.amap.api.maps.AMap;
import com.amap.api.maps.model.LatLng;
import com.briletia.passenger.module.RiderSteps;
import com.briletia.passenger.module.brivitia.R;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;
import java.util.Map;
import java.util.stream.Collectors;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;
import testsupport.AmapMap;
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
        server.addTrip("rider-1", "trip-1", "南京南站", "新街口", 1, "等待接驾").putAll(Map.of(
                "originLat", 31.9686, "originLng", 118.7970, "destLat", 32.0415, "destLng", 118.7845));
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

        // The safety bar rides the sheet's top, over the map, clear of the back square: her tap on its locate
        // button (after she moved the map away) keeps the page and brings the trip's origin back above the sheet,
        // as the page's own listener does (moveMapToOrigin), where the page draws nothing over the map.
        View back = page.findViewById(R.id.id_top_back), locate = page.findViewById(R.id.location_view);
        Rect at = new Rect(), bar = new Rect();
        assertTrue(back.getGlobalVisibleRect(at) && page.findViewById(R.id.safe_location_view).getGlobalVisibleRect(bar));
        assertTrue("the back control at " + at, at.left == 0 && at.width() == at.height()
                && at.width() >= 40 * page.getResources().getDisplayMetrics().density);
        assertTrue(bar + " " + at, !Rect.intersects(bar, at));
        OrderMapFragment map = (OrderMapFragment) page.getSupportFragmentManager().findFragmentByTag("MapFragment");
        AMap amap = map.getMap().toAMap();
        AmapMap.drag(amap, new LatLng(32.2, 118.6));
        tap(locate);
        settle(2);
        assertTrue(!page.isFinishing() && RiderSteps.peek() == null && nothingAsked(page));
        Point shown = AmapMap.onView(amap, new LatLng(31.9686, 118.7970)); // the trip's origin
        View over = page.findViewById(R.id.root_container);
        int[] mapAt = new int[2], overAt = new int[2];
        map.getView().getLocationInWindow(mapAt);
        over.getLocationInWindow(overAt);
        Bitmap drawn = Bitmap.createBitmap(over.getWidth(), over.getHeight(), Bitmap.Config.ARGB_8888);
        over.draw(new Canvas(drawn));
        int x = mapAt[0] + shown.x, y = mapAt[1] + shown.y;
        assertTrue(shown + " " + amap.getCameraPosition(), Math.abs(x - root.getWidth() / 2) <= 1 && y > at.bottom && y < bar.top
                && Color.alpha(drawn.getPixel(x - overAt[0], y - overAt[1])) == 0);

        // The back square's line beside it is the map's: a touch at its blank end opens nothing, no page nor
        // dialog (the unseen head lies in the sheet); the square's own tap leaves.
        RiderSteps.drag(root, root.getWidth() - 12, at.exactCenterY(), root.getWidth() - 12, at.exactCenterY(), 1);
        settle(5);
        assertTrue(!page.isFinishing() && RiderSteps.peek() == null && nothingAsked(page));
        tap(back);
        assertTrue(page.isFinishing() && RiderSteps.next() == null);
    }

    /** The ids of the shown views (not groups) that lie under the square where the head's fill does not cover them. */
    private static String under(View view, Rect square, Rect head) {
        Rect at = new Rect();
        if (view instanceof ViewGroup) {
            StringBuilder found = new StringBuilder();
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                found.append(under(((ViewGroup) view).getChildAt(i), square, head));
            }
            return found.toString();
        }
        boolean covered = !view.isShown() || !view.getGlobalVisibleRect(at) || !at.intersect(square) || head.contains(at);
        return covered ? "" : (view.getId() == View.NO_ID ? view.getClass().getSimpleName() : view.getResources().getResourceEntryName(view.getId())) + at + " ";
    }

    /** No dialog on the page, and the server was not asked to cancel. */
    private boolean nothingAsked(FragmentActivity page) {
        return server.calls().stream().noneMatch(c -> c.path.equals("passenger/care/v2/route/checkCancel"))
                && noDialog(page.getSupportFragmentManager()) && (ShadowDialog.getLatestDialog() == null || !ShadowDialog.getLatestDialog().isShowing());
    }

    private static boolean noDialog(FragmentManager manager) {
        return manager.getFragments().stream().allMatch(f -> !(f instanceof DialogFragment) && noDialog(f.getChildFragmentManager()));
    }

    /**
     * She pulls the sheet up by its card to the top: the head fades in on the screen's top line (where on it follows
     * the heights the page last measured for the sheet). Its title and its cancel (as high as the line) lie below the
     * status bar's band that the page draws under, on the back square's line, and nothing else of the sheet shows under
     * the square (the order part lies behind the head's own fill). Returns the head's cancel.
     */
    private static View pulledUp(FragmentActivity page, String name, String cancelWord) throws Exception {
        View root = page.getWindow().getDecorView(), head = page.findViewById(R.id.cl_head), back = page.findViewById(R.id.id_top_back);
        Rect title = new Rect(), square = new Rect();
        page.findViewById(R.id.tv_wait_title).getGlobalVisibleRect(title);
        RiderSteps.drag(root, root.getWidth() / 2f, title.exactCenterY(), root.getWidth() / 2f, 0, 10);
        settle(5);
        String up = Screens.show(name, root);
        View cancel = page.findViewById(R.id.tv_cancel_order_head);
        Rect at = new Rect();
        assertTrue(head.getAlpha() == 1f && cancel.getGlobalVisibleRect(at) && back.getGlobalVisibleRect(square));
        assertTrue(up + at + square, up.contains(cancelWord) && at.top == square.top && at.bottom == square.bottom && !Rect.intersects(at, square));
        Rect headAt = new Rect(), named = new Rect();
        page.findViewById(R.id.tv_wait_title_head).getGlobalVisibleRect(named);
        head.getGlobalVisibleRect(headAt);
        int band = ScreenUtils2.getStatusBarHeight(page);
        assertTrue(named + " " + at + " " + square, named.top >= band && at.top >= band && named.top < square.bottom && named.bottom > square.top && !Rect.intersects(named, square));
        assertEquals("", under(page.findViewById(R.id.root_container), square, headAt));
        return cancel;
    }

    @Test
    public void pulledUpTheSheetShowsItsHeadWhoseCancelAsksTheServer() throws Exception {
        FragmentActivity page = openTrip();
        View cancel = pulledUp(page, "waiting-sheet-up", "Cancel order");
        tap(cancel);
        settle(5);
        assertTrue(server.calls().stream().anyMatch(c -> c.path.equals("passenger/care/v2/route/checkCancel") && "trip-1".equals(c.params.get("orderUuid"))));
        assertTrue(!noDialog(page.getSupportFragmentManager()) && RiderSteps.peek() == null);
    }

    @Test
    public void aBookedCallsWaitingPageShowsItsTimeAndPulledUpItsHeadLiesOnTheBackSquaresLine() throws Exception {
        long departs = System.currentTimeMillis() + 3 * 3600_000L;
        server.trip.ordered("trip-1", Map.of("typeTime", 2, "deparTime", departs)); // booked three hours ahead
        FragmentActivity page = openTrip();
        assertTrue(RiderSteps.await(() -> page.findViewById(R.id.tv_wait_ordered_subtitle).isShown()));
        String shown = Screens.show("waiting-booked", page.getWindow().getDecorView());
        String day = new SimpleDateFormat("MM月dd日").format(new Date(departs)), time = new SimpleDateFormat("HH:mm").format(new Date(departs));
        assertTrue(shown, shown.contains(day) && shown.contains(time) && shown.contains(page.getString(R.string.book_cancel)));
        View cancel = pulledUp(page, "waiting-booked-up", page.getString(R.string.book_cancel));
        // She reads the open sheet through five of the page's own countdown ticks (one a second): it stays open (its head
        // in sight), the page keeps the booked time, and the head's Cancel order takes her tap and asks the server.
        settle(25);
        String later = Screens.show("waiting-booked-up-later", page.getWindow().getDecorView());
        assertTrue(later, page.findViewById(R.id.cl_head).getAlpha() == 1f && later.contains(day) && later.contains(time));
        tap(cancel);
        settle(5);
        assertTrue(server.calls().stream().anyMatch(c -> c.path.equals("passenger/care/v2/route/checkCancel") && "trip-1".equals(c.params.get("orderUuid"))));
    }
}
