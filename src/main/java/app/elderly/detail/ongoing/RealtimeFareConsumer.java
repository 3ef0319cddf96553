/*
 * RxJava consumer called on each Long tick to poll the order's real-time fare. The listener must
 * be a GoingViewHolder, which supplies the presenter. When DeviceInfo.privacyGranted is true, the
 * presenter's pending requests are cancelled instead of polling. Otherwise, unless the fast-click
 * check trips, it posts a getRealtimeFare request and stores the returned tag on the presenter.
 */
package app.elderly.detail.ongoing;

import android.text.TextUtils;

import com.t3.network.common.ModelNetMap;
import com.briletia.elderly.business.detail.ongoing.ElderlyDetailGoingPresenter;

import app.common.AppCommonUtils;
import app.common.DeviceInfo;
import io.reactivex.functions.Consumer;

import java.util.Objects;

public final class RealtimeFareConsumer implements Consumer {

    public final ElderlyDetailGoingPresenter.GoingCallback listener;

    public RealtimeFareConsumer(ElderlyDetailGoingPresenter.GoingCallback fareListener) {
        this.listener = fareListener;
    }

    @Override
    public final void accept(Object tick) {
        ElderlyDetailGoingPresenter.GoingCallback fareListener = this.listener;
        ((Long) tick).longValue();
        // Any other GoingCallback implementation fails this cast with a ClassCastException.
        GoingViewHolder goingCallback = (GoingViewHolder) fareListener;
        Objects.requireNonNull(goingCallback);
        if (DeviceInfo.privacyGranted) {
            goingCallback.presenter.cancelRequests();
        } else if (!DeviceInfo.isFastClick()) {
            // request the current fare of the order on every tick
            ElderlyDetailGoingPresenter elderlyDetailGoingPresenter = goingCallback.presenter;
            GoingPresenterHolder tripAdapter = new GoingPresenterHolder(goingCallback);
            // When the presenter has no order id yet, it falls back to the one in settings and
            // stores it on the presenter, so later ticks skip this lookup.
            if (TextUtils.isEmpty(elderlyDetailGoingPresenter.orderUuid)) {
                elderlyDetailGoingPresenter.orderUuid = elderlyDetailGoingPresenter.settings.getOrderId();
            }
            ModelNetMap modelNetMap = new ModelNetMap("passenger/v1/route/getRealtimeFare", elderlyDetailGoingPresenter.getNetGroup());
            modelNetMap.put("orderUuid", elderlyDetailGoingPresenter.orderUuid);
            // requestTag holds only the latest request's tag; each tick overwrites it. The
            // response goes to FareCallback with a holder wrapping this view holder.
            elderlyDetailGoingPresenter.requestTag = AppCommonUtils.getTripApi().request(modelNetMap, new FareCallback(elderlyDetailGoingPresenter, tripAdapter));
        }
    }
}
