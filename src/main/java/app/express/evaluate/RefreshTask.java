/*
 * Runnable that asks the evaluate fragment to show its share entrance each time it runs.
 */
package app.express.evaluate;

public final class RefreshTask implements Runnable {
    public final ExpressEvaluateFragment owner;

    public RefreshTask(ExpressEvaluateFragment owner) {
        this.owner = owner;
    }

    @Override
    public final void run() {
        owner.showShareEntrance();
    }
}
