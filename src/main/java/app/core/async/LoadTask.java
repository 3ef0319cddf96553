/*
 * Loads kernel library files: run either loads the single file already set on the task or collects
 * candidate files from the options map and loads them all, with tracer marks around the work.
 * createStep wraps each file in a CheckStep. The step's isPrepared queues version and old-kernel
 * checks, and its prepare queues so and pak verification depending on bits of VERIFY_POLICY, all
 * sharing one callback observer. injectFunc calls a supplied invoker by name and turns a false
 * result or an exception into a UCSetupException with code 4031.
 */
package app.core.async;

import android.content.Context;
import android.webkit.ValueCallback;

import com.uc.webview.export.internal.setup.UCSetupException;
import com.uc.webview.export.internal.setup.ae;
import com.uc.webview.export.internal.utility.k_2;

import java.io.File;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.ConcurrentHashMap;

import app.core.engine.shell.bridge.SdkSettings;
import app.core.engine.shell.runtime.monitor.trace.InitTracer;

/**
 * 说明：<p/>
 * 加载任务：
 * 1、构造检查步骤
 * 2、加载内核文件
 */
public final class LoadTask extends BaseLoadTask {
	@Override
	public final BaseTaskManager createStep(LibraryFile file) {
		return new CheckStep(this, file);
	}
	// 根据最终的文件信息进行so加载
	@Override
	public final void run() {
		InitTracer.mark(279);
		// The single-file path needs both InitParams to report ready and a file to be set; if
		// either is missing, the files are found from the options instead.
		if (InitParams.isReady() && libraryFile != null) {
			loadFile(libraryFile);
		} else {
			final Context ctx = (Context) options.get("CONTEXT");
			final List<LibraryFile> files = extractLoadFiles(ctx, options);
			loadFiles(files);
		}
		InitTracer.mark(280);
	}
	private static List<LibraryFile> extractLoadFiles(Context ctx, ConcurrentHashMap<String, Object> options) {
		List<LibraryFile> files;
		// Locking on the k_2 class object keeps file discovery from running at the same time as
		// other code that locks on that class.
		synchronized (k_2.class) {
			final List<LibraryFile> found = new ArrayList<LibraryFile>();
			files = found;
			InitTracer.mark(283);
			final String so = (String) options.get("soFilePath");
			if (!k_2.t(so)) {
				final LibraryFile file = k_2.b(ctx, null, so, (String) options.get("resFilePath"), null);
				if (file != null) {
					found.add(file);
				}
			}
			final String dir = (String) options.get("ucmKrlDir");
			if (!k_2.t(dir)) {
				// The list returned by the directory scan replaces the list, so whether the
				// soFilePath entry is still in it depends on what k_2.k returns.
				files = k_2.k(ctx, new File(dir), files);
			}
			InitTracer.mark(284);
		}
		return files;
	}
	/**
	 * 检查步骤：版本、旧内核、so 与 pak 校验
	 */
	public final class CheckStep extends BaseTaskManager {
		/**
		 * One observer per step is passed both inside each wrapped request and as the separate
		 * callback to submit.
		 */
		public final ValueCallback<Object> callback = new LoadRunnerObserver(this);

		public CheckStep(KernelSetupTask owner, LibraryFile libraryFile) {
			super(owner, libraryFile);
		}
		@Override
		public final boolean isPrepared() {
			InitTracer.mark(298);
			final Context ctx = (Context) listener.options.get("CONTEXT");
			/* check version */
			final boolean sdkSetup = k_2.A((Boolean) options.get("sdk_setup"));
			// The version check is queued only when the sdk_setup result is false; the old-kernel
			// check is always queued and gets the negation of that result.
			if (!sdkSetup) {
				submit(1, ae.b_2.CHECK_VERSION, ae.b().new a_2<>(new VersionCheckCallback(this, ctx), callback), callback);
			}
			/* old kernel */
			submit(1, ae.b_2.CHECK_OLD_KERNEL, ae.b().new a_2<>(new OldKernelCheckCallback(this, ctx, !sdkSetup), callback), callback);
			InitTracer.mark(299);
			// Returns true every time, after the checks are only queued and not finished.
			return true;
		}
		@Override
		public final void prepare() {
			InitTracer.mark(300);
			final Context ctx = (Context) listener.options.get("CONTEXT");
			final Integer policy = (Integer) listener.options.get("VERIFY_POLICY");
			InitTracer.mark(302);
			InitTracer.mark(303);
			/* 校验 so */
			if (policy != null && ((policy & 8) != 0)) {
				submit(1, ae.b_2.CHECK_SO, ae.b().new a_2<>(new SoCheckCallback(this, ctx, policy), callback), callback);
			}
			InitTracer.mark(304);
			/* 校验 pak */
			if (policy != null && ((policy & 0x20) != 0)) {
				submit(1, ae.b_2.CHECK_PAK, ae.b().new a_2<>(new PakCheckCallback(this, ctx, policy), callback), callback);
			}
			InitTracer.mark(301);
		}
	}
	@Override
	public final void injectFunc(String name, Object value) {
		if (k_2.t(name) || value == null) {
			return;
		}
		try {
			// The value must be a SdkSettings.Invoker; a wrong type or a null result raises an
			// exception here, which is rethrown as code 4031.
			if (!(Boolean) ((SdkSettings.Invoker) value).call(name)) {
				throw new UCSetupException(4031, "inject failed.");
			}
		} catch (Exception e) {
			throw new UCSetupException(4031, e);
		}
	}
}
