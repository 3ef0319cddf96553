package app.enterprise.apply;

import javax.inject.Inject;

import app.net.RequestDispatcher;
import app.order.util.ActivityNavigator;

/**
 * Holds the dispatcher taken from the navigator when the instance is built.
 */
public class CashierState {

    /**
     * Read once per instance at construction time.
     */
    public RequestDispatcher state = ActivityNavigator.getRequestDispatcher();

    @Inject
    public CashierState() {
    }
}
