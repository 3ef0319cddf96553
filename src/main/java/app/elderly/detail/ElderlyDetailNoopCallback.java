/*
 * Receives an order detail reply without acting on it. A success of any type changes nothing,
 * while a failure still reaches the presenter's handleError, so errors are reported the same way
 * as by the load and reload callbacks.
 */
package app.elderly.detail;

import com.briletia.passenger.pay.entity.ElderlyOrderDetailEntity;
import com.briletia.elderly.business.detail.ElderlyDetailPresenter;

public class ElderlyDetailNoopCallback implements ElderlyDetailPresenter.OrderDetailCallback {

    public final ElderlyDetailPresenter presenter;

    public ElderlyDetailNoopCallback(ElderlyDetailPresenter presenter) {
        this.presenter = presenter;
    }

    @Override
    public void onSuccess(Object reply) {
        if (reply instanceof ElderlyOrderDetailEntity) {
            ElderlyOrderDetailEntity entity = (ElderlyOrderDetailEntity) reply;


        }
    }


    @Override
    public void onFailure(Throwable throwable) {
        ElderlyDetailPresenter.handleError(presenter, throwable);

    }

}
