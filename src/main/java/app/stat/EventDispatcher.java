package app.stat;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * Runs StatEvents one after another on a single background thread.
 */
public final class EventDispatcher
{
    public static final EventDispatcher instance = new EventDispatcher();

    public final ExecutorService executor = Executors.newSingleThreadExecutor();

    public void dispatch(StatEvent event) {
        executor.execute(event);
    }
}
