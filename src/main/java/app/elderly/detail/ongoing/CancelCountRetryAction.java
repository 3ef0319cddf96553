/*
 * Confirm callback for the paid-cancellation dialog built in CancelFareResponseHandler. When the
 * user confirms, it passes the order id and cancel-count entity captured at construction to the
 * fragment presenter's cancelRoute.
 */
package app.elderly.detail.ongoing;

import com.briletia.passenger.baselib.data.entity.T3CancelOrderCountEntity;

import elderly.dialog.OrderCancelCallback;

public final class CancelCountRetryAction implements OrderCancelCallback {

    public final ElderlyDetailGoingFragment fragment;

    public final String cancelArg;

    public final T3CancelOrderCountEntity cancelCount;

    public CancelCountRetryAction(ElderlyDetailGoingFragment elderlyDetailGoingFragment, String orderUuid, T3CancelOrderCountEntity t3CancelOrderCountEntity) {
        this.fragment = elderlyDetailGoingFragment;
        this.cancelArg = orderUuid;
        this.cancelCount = t3CancelOrderCountEntity;
    }

    @Override
    public final void onConfirm() {
        // The presenter is read from the fragment at confirm time, not at construction, so it must
        // be set by the time the user taps confirm.
        this.fragment.presenter.cancelRoute(this.cancelArg, this.cancelCount);
    }
}
