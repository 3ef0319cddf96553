package app.core.async;

import android.os.HandlerThread;

/**
 * A handler thread for one ScheduledTask. As soon as its looper is ready, it hands that looper to
 * the task through attachLooper.
 */
public final class TaskLooperThread extends HandlerThread {
    public final ScheduledTask task;

    @Override
    public final void onLooperPrepared() {
        this.task.attachLooper(getLooper());
    }

    public TaskLooperThread(ScheduledTask task, String name, int priority) {
        super(name, priority);
        this.task = task;
    }
}
