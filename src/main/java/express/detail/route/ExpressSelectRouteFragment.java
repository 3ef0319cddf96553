package express.detail.route;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.amap.sctx.PassengerSelectRouteManager;
import com.t3.common.map.entity.T3LatLng;
import com.briletia.passenger.base.entity.vo.LocationVO;
import com.briletia.passenger.map.entity.RouteStatusChangeEntity;
import com.briletia.passenger.module.brivitia.R;
import com.briletia.passenger.module.brivitia.data.ExpressOrderDetailEntity;
import com.briletia.passenger.module.brivitia.detail.selectroute.DalraVanSelectRoutePresenter;
import com.briletia.passenger.module.order.ISctxMapProvider;

import app.map.base2.MapStateCallback;
import app.mvp.lifecycle.SinglePresenterActivity;
import app.util2.ViewUtils2;
import io.reactivex.disposables.CompositeDisposable;

/**
 * 选择路线: the route list panel of DalraVanSelectRouteActivity, above the select-route map that
 * the activity adds under the tag "SELECT_ROUTE_MAP_TAG". The order uuid comes in the arguments;
 * the map provider and the order entity are static fields the activity sets before adding it.
 */
public class ExpressSelectRouteFragment extends SinglePresenterActivity<DalraVanSelectRoutePresenter>
        implements ExpressRouteAdapter.OnRouteChooseListener {

    private static final String KEY_ORDER_UUID = "KEY_ORDER_UUID";

    private static final String SELECT_ROUTE_MAP_TAG = "SELECT_ROUTE_MAP_TAG";

    public static ISctxMapProvider mapProvider;

    public static ExpressOrderDetailEntity orderDetailEntity;

    /** Timers of this screen; cleared in onDestroy. */
    public final CompositeDisposable disposables = new CompositeDisposable();

    /** Route-planning errors reported by the map so far. */
    public int pendingStatus;

    /** The map's route-select manager; a chosen route is passed to it by routeId. */
    public PassengerSelectRouteManager routeSelector;

    public View contentLy;

    public View driverInfoLy;

    public TextView carTypeTv;

    public TextView carNumTv;

    public TextView distanceTimeTv;

    private ExpressRouteAdapter routeAdapter;

    private MapStateCallback selectRouteMap;

    private String orderUuid;

    @Override
    public int getLayoutId() {
        return R.layout.fragment_express_select_route;
    }

    @Override
    public void initView2(View view, Bundle savedInstanceState) {
        if (getArguments() != null) {
            orderUuid = getArguments().getString(KEY_ORDER_UUID);
        }
        contentLy = view.findViewById(R.id.ll_select_route_content);
        driverInfoLy = view.findViewById(R.id.ll_driver_info);
        carTypeTv = view.findViewById(R.id.tv_car_type);
        carNumTv = view.findViewById(R.id.tv_car_num);
        distanceTimeTv = view.findViewById(R.id.tv_distance_time_tips);
        RecyclerView routeRv = view.findViewById(R.id.rv_select_route);
        routeAdapter = new ExpressRouteAdapter(requireContext(), this);
        routeRv.setLayoutManager(new LinearLayoutManager(getContext()));
        routeRv.setAdapter(routeAdapter);
        if (mapProvider != null && mapProvider.getRouteView() != null) {
            routeSelector = mapProvider.getRouteView().selectManager;
        }
        fetchRoutes(0, false);
    }

    /** Loads the order; showOrderDetail then starts (or, on autoRefresh, refreshes) the routes. */
    public void fetchRoutes(int stage, boolean autoRefresh) {
        getPresenter().getOrderDetail(orderUuid, stage, autoRefresh);
    }

    public void showOrderDetail(ExpressOrderDetailEntity entity, int stage, boolean autoRefresh) {
        if (entity != null) {
            orderDetailEntity = entity;
        }
        MapStateCallback map = createSelectRouteMap();
        if (map != null && orderDetailEntity != null) {
            map.showPassengerMarkers(new LocationVO[]{
                    new LocationVO(new T3LatLng(orderDetailEntity.getOriginLat(), orderDetailEntity.getOriginLng()),
                            orderDetailEntity.getOriginAddress(), LocationVO.LocationVOType.ORIGIN),
                    new LocationVO(new T3LatLng(orderDetailEntity.getDestLat(), orderDetailEntity.getDestLng()),
                            orderDetailEntity.getDestAddress(), LocationVO.LocationVOType.DEST)
            });
            if (autoRefresh) {
                map.clearMap();
            } else {
                map.setCallback(new DalraVanHolder(this));
            }
        }
        new DriverInfoUpdater(this).run();
    }

    /** Remaining distance (km) and time (minutes) of the trip, as the map reports them. */
    public void showDistanceTimeTips() {
        RouteStatusChangeEntity status = mapProvider == null ? null : mapProvider.getRouteStatus();
        if (status == null || orderDetailEntity == null || distanceTimeTv == null) {
            return;
        }
        String prefix = orderDetailEntity.getSubStatus() == 300 ? "距终点" : "距您";
        String distance = status.getRemainDistance() >= 1.0f
                ? String.format("%.1f公里", status.getRemainDistance())
                : (int) (status.getRemainDistance() * 1000.0f) + "米";
        distanceTimeTv.setText(prefix + distance + "，剩余" + status.getRemainTime() + "分钟");
        ViewUtils2.INSTANCE.setVisible(distanceTimeTv, true);
    }

    public void updateLayoutVisibility(boolean visible) {
        ViewUtils2.INSTANCE.setVisible(contentLy, visible);
    }

    public ExpressRouteAdapter getRouteAdapter() {
        return routeAdapter;
    }

    public MapStateCallback getSelectRouteMap() {
        return createSelectRouteMap();
    }

    /** The select-route map fragment of the host activity, looked up once by its tag. */
    public MapStateCallback createSelectRouteMap() {
        FragmentActivity activity = getActivity();
        if (selectRouteMap == null && activity != null) {
            Fragment fragment = activity.getSupportFragmentManager().findFragmentByTag(SELECT_ROUTE_MAP_TAG);
            if (fragment instanceof MapStateCallback) {
                selectRouteMap = (MapStateCallback) fragment;
            }
        }
        return selectRouteMap;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        disposables.clear();
    }

    /** The token this screen hands to the map; the map's route callbacks reach the screen by it. */
    public static final class DalraVanHolder implements MapStateCallback.CallbackToken {

        public final ExpressSelectRouteFragment fragment;

        public DalraVanHolder(ExpressSelectRouteFragment fragment) {
            this.fragment = fragment;
        }
    }
}
