package app.ongoing.express.callback;

/**
 * Actions of the ongoing order that the waiting tasks ask the page for.
 */
public interface ExpressActionListener {
    void refreshOrder();

    void showCountdownDialog(long countdown, long interval);
}
