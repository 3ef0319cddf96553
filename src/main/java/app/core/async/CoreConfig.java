/*
 * Immutable holder for one core load's settings: init mode, library file, debug flag, listener,
 * core class loader, retry count, and the download-only and prefer-system-core flags. The
 * constructor copies each argument into a final field. The setup class loader argument is not
 * stored. CoreInitTask builds one with init mode 2 and every other option null, false or zero.
 */
package app.core.async;

import android.content.Context;

import com.uc.webview.export.annotations.Api;

import app.stat.api.ComponentBridge;

@Api
public class CoreConfig {
    public final int initMode;
    public final LibraryFile settings;
    public final boolean debugEnabled;
    public final ComponentBridge listener;
    public final ClassLoader coreClassLoader;
    public final int retryCount;
    public final boolean downloadOnly;
    public final boolean preferSystemCore;

    public CoreConfig(Context context, LibraryFile settings, ClassLoader setupCL,
                      ClassLoader coreCL, boolean preferSystemCore, boolean debugEnabled,
                      ComponentBridge listener, int initMode, boolean downloadOnly, int retryCount) {
        context.getApplicationContext();
        this.settings = settings;
        this.listener = listener;
        this.initMode = initMode;
        this.preferSystemCore = preferSystemCore;
        this.coreClassLoader = coreCL;
        this.debugEnabled = debugEnabled;
        this.downloadOnly = downloadOnly;
        this.retryCount = retryCount;
    }

}
