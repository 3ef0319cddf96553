package app.elderly.call;

import com.briletia.elderly.business.call.ElderlyCallPresenter;
import com.briletia.passenger.base.entity.vo.AddressVO;

import app.util2.Action1;

/**
 * Route result of the map ("path,seconds,metres", RouteUpdateCallback): runs the estimate, which
 * reads "metres,seconds,toll" (the map reports no toll), and looks for the nearest car at the
 * origin.
 */
public class NearestCarPollingCallback implements Action1<String> {

    public final ElderlyCallPresenter presenter;
    public final AddressVO origin;
    public final AddressVO dest;

    public NearestCarPollingCallback(ElderlyCallPresenter presenter, AddressVO origin, AddressVO dest) {
        this.presenter = presenter;
        this.origin = origin;
        this.dest = dest;
    }

    @Override
    public void call(String route) {
        if (route == null) {
            return;
        }
        String[] parts = route.split(",");
        if (parts.length < 3) {
            return;
        }
        presenter.estimateRoute(parts[2] + "," + parts[1] + ",0", origin);
        presenter.queryNearestCar(origin.getLng(), origin.getLat());
    }
}
