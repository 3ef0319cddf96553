/*
 * Base for setup tasks that adds each new instance to a shared static list, and shares one lazily
 * created placeholder ScheduledTask across all of them. On an instance's first init,
 * setup_priority and setup_create_thread are copied from its options into static fields before
 * getScheduler is called. They therefore shape the scheduler only if they are set before it is
 * first created; later init calls just delegate to super.init. clearCache deletes two files from a
 * FileCleaner built for dirName and ignores any failure.
 */
package app.core.async;

import java.util.ArrayList;
import java.util.List;
import java.util.Objects;

import com.uc.webview.export.internal.utility.k_2;

import app.core.engine.shell.runtime.monitor.trace.InitTracer;

/**
 * 说明：<p/>
 * 公共逻辑：
 * 1、所有实例共享一个占位用的ScheduledTask
 * 2、清除相应目录下的文件
 *
 * @see LoadTask
 */
public abstract class SetupTask<RETURN_TYPE extends SetupTask<RETURN_TYPE, CALLBACK_TYPE>, CALLBACK_TYPE extends SetupTask<RETURN_TYPE, CALLBACK_TYPE>> extends LoadOptionsBuilder<RETURN_TYPE, CALLBACK_TYPE> {
	/**
	 * Writes to this list synchronize on the list itself, as the constructor does.
	 */
	public static final List<SetupTask> instances = new ArrayList<SetupTask>(2);
	public static boolean createThread = true;
	public static ScheduledTask scheduler;
	public static int priority;/*占位任务的优先级*/
	public static CoreConfig cachedConfig;
	public static boolean skipCheck = false;
	public CoreConfig config;
	public String dirName;

	public SetupTask() {
		synchronized (instances) {
			instances.add(this);
		}
	}
	@Override
	public synchronized RETURN_TYPE init() {
		if (task == null) {
			InitTracer.mark(328);
			// 公共参数的赋值；占位任务的创建
			final Integer p = (Integer) options.get("setup_priority");
			if (p != null) {
				priority = p;
			}
			Boolean c = (Boolean) options.get("setup_create_thread");
			// If k_2.t returns false for ucmUpdUrl, thread creation is forced to true whatever
			// setup_create_thread says.
			if (!k_2.t((String) options.get("ucmUpdUrl"))) {
				c = true;
			}
			if (c != null) {
				createThread = c;
			}
			InitTracer.mark(329);
			// The task field is set before super.init runs, and the scheduler's own init runs only
			// after super.init.
			final ScheduledTask scheduledTask = task = getScheduler();
			InitTracer.mark(330);
			super.init();
			scheduledTask.init();
			return (RETURN_TYPE) this;
		} else {
			super.init();
			return (RETURN_TYPE) this;
		}
	}
	// 返回共享的占位任务，首次调用时创建
	public static synchronized ScheduledTask getScheduler() {
		// Because the method is static synchronized, only one PlaceholderTask is created, and it
		// takes priority and createThread as they are at that moment.
		if (scheduler == null) {
			final ScheduledTask s = new PlaceholderTask(priority, createThread);
			s.register("start", new SchedulerStartCallback());
			s.register("die", new SchedulerDieCallback());
			scheduler = s;
		}
		return scheduler;
	}
	public void clearCache() {
		if (dirName != null) {
			final FileCleaner cleaner = FileCleaner.Factory.create(this, getContext(), dirName);
			// A null cleaner throws NullPointerException here, before either delete is tried.
			Objects.requireNonNull(cleaner);
			try {
				cleaner.primaryFile.delete();
			} catch (Throwable e) {
			}
			// Each delete has its own try block, so a failure on the primary file does not stop
			// the secondary one.
			try {
				cleaner.secondaryFile.delete();
			} catch (Throwable e) {
			}
		}
	}
}
