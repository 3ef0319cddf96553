/*
 * Dismiss listener that closes an alert dialog with animation and then asks the server to confirm
 * an advance payment for the fragment's order. It takes the pay and service models from the
 * fragment's order detail, and the serial, amount and route plan id from its pre-pay entity. These
 * are posted to the care confirm-advance endpoint, and the serial and amount go to a TripCallback
 * that handles the response.
 */
package app.elderly.detail.ongoing;

import com.t3.network.common.ModelNetMap;
import com.briletia.elderly.business.detail.ongoing.ElderlyDetailGoingPresenter;
import com.briletia.passenger.base.view.ExSweetAlertDialog;

import app.common.AppCommonUtils;

import java.util.Objects;

public final class ConfirmAdvanceCall implements ExSweetAlertDialog.DismissListener {

    public final ElderlyDetailGoingFragment fragment;

    public ConfirmAdvanceCall(ElderlyDetailGoingFragment elderlyDetailGoingFragment) {
        this.fragment = elderlyDetailGoingFragment;
    }

    @Override
    public final void onDismiss(ExSweetAlertDialog exSweetAlertDialog) {
        ElderlyDetailGoingFragment elderlyDetailGoingFragment = this.fragment;
        // A null fragment fails here, before the dialog is dismissed. The order detail and pre-pay
        // entity must also be set, or the reads below throw.
        Objects.requireNonNull(elderlyDetailGoingFragment);
        exSweetAlertDialog.dismissWithAnimation();
        ElderlyDetailGoingPresenter presenter = elderlyDetailGoingFragment.getPresenter();
        int payModel = elderlyDetailGoingFragment.orderDetail.getPayModel();
        String prePayNo = elderlyDetailGoingFragment.prePayEntity.getPrePayNo();
        int serviceModel = elderlyDetailGoingFragment.orderDetail.getServiceModel();
        String payAmount = elderlyDetailGoingFragment.prePayEntity.getPayAmount();
        String routePlanUuid = elderlyDetailGoingFragment.prePayEntity.getRoutePlanUuid();
        Objects.requireNonNull(presenter);
        // The request is grouped under the presenter's net group; the serial is sent as
        // advanceSerial.
        ModelNetMap modelNetMap = new ModelNetMap("passenger/care/v1/route/confirmAdvance", presenter.getNetGroup());
        modelNetMap.put("payModel", Integer.valueOf(payModel));
        modelNetMap.put("serviceModel", Integer.valueOf(serviceModel));
        modelNetMap.put("advanceSerial", prePayNo);
        modelNetMap.put("routePlanUuid", routePlanUuid);
        AppCommonUtils.getPassengerApi().request(modelNetMap, new TripCallback(presenter, prePayNo, payAmount));
    }
}
