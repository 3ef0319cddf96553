package app.pay.express.callback;

/**
 * Posted task that ends a checked payment: the page tells its pay listener.
 */
public final class RightsRefreshTask implements Runnable {

    public final ExpressPaymentFragment fragment;

    public RightsRefreshTask(ExpressPaymentFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void run() {
        // the static value is read but not used
        int state = ExpressPaymentFragment.DEFAULT_FLAG;
        // Runs on whatever thread executes this task.
        this.fragment.paySuccessCallback();
    }
}
