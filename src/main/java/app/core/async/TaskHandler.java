/*
 * Runs a tree of ScheduledTasks on one looper thread. A message carrying a ScheduledTask becomes
 * currentTask, which may first sleep its delay and fire "start". Its runnable runs only if it is
 * neither cancelled nor failed, and progress is then updated. Afterwards the handler polls
 * currentTask's subTasks for a next runnable. When that queue is empty it fires the finishing
 * events, moves to the parent and polls again. A runnable found this way is posted back to the
 * owning task's handler. If none is found anywhere up the chain, the owner's looper, handler and
 * thread are shut down.
 */
package app.core.async;

import android.os.Handler;
import android.os.HandlerThread;
import android.os.Looper;
import android.os.Message;

import com.uc.webview.export.internal.setup.UCSetupException;

import java.util.concurrent.ConcurrentLinkedQueue;

import app.core.util.DebugLog;

public final class TaskHandler extends Handler {
    /**
     * The task being processed. It persists across messages, so a message whose callback is not a
     * ScheduledTask runs under the task current from an earlier message.
     */
    public ScheduledTask currentTask = null;
    /**
     * The owning task, whose handler receives follow-up runnables and whose thread this handler
     * shuts down.
     */
    public final ScheduledTask task;

    public static void updateProgress(ScheduledTask task) {
        if (task == null) {
            return;
        }
        synchronized (task.lock) {
            // The count is incremented before use. With completedCount going to 3 and one subtask
            // queued, progress is 300 / (1 + 3) = 75.
            float done = ++task.completedCount * 100.0F;
            ConcurrentLinkedQueue subTasks = task.subTasks;
            // With subTasks null the divisor is 1, so one completion gives 100.
            task.progress = (int) (done / (subTasks != null ? subTasks.size() + task.completedCount : 1));
        }
        // Fired outside the lock, after progress has been stored.
        task.dispatchEvent("progress");
    }

    @Override
    public final void dispatchMessage(Message msg) {
        try {
            Runnable callback = msg.getCallback();
            if (callback instanceof ScheduledTask) {
                currentTask = (ScheduledTask) callback;
                long delay = currentTask.delayMillis;
                if (delay > 0L) {
                    try {
                        Thread.sleep(delay);
                    } catch (Throwable e) {
                        e.printStackTrace();
                    }
                    // Reset to zero so the delay applies only the first time this task is
                    // dispatched.
                    currentTask.delayMillis = 0L;
                }

                // trigger start event.
                currentTask.dispatchEvent("start");
            }
            boolean cancelled;
            synchronized (currentTask.stateLock) {
                cancelled = currentTask.cancelled;
            }
            if (!cancelled) {
                // waits until the owning task's state lock is free
                synchronized (task.stateLock) {
                }
            }

            // super.dispatchMessage runs the task's runnable. Progress is counted only when it
            // returns without throwing.
            if (!cancelled && currentTask.error == null) {
                // dispatch current task.
                super.dispatchMessage(msg);

                // update task progress.
                updateProgress(currentTask);
            }
        } catch (Throwable e) {
            // An error that is already a UCSetupException is kept as is; any other is wrapped. The
            // subtasks are cleared so nothing more runs for this task.
            currentTask.fail(e instanceof UCSetupException ? (UCSetupException) e : new UCSetupException(e));
            try {
                synchronized (currentTask.lock) {
                    ConcurrentLinkedQueue subTasks = currentTask.subTasks;
                    if (subTasks != null) {
                        subTasks.clear();
                    }
                    DebugLog.debug("UCAsyncTask", "clearSubTasks");
                }
            } catch (Throwable ex) {
                ex.printStackTrace();
            }
        }
        // Holds the next runnable to post, if the loop finds one.
        Runnable others = null;
        // go further for async handling.
        while (true) {
            // after actions
            synchronized (currentTask.lock) {
                boolean failed = currentTask.error != null;
                boolean cancelled = currentTask.cancelled;
                if (failed || cancelled) {
                    // clear subTasks.
                    ConcurrentLinkedQueue subTasks = currentTask.subTasks;
                    if (subTasks != null) {
                        subTasks.clear();
                    }
                    DebugLog.debug("UCAsyncTask", "clearSubTasks");
                }

                // a failure while polling counts as an exception
                boolean exception = true;
                polling:
                {
                    ConcurrentLinkedQueue subTasks = currentTask.subTasks;
                    if (subTasks != null) {
                        try {
                            // If polling throws, the task is marked failed and the code leaves the
                            // block with exception still true.
                            others = (Runnable) subTasks.poll();
                        } catch (Throwable e) {
                            currentTask.fail(new UCSetupException(e));
                            break polling;
                        }
                        if (others != null) {
                            // This unlabeled break leaves the whole while loop. The current task's
                            // finishing events are deferred until its queue is found empty on a
                            // later message.
                            break;
                        }
                    }
                    // Empty or absent queue: "exception" fires only if the task had already
                    // failed.
                    exception = failed;
                }

                // A cancelled task gets "stop" instead of "success"/"exception" and "gone".
                if (cancelled) {
                    currentTask.dispatchEvent("stop");
                } else {
                    if (exception) {
                        currentTask.dispatchEvent("exception");
                    } else {
                        currentTask.dispatchEvent("success");
                    }
                    currentTask.dispatchEvent("gone");
                }

                currentTask.dispatchEvent("die");

                // goto the parent task.
                currentTask = currentTask.parent;
                updateProgress(currentTask);

                // The loop continues with the parent so its own queue is polled next. It ends once
                // the root's parent, null, is reached.
                if (currentTask != null) {
                    continue;
                }
            }
            // terminate the loop.
            break;
        }

        // Only one runnable is posted per dispatch. The chain resumes when that message is
        // handled.
        if (null != others) {
            task.handler.post(others);
        } else {
            ScheduledTask owner = task;
            // With subTasks null, any later progress update on the owner divides by 1.
            owner.subTasks = null;
            DebugLog.info("UCAsyncTask", "cleanThread mLooper " + owner.looper);
            Looper looper = owner.looper;
            if (looper != null) {
                looper.quit();
                owner.looper = null;
            }
            owner.handler = null;
            HandlerThread thread = owner.thread;
            if (thread != null) {
                thread.quit();
                owner.thread = null;
            }
            DebugLog.debug("UCAsyncTask", "cleanThread");
        }
    }

    public TaskHandler(ScheduledTask task, Looper looper) {
        super(looper);
        this.task = task;
    }
}
