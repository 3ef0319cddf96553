/*
 * Applies a reloaded order detail to the presenter. An ElderlyOrderDetailEntity reply goes to
 * applyOrderDetail, null and other reply types are dropped, and failures go to handleError, just
 * as in ElderlyDetailLoadCallback.
 */
package app.elderly.detail;

import com.briletia.passenger.pay.entity.ElderlyOrderDetailEntity;
import com.briletia.elderly.business.detail.ElderlyDetailPresenter;

public class ElderlyDetailReloadCallback implements ElderlyDetailPresenter.OrderDetailCallback {

    public final ElderlyDetailPresenter presenter;


    public ElderlyDetailReloadCallback(ElderlyDetailPresenter presenter) {
        this.presenter = presenter;
    }

    @Override
    public void onSuccess(Object reply) {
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
