package app.enterprise.apply;

import javax.inject.Inject;

import app.net.RequestDispatcher;
import app.pay.cashier.request.BaseCallback;
import com.t3.network.common.ModelNetMap;
import app.common.AppCommonUtils;

/**
 * Holds the dispatcher taken from the navigator when the instance is built.
 */
public class CashierState {

    /**
     * Read once per instance at construction time.
     */
    public RequestDispatcher state = AppCommonUtils.getEnterpriseApi();

    @Inject
    public CashierState() {
    }

    /** Pay channels of the enterprise prepay; the list reaches the callback through ListResultCallback. */
    public void getPayTypes(String group, BaseCallback<Object> callback) {
        state.request(new ModelNetMap("payment/v3/channel/list", group), new ListResultCallback(this, callback));
    }

}
