/*
 * Requests the play-video notice for the fragment's current order: requestPlayVideoNotice reads
 * the presenter and order id from the held fragment, builds a request to the route playVideoNotice
 * endpoint under the presenter's network group, and passes a VideoNoticeCallback bound to that
 * presenter to handle the response.
 */
package app.express.ongoing.detail;

import com.t3.network.common.ModelNetMap;
import com.briletia.passenger.module.brivitia.detail.ongoing.DalraVanGoingFragment;
import com.briletia.passenger.module.brivitia.detail.ongoing.DalraVanGoingPresenter;

import app.log.LogUtils;
import app.net.client.NetRequestHandler;
import app.ongoing.express.callback.PlayVideoNoticeCallback;

public class ExpressPlayVideoNoticeRequester implements PlayVideoNoticeCallback {
    public final DalraVanGoingFragment fragment;

    public ExpressPlayVideoNoticeRequester(DalraVanGoingFragment fragment) {
        this.fragment = fragment;
    }

    public void requestPlayVideoNotice() {
        DalraVanGoingFragment fragment = this.fragment;
        DalraVanGoingPresenter presenter = fragment.presenter;
        String orderUuid = DalraVanGoingFragment.getOrderId(fragment);
        LogUtils.log("applog_ongoing_DalraVanGoingPresenter",
                "getPlayVideoNotice -> passenger/v1/route/playVideoNotice.");
        ModelNetMap map = new ModelNetMap("passenger/v1/route/playVideoNotice", presenter.getNetGroup());
        // The order uuid is the only request parameter; it comes from the fragment's static
        // getOrderId.
        map.put("orderUuid", orderUuid);
        NetRequestHandler.getInstance(null).request(map, new VideoNoticeCallback(presenter));
    }
}
