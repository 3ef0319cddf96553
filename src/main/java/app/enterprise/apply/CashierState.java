package app.enterprise.apply;

import javax.inject.Inject;

import app.net.RequestDispatcher;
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
}
