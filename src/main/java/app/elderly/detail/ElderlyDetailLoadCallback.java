/*
 * Applies a loaded order detail to the presenter. A reply that is an ElderlyOrderDetailEntity goes
 * to applyOrderDetail, and failures go to the presenter's handleError.
 */
package app.elderly.detail;

import com.briletia.passenger.pay.entity.ElderlyOrderDetailEntity;
import com.briletia.elderly.business.detail.ElderlyDetailPresenter;

public class ElderlyDetailLoadCallback implements ElderlyDetailPresenter.OrderDetailCallback {

    public final ElderlyDetailPresenter presenter;


    public ElderlyDetailLoadCallback(ElderlyDetailPresenter presenter) {
        this.presenter = presenter;
    }



    @Override
    public void onSuccess(Object reply) {
        // A null reply or one of another type fails this test and is dropped without any error.
        if (reply instanceof ElderlyOrderDetailEntity) {
            ElderlyOrderDetailEntity entity = (ElderlyOrderDetailEntity) reply;
            ElderlyDetailPresenter.applyOrderDetail(presenter, entity);
        }

    }


    @Override
    public void onFailure(Throwable throwable) {
        ElderlyDetailPresenter.handleError(presenter, throwable);
    }


}
