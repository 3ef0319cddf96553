/*
 * Receives the order-detail response for the elderly advance payment screen and, on success, hands
 * the advance serial, advance amount and uuid to the activity's showAdvancePayment. Only onSuccess
 * does any work; the start, error and completion callbacks are empty, so a failed request leaves
 * the screen as it was.
 */
package elderly.payment.advance.ui;

import androidx.annotation.Nullable;

import com.briletia.passenger.pay.entity.ElderlyOrderDetailEntity;
import com.briletia.elderly.business.payment.advance.ElderlyAdvancePaymentActivity;
import com.briletia.elderly.business.payment.advance.ElderlyAdvancePaymentActivityPresenter;

import app.net.callback.NetCallback;

import org.jetbrains.annotations.NotNull;

public class ElderlyAdvancePaymentCallback implements NetCallback<ElderlyOrderDetailEntity> {
    public final ElderlyAdvancePaymentActivityPresenter presenter;

    public ElderlyAdvancePaymentCallback(ElderlyAdvancePaymentActivityPresenter presenter) {
        this.presenter = presenter;
    }

    @Override
    public void onStart(@NotNull String apiName) {

    }

    @Override
    public void onSuccess(@NotNull String apiName, int code, @Nullable ElderlyOrderDetailEntity data, @NotNull String message) {
        ElderlyOrderDetailEntity orderInfoEntity = (ElderlyOrderDetailEntity) data;
        // Only a code of 200 shows the payment; any other code delivered through onSuccess is
        // dropped silently.
        if (code == 200) {
            // Nothing is shown while getView returns null, and the cast requires the view to be an
            // ElderlyAdvancePaymentActivity.
            if (orderInfoEntity != null && presenter.getView() != null) {
                ((ElderlyAdvancePaymentActivity) presenter.getView())
                        .showAdvancePayment(orderInfoEntity.getAdvanceSerial(), orderInfoEntity.getAdvanceAmount(), orderInfoEntity.getUuid());
            }
        }
    }

    @Override
    public void onError(@NotNull String apiName, int code, @Nullable String message) {

    }

    @Override
    public void onComplete(@NotNull String apiName) {

    }

}
