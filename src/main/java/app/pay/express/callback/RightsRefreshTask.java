package app.pay.express.callback;

/**
 * Posted task that asks the fragment to refresh its rights.
 */
public final class RightsRefreshTask implements Runnable {

    public final ExpressPaymentFragment fragment;

    public RightsRefreshTask(ExpressPaymentFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void run() {
        // the static value is read but not used
        int state = ExpressPaymentFragment.state;
        // Refresh runs on whatever thread executes this task.
        this.fragment.refresh();
    }
}
