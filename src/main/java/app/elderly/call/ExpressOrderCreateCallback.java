package app.elderly.call;

import com.briletia.elderly.business.call.ElderlyCallPresenter;
import com.briletia.passenger.baselib.data.entity.ExpressCreateOrderParamEntity;

import app.util2.Action1;

/**
 * Retry of a failed create-order: the confirmed code joins the selected services and the order is
 * created again with the same request.
 */
public class ExpressOrderCreateCallback implements Action1<Integer> {

    public final ElderlyCallPresenter presenter;
    public final ExpressCreateOrderParamEntity request;
    public final Action1<Boolean> callback;

    public ExpressOrderCreateCallback(ElderlyCallPresenter presenter, ExpressCreateOrderParamEntity request, Action1<Boolean> callback) {
        this.presenter = presenter;
        this.request = request;
        this.callback = callback;
    }

    @Override
    public void call(Integer code) {
        if (!presenter.selectedServices.contains(code)) {
            presenter.selectedServices.add(code);
        }
        presenter.createOrder(request, callback, presenter.selectedServices);
    }
}
