/*
 * Scheduled task whose run does nothing; the id and flag go to ScheduledTask.
 */
package app.core.async;

public final class PlaceholderTask extends ScheduledTask {

    public PlaceholderTask(Integer id, Boolean bool) {
        super(id, bool);
    }

    @Override
    public final void run() {

    }
}
