package app.express.preorder;

public final class OngoingRefreshRunnable implements Runnable {
    public final ExpressPreOrderFragment owner;

    public OngoingRefreshRunnable(ExpressPreOrderFragment owner) {
        this.owner = owner;
    }

    @Override
    public final void run() {
        // Moves the chosen address back to the centre of the map when run.
        owner.moveAddressToMapCenter();
    }
}
