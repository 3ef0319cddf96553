/*
 * A Runnable wrapper that calls StatFlusher.flush each time it is run.
 */
package app.stat.task;

public final class StatFlushTask implements Runnable {
    @Override
    public final void run() {
        StatFlusher.flush();
    }
}
