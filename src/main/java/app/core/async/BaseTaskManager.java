/*
 * Tracks setup tasks handed on to ae.b() so they can later be cancelled together. Every task
 * except those of stage 1 is remembered in submittedTasks, under a lock shared by all managers.
 * start adds trace mark 298, makes the shared thread pool's core size 2, and then calls the
 * subclass's prepare unless isPrepared already reports true.
 */
package app.core.async;

import android.webkit.ValueCallback;

import com.uc.webview.export.internal.setup.ae;

import java.util.HashSet;
import java.util.Iterator;
import java.util.concurrent.Callable;

import app.core.sdk.trace.InitTracer;
import app.core.util.ThreadPool;

/**
 * 初始化流程实现.
 */
public abstract class BaseTaskManager {
    /**
     * Static, so every manager instance guards its submittedTasks with this one monitor.
     */
    public final static Object lock = new Object();
    public LibraryFile config;

    public StatRequest listener;

    public BaseTaskManager(StatRequest listener, LibraryFile config) {
        this.config = config;
        this.listener = listener;
    }

    public HashSet<ae.b_2> submittedTasks = new HashSet<ae.b_2>();


    public final void submit(int stage, ae.b_2 setupTask, Callable<?> callable, ValueCallback<Object> callback) {
        // Stage 1 tasks are never recorded, so cancelAll cannot remove them.
        if (stage != 1) {
            synchronized (lock) {
                this.submittedTasks.add(setupTask);
            }
        }
        ae.b().a(stage, setupTask, callable, callback);
    }

    public final void start() {
        // 打点.
        InitTracer.mark(298);
        if (2 != ThreadPool.getExecutor().getCorePoolSize()) {
            ThreadPool.getExecutor().setCorePoolSize(2);
        }
        if (!isPrepared()) {
            prepare();
        }
    }

    public abstract boolean isPrepared();

    public final void cancelAll() {
        synchronized (lock) {
            if (this.submittedTasks.isEmpty()) {
                return;
            }
            Iterator<ae.b_2> iterator = this.submittedTasks.iterator();
            while (iterator.hasNext()) {
                // Each tracked task is removed from ae.b().b, and then the set is cleared, so a
                // second call returns early at the empty check.
                ae.b().b.remove(iterator.next());
            }
            this.submittedTasks.clear();
        }
    }


    public abstract void prepare();
}
