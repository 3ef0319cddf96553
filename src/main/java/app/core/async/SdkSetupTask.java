/*
 * Sets up the SDK core from the options map this task carries. run() copies selected options into
 * process-wide settings once per process, decides on hardware acceleration from the AC option or a
 * GL probe, and then builds the first load task according to which path options are present. That
 * task may be replaced by an update task or joined by share-core and fault-tolerance tasks. Every
 * task goes through startTask and configureTask, which give it this object's options and
 * callbacks. Tasks that are set aside are pushed onto the static taskStack, and callers reach the
 * shared object through getInstance.
 */
package app.core.async;

import android.content.Context;
import android.opengl.GLES10;
import android.os.SystemClock;
import android.util.Pair;
import android.webkit.ValueCallback;

import com.uc.webview.export.cyclone.UCCyclone;
import com.uc.webview.export.internal.setup.UCSetupException;
import com.uc.webview.export.internal.utility.h_2;
import com.uc.webview.export.internal.utility.k_2;

import app.core.CoreManager;
import app.stat.api.StatPropertySink;
import app.stat.api.WaStat;
import app.core.trace.timing.StartupTrace;
import app.core.util.PlayerSettings;
import app.core.util.SdkLog;
import app.sdk.SdkLoader;
import app.sdk.SdkLogger;
import app.settings.SdkSettings;
import app.task.AsyncTaskBase;
import app.task.ErrorCodes;
import shared.text.StringHelper;

import java.io.File;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Stack;
import java.util.concurrent.Callable;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.atomic.AtomicBoolean;

import javax.microedition.khronos.egl.EGL10;
import javax.microedition.khronos.egl.EGLConfig;
import javax.microedition.khronos.egl.EGLContext;
import javax.microedition.khronos.egl.EGLDisplay;
import javax.microedition.khronos.egl.EGLSurface;

/**
 * Extends AsyncTaskBase: its options map is the input to setup, and run() is the entry point that
 * builds the first task in the chain and calls init() on it.
 */
public class SdkSetupTask extends AsyncTaskBase {

    public SdkLoader sdkLoader;
    /**
     * Taken from the CONTEXT option in run(). It is later passed to the h_2 checks and to k_2.c
     * when the update root is looked up, so those steps depend on run() having set it.
     */
    public Context context;
    // Cache.
    public LoadTask thickTask = null;
    public UCSetupException setupException;

    // Tasks.
    public SetupTask pendingTask;
    /**
     * Holds the DecompressSetupTask when first_use_sw is set. In that case a CoreInitTask is
     * started in its place, so this task is configured but run() does not call init() on it.
     */
    public SetupResult firstUseTask;
    /**
     * Assigned only in addUpdateTask. run() checks it for null to decide whether setup may
     * continue with an empty load task when no path option was given.
     */
    public SetupResult updateTask;
    public SetupResult extraTask;
    public List<BaseLoadTask> taskList;

    // Callbacks.
    public ValueCallback<SetupResult> setupCallback;
    /**
     * Created in run() before any task is configured. addUpdateTask uses a fresh forwarder if it
     * is still null when called.
     */
    public ValueCallback<SetupResult> statCallback;
    /**
     * resultCallback and exceptionCallback are installed on every task through configureTask as
     * its "success" and "exception" options.
     */
    public final ValueCallback<SetupResult> resultCallback = new SetupResultCallback(this);
    public final ValueCallback<SetupResult> exceptionCallback = new ExceptionHandlerCallback(this);
    /**
     * Static, so it is shared by every SdkSetupTask in the process. It holds tasks that an update
     * task or fault-tolerance step set aside, and gets a null entry when k_2.A holds for
     * SYSTEM_WEBVIEW.
     */
    public static Stack<SetupTask> taskStack = new Stack<>();
    /**
     * Attached as "crash_repeat" only by startTask, and only when the task is given a directory
     * name.
     */
    public final ValueCallback<SetupResult> crashRepeatCallback = new CrashRepeatCallback(this);
    public final ValueCallback<SetupResult> shareCoreCallback = new ShareCoreCallback(this);
    public final ValueCallback<SetupResult> switchCallback = new SwitchCallback(this);

    /**
     * Guards the lazy creation of thickTask in getSharedTask.
     */
    public Object lock = new Object();
    public static SdkSetupTask instance;

    /**
     * Synchronized, so at most one instance is created. The trace marks around the constructor
     * record how long creating it takes during startup.
     */
    public static synchronized SdkSetupTask getInstance() {
        if (instance == null) {
            StartupTrace.mark(327);
            instance = new SdkSetupTask();
            StartupTrace.mark(331);
        }
        return instance;
    }

    /**
     * Stores the config both on the task and in the static SetupTask.cachedConfig. applyLoadPolicy
     * reads the static copy, so this must run first. The loadType is also published to
     * CoreManager. Each set flag records its own stat key; for example, a share-core config with
     * okStatFlag set records two stats.
     */
    public static void applyLoadConfig(SdkSetupTask task, CoreConfig config) {
        task.config = config;
        SetupTask.cachedConfig = config;
        CoreManager.loadType = config.loadType;
        SdkLog.debug("SdkSetupTask", "initLoadUcm sLoadType: " + CoreManager.loadType + ", isShareCore:" + config.isShareCore);
        if (config.isShareCore) {
            WaStat.WaStatFacade.recordStat("csc_sdss");
        }

        if (config.okStatFlag) {
            WaStat.WaStatFacade.recordStat("csc_okss");
        }

        if (config.fkStatFlag) {
            WaStat.WaStatFacade.recordStat("csc_fkss");
        }

    }

    /**
     * Starts a FaultToleranceTask only when k_2.t does not hold for at least one of the two backup
     * settings. When started, that task is pushed onto taskStack, and the given result gets a
     * delay-search callback so it can defer its core-file search.
     */
    public final void addFaultToleranceTask(SetupResult result) {
        WaStat.WaStatFacade.recordStat("csc_ftt");
        String backupKrlDir = SdkSettings.getString("sc_bakkrldir");
        String backupZipFile = SdkSettings.getString("sc_bakzipfp");
        FaultToleranceTask faultTask;
        // If k_2.t holds for both backup settings, nothing is started and the given result is left
        // unchanged.
        if (k_2.t(backupKrlDir) && k_2.t(backupZipFile)) {
            faultTask = null;
        } else {
            faultTask = new FaultToleranceTask();
            startTask(faultTask, "ShareCoreFaultToleranceTask");
        }

        if (faultTask != null) {
            taskStack.push(faultTask);
            result.setOption("e_delay_search_core_file", new DelaySearchCallback(this));
        }

    }

    /**
     * Builds the update task. It does not go through configureTask: its owner is the scheduler and
     * it copies this object's options directly. The zip options are removed, so the update task
     * does not inherit a decompress source. sdk_setup and chkMultiCore are forced to true, and the
     * stat, switch, download and progress callbacks are wired in. An optional checker is stored
     * under dlChecker.
     */
    public final void addUpdateTask(String updateUrl, Callable<Boolean> checker) {
        SetupController controller = new SetupController();
        controller.owner = SetupTask.getScheduler();
        controller.setOptions(options);
        SetupResult task = (SetupResult) controller;
        task.options.remove("ucmZipDir");
        task.options.remove("ucmZipFile");
        Boolean enabled = Boolean.TRUE;
        if (enabled == null) {
            task.options.remove("sdk_setup");
        } else {
            task.options.put("sdk_setup", enabled);
        }

        if (enabled == null) {
            task.options.remove("chkMultiCore");
        } else {
            task.options.put("chkMultiCore", enabled);
        }

        ValueCallback<SetupResult> callback = statCallback;
        // setOption returns the task, so the chain can be cast back and stored in updateTask and
        // the local variable at once.
        SetupResult update = updateTask = (SetupResult) task
                .setOption("stat", callback == null ? new ScheduledTask.Forwarder<>() : callback)
                .setOption("switch", switchCallback)
                .setOption("downloadException", new DownloadExceptionCallback(this))
                .setOption("downloadFileDelete", new DownloadFileDeleteCallback(this, updateUrl))
                .setOption("updateProgress", new UpdateProgressCallback(this));
        if (checker != null) {
            update.options.put("dlChecker", checker);
        }

        // The URL is stored under ucmUpdUrl only when k_2.t does not hold for it. Otherwise the
        // option copied from this object's options stays as it is.
        if (!k_2.t(updateUrl)) {
            ScheduledTask scheduledTask = updateTask;
            if (updateUrl == null) {
                scheduledTask.options.remove("ucmUpdUrl");
            } else {
                scheduledTask.options.put("ucmUpdUrl", updateUrl);
            }
        }

        // Share-core events go to the update task only when the stored load policy equals
        // sc_lshco, which is the same test run() uses to create the share-core sdcard task.
        if ("sc_lshco".equals(SdkSettings.getString("sc_ldpl"))) {
            updateTask.setOption("shareCoreEvt", shareCoreCallback);
        }

    }

    /**
     * Returns the one LoadTask kept per SdkSetupTask, created on the first call inside the lock
     * with a second null check. run() uses it on the thick path when h_2.m holds.
     */
    public final LoadTask getSharedTask() {
        if (thickTask == null) {
            synchronized (lock) {
                if (thickTask == null) {
                    thickTask = new LoadTask();
                }
            }
        }
        return thickTask;
    }

    /**
     * Gives a task its owner, a copy of this object's options, and the callbacks. setup, load,
     * init and switch all go to setupCallback. The callback fields are read when this method is
     * called, so it must be called after run() has assigned setupCallback and statCallback, or
     * nulls are installed.
     */
    public final SetupResult configureTask(SetupResult task) {
        task.owner = this;
        task.setOptions(options);
        task.setOption("setup", setupCallback).setOption("load", setupCallback).setOption("init", setupCallback)
                .setOption("switch", setupCallback).setOption("stat", statCallback)
                .setOption("success", resultCallback).setOption("exception", exceptionCallback);
        return task;
    }

    /**
     * Records a stat, then starts the share-core sdcard task under a fixed label instead of a
     * directory. scst_flag is set after startTask, because startTask only strips path options and
     * leaves this flag in place.
     */
    public final SetupResult createShareCoreSdcardTask() {
        WaStat.WaStatFacade.recordStat("csc_nsct");
        ShareCoreSdcardTask sdcardTask = new ShareCoreSdcardTask();
        this.startTask(sdcardTask, "ShareCoreSdcardSetupTask");
        Boolean flag = Boolean.TRUE;
        if (flag == null) {
            sdcardTask.options.remove("scst_flag");
        } else {
            sdcardTask.options.put("scst_flag", flag);
        }

        return sdcardTask;
    }

    /**
     * Three separate try blocks, so a failure in one step does not skip the others. k_2.G is
     * called on the core directory unless loadMode is 2. The load policy is then set for the
     * cached core id. Finally, the share-core host is published to the stat sink when k_2.t does
     * not hold for it.
     */
    public final void applyLoadPolicy() {
        try {
            CoreConfig config = SetupTask.cachedConfig;
            if (config.loadMode != 2) {
                k_2.G(config.coreDir);
            }
        } catch (Throwable e) {
            e.printStackTrace();
        }

        try {
            CoreManager.setLoadPolicy(SetupTask.cachedConfig.coreId, (String) this.options.get("loadPolicy"));
            ValueCallback<Pair<String, HashMap<String, String>>> loadCallback = CoreManager.loadCallback;
        } catch (Throwable e) {
            e.printStackTrace();
        }

        try {
            String host = (String) this.options.get("load_share_core_host");
            if (!k_2.t(host)) {
                try {
                    StatPropertySink sink = CoreManager.getStatSink();
                    if (sink != null) {
                        sink.putString("LoadShareCoreHost", host);
                    }
                } catch (Throwable e) {
                    e.printStackTrace();
                }
            }
        } catch (Throwable e) {
            e.printStackTrace();
        }
    }

    /**
     * The order matters. Global settings are applied once per process, then the stat callback is
     * wrapped and the options are copied into InitParams. Acceleration is decided next, then the
     * start policy. Last, either a CoreInitTask or a file-based load chain is built and started
     * with init().
     */
    @Override
    public void run() {
        StartupTrace.mark(5);
        sdkLoader = new SdkLoader();
        // ucmZipDir is removed and sdk_setup forced to true in this object's options before any
        // task copies them.
        this.options.remove("ucmZipDir");
        Boolean enabled = Boolean.TRUE;
        if (enabled == null) {
            this.options.remove("sdk_setup");
        } else {
            this.options.put("sdk_setup", enabled);
        }

        SdkLog.debug("UCSetupTask", "setupGlobalOnce");
        StartupTrace.mark(292);
        // Global settings are applied only once per process.
        if (!SetupTask.skipCheck) {
            // The flag is set before any copying, so a second run() in the same process skips this
            // whole block even if this one throws part way through.
            SetupTask.skipCheck = true;
            Context applicationContext = this.getContext().getApplicationContext();
            String dirSuffix = (String) this.options.get("PRIVATE_DATA_DIRECTORY_SUFFIX");
            // The suffix setting falls back to "0" when k_2.t holds for the option.
            SdkSettings.setValue("process_private_data_dir_suffix", k_2.t(dirSuffix) ? "0" : dirSuffix);
            Boolean internationalEnv = k_2.e(this.options, "sdk_international_env");
            if (internationalEnv != null) {
                SdkSettings.setValue("sdk_international_env", internationalEnv);
            }

            Integer webviewPolicy = (Integer) this.options.get("WEBVIEW_POLICY");
            // With no WEBVIEW_POLICY option the setting becomes 1.
            SdkSettings.setValue("WEBVIEW_POLICY", webviewPolicy != null ? webviewPolicy.intValue() : 1);
            Boolean sdkSetup = k_2.e(this.options, "sdk_setup");
            if (sdkSetup != null) {
                SdkSettings.setValue("sdk_setup", sdkSetup);
            }

            Boolean multiCoreType = k_2.e(this.options, "MULTI_CORE_TYPE");
            if (multiCoreType != null) {
                SdkSettings.setValue("MULTI_CORE_TYPE", multiCoreType);
            }

            Boolean accelerated = k_2.e(this.options, "AC");
            if (accelerated != null) {
                // AC and VIDEO_AC are stored as 1 or 0 rather than as Boolean; for example,
                // AC=true is stored as 1.
                SdkSettings.setValue("AC", accelerated.booleanValue() ? 1 : 0);
            }

            Boolean videoAccelerated = k_2.e(this.options, "VIDEO_AC");
            if (videoAccelerated != null) {
                SdkSettings.setValue("VIDEO_AC", videoAccelerated.booleanValue() ? 1 : 0);
            }

            Boolean grantAllBuilds = k_2.e(this.options, "grant_all_builds");
            // One fixed package name always gets grant_all_builds. Other apps get it only when the
            // option is true. The setting is written only when granted, and always as true.
            boolean grantAll = "com.ucsdk.cts".equals(applicationContext.getPackageName()) ? true : grantAllBuilds != null ? grantAllBuilds.booleanValue() : false;
            if (grantAll) {
                SdkSettings.setValue("grant_all_builds", enabled);
            }

            Integer connectTimeout = (Integer) this.options.get("conn_to");
            if (connectTimeout != null) {
                SdkSettings.setValue("conn_to", connectTimeout);
            }

            Integer readTimeout = (Integer) this.options.get("read_to");
            if (readTimeout != null) {
                SdkSettings.setValue("read_to", readTimeout);
            }

            Boolean exactOld = k_2.e(this.options, "exact_old");
            if (exactOld != null) {
                SdkSettings.setValue("exact_old", exactOld);
            }

            Boolean exactMod = k_2.e(this.options, "exact_mod");
            if (exactMod != null) {
                SdkSettings.setValue("exact_mod", exactMod);
            }

            Integer waitFallback = (Integer) this.options.get("wait_fallback_sys");
            if (waitFallback != null) {
                SdkSettings.setValue("wait_fallback_sys", waitFallback);
            }

            Object playerRoot = this.options.get("ucPlayerRoot");
            if (playerRoot != null) {
                SdkSettings.setValue("ucPlayerRoot", playerRoot.toString());
            }

            Object player = this.options.get("ucPlayer");
            // With no ucPlayer option the setting defaults to true.
            if (player == null) {
                SdkSettings.setValue("ucPlayer", enabled);
            } else {
                SdkSettings.setValue("ucPlayer", player);
            }

            Integer multiProcess = (Integer) this.options.get("webview_multi_process");
            // The multi-process, fallback-timeout and GPU-process settings default to 0, and
            // service speedup defaults to false when absent.
            SdkSettings.setValue("webview_multi_process", multiProcess != null ? multiProcess.intValue() : 0);
            Integer fallbackTimeout = (Integer) this.options.get("webview_multi_process_fallback_timeout");
            SdkSettings.setValue("webview_multi_process_fallback_timeout", fallbackTimeout != null ? fallbackTimeout.intValue() : 0);
            Object serviceSpeedup = this.options.get("webview_multi_process_enable_service_speedup");
            SdkSettings.setValue("webview_multi_process_enable_service_speedup", serviceSpeedup == null ? Boolean.FALSE : serviceSpeedup);
            SdkSettings.setValue("ucm_multi_process_enable_seccomp", k_2.B(this.options.get("ucm_multi_process_enable_seccomp")));
            Integer gpuProcessMode = (Integer) this.options.get("gpu_process_mode");
            SdkSettings.setValue("gpu_process_mode", gpuProcessMode != null ? gpuProcessMode.intValue() : 0);
            // A missing startup_policy is filled into the options, not the settings, with 16. It
            // is copied to InitParams.setupPolicy further down, so on a first run with no option
            // the policy ends up 16.
            if ((Integer) this.options.get("startup_policy") == null) {
                this.options.put("startup_policy", 16);
            }

            Long appStartTime = (Long) this.options.get("app_st_t");
            if (appStartTime != null) {
                // Stores the time between the caller's app start and now. For example,
                // app_st_t=1000 with elapsedRealtime 4500 stores 3500, so the option must be on
                // the elapsedRealtime clock.
                SdkSettings.setValue("st_el_b_uc_and_app", SystemClock.elapsedRealtime() - appStartTime);
            }

            Integer appStartOpportunity = (Integer) this.options.get("app_st_o");
            SdkSettings.setValue("app_st_o", appStartOpportunity == null ? 0 : appStartOpportunity.intValue());
            if (!k_2.t(this.getInitType())) {
                SdkSettings.setValue("bo_init_type", this.getInitType());
            }

            // Wall-clock time is taken around the log configuration, and the result is recorded as
            // trace duration 226.
            long logConfigStart = System.currentTimeMillis();
            SystemClock.currentThreadTimeMillis();
            // The log config is used only when printing is not already on and the option is an
            // array of exactly five entries. The first entry is passed as the enable flag together
            // with the whole array.
            if (!SdkLog.printEnabled && this.options.get("log_conf") != null) {
                Object[] logConfig = (Object[]) this.options.get("log_conf");
                SdkLog.debug("UCSetupTask", "setPrintLogBaseOnConfig " + logConfig);
                if (logConfig != null && logConfig.length == 5) {
                    SdkLog.configurePrintLog((Boolean) logConfig[0], logConfig);
                }
            }

            // Copies the final print flag into UCCyclone.c, whether or not the log config changed
            // it.
            UCCyclone.c = SdkLog.printEnabled;
            StartupTrace.recordDuration(226, System.currentTimeMillis() - logConfigStart);
            // The dump of effective settings happens only when SdkLogger.create returns a logger.
            // Values are read back from the settings stores, so they show what was stored,
            // including defaults.
            SdkLogger logger = SdkLogger.create("d", "UCSetupTask");
            if (logger != null) {
                // Dump the effective global settings.
                Object[] logConfig = (Object[]) this.options.get("log_conf");
                logger.log(true, null, new StringBuilder("setupGlobalOnce: log_conf=")
                        .append(logConfig == null ? "null" : Arrays.toString(logConfig)).toString());
                logger.log(true, null, StringHelper.appendValue("process_private_data_dir_suffix",
                        new StringBuilder("setupGlobalOnce: PRIVATE_DATA_DIRECTORY_SUFFIX=")));
                logger.log(true, null, StringHelper.appendValue("sdk_international_env",
                        new StringBuilder("setupGlobalOnce: sdk_international_env=")));
                logger.log(true, null, StringHelper.appendValue("WEBVIEW_POLICY", new StringBuilder("setupGlobalOnce: WEBVIEW_POLICY=")));
                logger.log(true, null, "setupGlobalOnce: sdk_setup=" + PlayerSettings.getInstance().getValue("sdk_setup"));
                logger.log(true, null, "setupGlobalOnce: MULTI_CORE_TYPE=" + PlayerSettings.getInstance().getValue("MULTI_CORE_TYPE"));
                logger.log(true, null, StringHelper.appendValue("AC", new StringBuilder("setupGlobalOnce: AC=")));
                logger.log(true, null, StringHelper.appendValue("VIDEO_AC", new StringBuilder("setupGlobalOnce: VIDEO_AC=")));
                logger.log(true, null, "setupGlobalOnce: grant_all_builds=" + PlayerSettings.getInstance().getValue("grant_all_builds"));
                logger.log(true, null, StringHelper.appendValue("conn_to", new StringBuilder("setupGlobalOnce: conn_to=")));
                logger.log(true, null, StringHelper.appendValue("read_to", new StringBuilder("setupGlobalOnce: read_to=")));
                logger.log(true, null, "setupGlobalOnce: exact_old=" + PlayerSettings.getInstance().getValue("exact_old"));
                logger.log(true, null, "setupGlobalOnce: exact_mod=" + PlayerSettings.getInstance().getValue("exact_mod"));
                logger.log(true, null, StringHelper.appendValue("wait_fallback_sys", new StringBuilder("setupGlobalOnce: wait_fallback_sys=")));
                logger.log(true, null, StringHelper.appendValue("ucPlayerRoot", new StringBuilder("setupGlobalOnce: ucPlayerRoot=")));
                logger.log(true, null, "setupGlobalOnce: ucPlayer=" + PlayerSettings.getInstance().getValue("ucPlayer"));
                logger.log(true, null, StringHelper.appendValue("webview_multi_process",
                        new StringBuilder("setupGlobalOnce: webview_multi_process=")));
                logger.log(true, null, StringHelper.appendValue("webview_multi_process_fallback_timeout",
                        new StringBuilder("setupGlobalOnce: webview_multi_process_fallback_timeout=")));
                logger.log(true, null, "setupGlobalOnce: webview_multi_process_enable_service_speedup="
                        + PlayerSettings.getInstance().getValue("webview_multi_process_enable_service_speedup"));
                logger.log(true, null, "setupGlobalOnce: ucm_multi_process_enable_seccomp="
                        + PlayerSettings.getInstance().getValue("ucm_multi_process_enable_seccomp"));
                logger.log(true, null, StringHelper.appendValue("gpu_process_mode", new StringBuilder("setupGlobalOnce: gpu_process_mode=")));
                logger.log(true, null, "setupGlobalOnce: ucbs version:3.21.0.176_0");
                logger.log(true, null, "setupGlobalOnce: preheat init type: " + this.getInitType());
                logger.log(true, null, "setupGlobalOnce: appStartupOpportunity: " + SdkSettings.getValue("app_st_o"));
                logger.log(true, null, "setupGlobalOnce: appStartupTime: " + SdkSettings.getValue("st_el_b_uc_and_app"));
            }

            StartupTrace.mark(293);
        }

        // The existing stat callback is wrapped in a StatBatcher, which is given the previous
        // callback. statPair and the "stat" mark are set right after it.
        ValueCallback<AsyncTaskBase> previousStatCallback = this.getCallback("stat");
        this.setOption("stat", new StatBatcher(this, previousStatCallback));
        this.statPair = new Pair<>("sdk_stp", null);
        this.mark("stat");
        // When k_2.A holds for SYSTEM_WEBVIEW, a null entry is pushed onto taskStack.
        if (k_2.A(k_2.e(this.options, "SYSTEM_WEBVIEW"))) {
            taskStack.push(null);
        }

        StartupTrace.mark(287);
        this.context = (Context) this.options.get("CONTEXT");
        // Both callbacks must exist before any configureTask call below, because configureTask
        // copies them into each task.
        this.setupCallback = new StatRequest.ResultForwarder<>();
        this.statCallback = new ScheduledTask.Forwarder<>();
        ConcurrentHashMap<String, Object> setupOptions = this.options;
        Context previousContext = InitParams.context;
        ConcurrentHashMap<Integer, Pair<Long, Long>> traceRecords = StartupTrace.records;
        long initStart = System.currentTimeMillis();
        // putAll merges into the static InitParams.params. Keys from an earlier run that this
        // run's options lack stay in place.
        InitParams.params.putAll(setupOptions);
        InitParams.context = (Context) InitParams.params.get("CONTEXT");
        // useSdkSetup is the negation of k_2.A on the sdk_setup value, which run() has just forced
        // to true in this object's options.
        InitParams.useSdkSetup = !k_2.A((Boolean) InitParams.params.get("sdk_setup"));
        Boolean accelOption = k_2.e(setupOptions, "AC");
        AtomicBoolean initialized = CoreInitializer.initialized;
        boolean hardwareAccel;
        boolean thickSdk;
        // An explicit AC option decides hardware acceleration directly. Only when it is absent is
        // the GL probe run.
        if (accelOption == null) {
            int defaultCode = ErrorCodes.defaultCode;
            // Hardware acceleration is used when GL_OES_EGL_image_external is available.
            boolean accelSupported;
            try {
                EGL10 egl = (EGL10) EGLContext.getEGL();
                new String("");
                String extensions = null;
                boolean emulator = false;
                boolean contextReady = true;
                // If a GL context is already current on this thread, its extension string is read
                // directly. Otherwise a temporary display, pbuffer surface and context are created
                // just to read it.
                if (egl.eglGetCurrentContext() != EGL10.EGL_NO_CONTEXT) {
                    extensions = GLES10.glGetString(7939);
                } else {
                    EGLDisplay display = egl.eglGetDisplay(EGL10.EGL_DEFAULT_DISPLAY);
                    egl.eglInitialize(display, null);
                    int[] configAttribs = new int[]{12339, 1, 12352, 4, 12344};
                    int[] configCount = new int[1];
                    EGLConfig[] configs = new EGLConfig[1];
                    egl.eglChooseConfig(display, configAttribs, configs, 1, configCount);
                    // The probe requires exactly one matching config. Any other count marks the
                    // context as not ready and skips surface creation.
                    if (configCount[0] != 1) {
                        SdkLog.warn("Utils", "eglChooseConfig failed");
                        contextReady = false;
                    } else {
                        int[] surfaceAttribs = new int[]{12375, 1, 12374, 1, 12344};
                        EGLConfig config = configs[0];
                        EGLSurface surface = egl.eglCreatePbufferSurface(display, config, surfaceAttribs);
                        if (EGL10.EGL_NO_SURFACE == surface) {
                            SdkLog.warn("Utils", "eglCreatePbufferSurface failed");
                            contextReady = false;
                        } else {
                            int[] contextAttribs = new int[]{12440, 2, 12344};
                            EGLContext eglContext = egl.eglCreateContext(display, configs[0], EGL10.EGL_NO_CONTEXT, contextAttribs);
                            egl.eglMakeCurrent(display, surface, surface, eglContext);
                            extensions = GLES10.glGetString(7939);
                            String vendor = GLES10.glGetString(7936);
                            String renderer = GLES10.glGetString(7937);
                            if (vendor != null && vendor.toLowerCase().contains("google") && renderer != null
                                    && renderer.toLowerCase().contains("emulator")) {
                                // The emulator counts as supported and keeps the context current.
                                emulator = true;
                            } else {
                                // On devices other than the emulator, the temporary context,
                                // surface and display are released after reading the strings, so
                                // the thread is left with no context current.
                                EGLSurface noSurface = EGL10.EGL_NO_SURFACE;
                                egl.eglMakeCurrent(display, noSurface, noSurface, EGL10.EGL_NO_CONTEXT);
                                egl.eglDestroyContext(display, eglContext);
                                egl.eglDestroySurface(display, surface);
                                egl.eglTerminate(display);
                            }
                        }
                    }
                }

                // The order of checks is emulator first, then setup failure, then a search of the
                // extension string. Any exception during the probe also means no acceleration.
                if (emulator) {
                    accelSupported = true;
                } else if (!contextReady) {
                    accelSupported = false;
                } else if (extensions != null && extensions.contains("GL_OES_EGL_image_external")) {
                    accelSupported = true;
                } else {
                    SdkLog.info("Utils", "don't support GL_OES_EGL_image_external");
                    accelSupported = false;
                }
            } catch (Exception e) {
                e.printStackTrace();
                accelSupported = false;
            }

            hardwareAccel = accelSupported;
            thickSdk = false;
        } else {
            hardwareAccel = accelOption;
            thickSdk = false;
        }

        InitParams.hardwareAccel = hardwareAccel;
        // A startup_policy from the merged params overrides the current policy. Without one, the
        // previous InitParams.setupPolicy is kept.
        Integer startupPolicy = (Integer) InitParams.params.get("startup_policy");
        if (startupPolicy != null) {
            InitParams.setupPolicy = startupPolicy;
        }

        // A policy of 0 is replaced by 128. On a first run a missing option was already filled
        // with 16, so 0 arrives here only when the caller passed 0.
        if (InitParams.setupPolicy == 0) {
            InitParams.setupPolicy = 128;
        }

        StartupTrace.recordValue(15, String.valueOf(InitParams.setupPolicy));
        StartupTrace.recordDuration(310, System.currentTimeMillis() - initStart);
        SdkLog.info("SetupController", "initSdkSetup sSetupPolicy:" + InitParams.setupPolicy + ", sUseSdkSetup:" + InitParams.useSdkSetup + ", sIsHardwareAccleration:" + InitParams.hardwareAccel);
        // When k_2.A does not hold for SYSTEM_WEBVIEW, only a CoreInitTask is configured and
        // started, and no file-based load task is built.
        if (!k_2.A(k_2.e(this.options, "SYSTEM_WEBVIEW"))) {
            CoreInitTask initTask = new CoreInitTask();
            this.configureTask(initTask);
            initTask.init();

        } else {
            ConcurrentHashMap<String, Object> currentOptions = this.options;
            Boolean thickIntegration;
            // THICK_INTEGRATION sets the k_2.d state only while that state is NOT_INITED. In every
            // other case the thick decision comes from k_2.M().
            if (k_2.d == k_2.a_2.NOT_INITED && currentOptions != null && (thickIntegration = (Boolean) currentOptions.get("THICK_INTEGRATION")) != null) {
                boolean enableThick = k_2.r(thickIntegration);
                k_2.a_2 thickState;
                synchronized (k_2.d) {
                    if (enableThick) {
                        thickState = k_2.a_2.ENABLE;
                    } else {
                        thickState = k_2.a_2.DISABLE;
                    }

                    k_2.d = thickState;
                }

                if (thickState == k_2.a_2.ENABLE) {
                    thickSdk = true;
                }
            } else {
                thickSdk = k_2.M();
            }

            if (thickSdk) {
                SdkLog.info("SdkSetupTask", "isThickSDK");
                StartupTrace.mark(314);
                String krlDir = (String) this.options.get("ucmKrlDir");
                String soFilePath = (String) this.options.get("soFilePath");
                String resFilePath = (String) this.options.get("resFilePath");
                String zipFile = (String) this.options.get("ucmZipFile");
                String loadDir;
                // The load directory is ucmKrlDir, unless k_2.t holds for it, in which case
                // soFilePath is used.
                if (k_2.t(krlDir)) {
                    loadDir = soFilePath;
                } else {
                    loadDir = krlDir;
                }

                SetupResult task;
                // The first task is chosen by priority: the shared task when h_2.m holds, then the
                // load directory, then the zip file. If none applies, the task is null.
                if (h_2.m(this.context, this.options)) {
                    String shareCoreDir = h_2.b.e;
                    StartupTrace.mark(509);
                    task = this.getSharedTask();
                    this.startTask(task, shareCoreDir);
                    StartupTrace.mark(510);
                    // The shared task is named after h_2.b.e and gets h_2.b as its loadInfo. Trace
                    // value 500 is set to "1" to record that this branch was taken.
                    task.loadInfo = h_2.b;
                    StartupTrace.recordValue(500, "1");
                } else if (!k_2.t(loadDir)) {
                    LoadTask loadTask = new LoadTask();
                    // startTask strips every path option, so the paths this LoadTask needs are put
                    // back afterwards. Putting them in before startTask would lose them.
                    this.startTask(loadTask, FileCleaner.normalizePath(loadDir));
                    if (soFilePath == null) {
                        loadTask.options.remove("soFilePath");
                    } else {
                        loadTask.options.put("soFilePath", soFilePath);
                    }

                    if (resFilePath == null) {
                        loadTask.options.remove("resFilePath");
                    } else {
                        loadTask.options.put("resFilePath", resFilePath);
                    }

                    if (krlDir == null) {
                        loadTask.options.remove("ucmKrlDir");
                    } else {
                        loadTask.options.put("ucmKrlDir", krlDir);
                    }

                    task = loadTask;
                } else if (!k_2.t(zipFile)) {
                    task = new DecompressSetupTask();
                    this.startTask(task, zipFile);
                    if (zipFile == null) {
                        task.options.remove("ucmZipFile");
                    } else {
                        task.options.put("ucmZipFile", zipFile);
                    }

                    // With first_use_sw, the decompress task is kept in firstUseTask and a
                    // CoreInitTask becomes the task that is started.
                    if (k_2.r((Boolean) this.options.get("first_use_sw"))) {
                        this.firstUseTask = task;
                        task = new CoreInitTask();
                        this.configureTask(task);
                    }
                } else {
                    task = null;
                }

                // When h_2.k holds, the URL hash must match an entry in the update directory. A
                // task returned by tryUpdateTask replaces the current one, which is then on
                // taskStack.
                if (h_2.k(this.context, this.options)) {
                    SetupResult update = this.tryUpdateTask(task, true);
                    if (update != null) {
                        task = update;
                    }
                }

                StartupTrace.mark(315);
                if (task != null) {
                    StartupTrace.mark(291);
                    task.init();
                } else {
                    // With no task, setup can only continue if tryUpdateTask created an
                    // updateTask. Otherwise it fails with code 3017.
                    if (this.updateTask == null) {
                        throw new UCSetupException(3017, "At least 1 of OPTION_SO_FILE_PATH |OPTION_UCM_KRL_DIR |OPTION_UCM_UPD_URL  should be given.");
                    }

                    StartupTrace.mark(291);
                    // The empty LoadTask gets an empty name. Whether it receives cleaner and crash
                    // callbacks depends on k_2.t for "".
                    LoadTask emptyTask = new LoadTask();
                    this.startTask(emptyTask, "");
                    emptyTask.init();

                }

                ValueCallback<Pair<String, HashMap<String, String>>> loadCallback = CoreManager.loadCallback;
            } else {
                // Dex path priority: shared core when h_2.m holds, then dexFilePath, zip file,
                // ucmLibDir, ucmKrlDir and ucmCfgFile. The first one present wins, and if none is,
                // the task is null.
                StartupTrace.mark(288);
                StartupTrace.mark(141);
                WaStat.WaStatFacade.recordStat("csc_ndft");
                String dexFilePath = (String) this.options.get("dexFilePath");
                SetupResult task;
                if (h_2.m(this.context, this.options)) {
                    task = new DexLoadTask();
                    // The assignment inside the argument stores h_2.b as loadInfo before startTask
                    // runs. The task name is h_2.b.i.second.
                    this.startTask(task, (task.loadInfo = h_2.b).i.second);
                    StartupTrace.recordValue(500, "1");
                } else if (!k_2.t(dexFilePath)) {
                    task = new DexLoadTask();
                    this.startTask(task, dexFilePath);
                    // As on the thick path, each path option is re-added after startTask has
                    // removed it.
                    if (dexFilePath == null) {
                        task.options.remove("dexFilePath");
                    } else {
                        task.options.put("dexFilePath", dexFilePath);
                    }

                    Object soFilePath = this.options.get("soFilePath");
                    if (soFilePath == null) {
                        task.options.remove("soFilePath");
                    } else {
                        task.options.put("soFilePath", soFilePath);
                    }

                    Object resFilePath = this.options.get("resFilePath");
                    if (resFilePath == null) {
                        task.options.remove("resFilePath");
                    } else {
                        task.options.put("resFilePath", resFilePath);
                    }
                } else {
                    String zipFile = (String) this.options.get("ucmZipFile");
                    if (!k_2.t(zipFile)) {
                        task = new DecompressSetupTask();
                        this.startTask(task, zipFile);
                        if (zipFile == null) {
                            task.options.remove("ucmZipFile");
                        } else {
                            task.options.put("ucmZipFile", zipFile);
                        }

                        if (k_2.r((Boolean) this.options.get("first_use_sw"))) {
                            this.firstUseTask = task;
                            task = new CoreInitTask();
                            this.configureTask(task);
                        }
                    } else {
                        String libDir = (String) this.options.get("ucmLibDir");
                        if (!k_2.t(libDir)) {
                            this.options.get("forbid_repair");
                            task = new DexLoadTask();
                            this.startTask(task, libDir);
                            if (libDir == null) {
                                task.options.remove("ucmLibDir");
                            } else {
                                task.options.put("ucmLibDir", libDir);
                            }
                        } else {
                            String krlDir = (String) this.options.get("ucmKrlDir");
                            if (!k_2.t(krlDir)) {
                                task = new DexLoadTask();
                                this.startTask(task, krlDir);
                                if (krlDir == null) {
                                    task.options.remove("ucmKrlDir");
                                } else {
                                    task.options.put("ucmKrlDir", krlDir);
                                }
                            } else {
                                String cfgFile = (String) this.options.get("ucmCfgFile");
                                if (!k_2.t(cfgFile)) {
                                    task = new DexLoadTask();
                                    this.startTask(task, cfgFile);
                                    if (cfgFile == null) {
                                        task.options.remove("ucmCfgFile");
                                    } else {
                                        task.options.put("ucmCfgFile", cfgFile);
                                    }
                                } else {
                                    task = null;
                                }
                            }
                        }
                    }
                }

                if (h_2.k(this.context, this.options)) {
                    // Here, whether the update directory must match the URL hash comes from the
                    // skip_old_extra_kernel option, not a fixed true.
                    SetupResult update = this.tryUpdateTask(task, k_2.r((Boolean) this.options.get("skip_old_extra_kernel")));
                    if (update != null) {
                        task = update;
                    }
                }

                StartupTrace.mark(142);
                SetupResult shareCoreTask;
                // The share-core sdcard task exists only when the stored load policy is sc_lshco.
                if ("sc_lshco".equals(SdkSettings.getString("sc_ldpl"))) {
                    shareCoreTask = this.createShareCoreSdcardTask();
                } else {
                    shareCoreTask = null;
                }

                SdkLog.debug("SdkSetupTask", "mUpdateTask: " + this.updateTask + " shareCoreTask: " + shareCoreTask);
                StartupTrace.mark(289);
                if (task != null) {
                    // With a task, an update task and a share-core task all present, fault
                    // tolerance is attached to the share-core task and that task is parked on
                    // taskStack. Only the main task is started.
                    if (this.updateTask != null && shareCoreTask != null) {
                        this.addFaultToleranceTask(shareCoreTask);
                        taskStack.push(shareCoreTask);
                    }

                    StartupTrace.mark(290);
                    task.init();
                } else if (this.updateTask != null) {
                    StartupTrace.mark(290);
                    DexLoadTask emptyTask = new DexLoadTask();
                    this.startTask(emptyTask, "");
                    emptyTask.init();
                } else {
                    // With neither a task nor an update task, the share-core task is required;
                    // otherwise code 3017 is thrown. When present, it gets fault tolerance and is
                    // started directly.
                    if (shareCoreTask == null) {
                        throw new UCSetupException(3017, "At least 1 of OPTION_DEX_FILE_PATH|OPTION_UCM_LIB_DIR|OPTION_UCM_KRL_DIR|OPTION_UCM_CFG_FILE|OPTION_UCM_UPD_URL and CD_KEY_SHARE_CORE_CLIENT_LOAD_POLICY should be given.");
                    }

                    this.addFaultToleranceTask(shareCoreTask);
                    StartupTrace.mark(290);
                    shareCoreTask.init();

                }
            }
        }

        StartupTrace.mark(6);
    }

    /**
     * Prepares a task and returns it for chaining. configureTask copies this object's options, and
     * then all seven path options are removed so each task keeps only what its caller re-adds.
     * When k_2.t does not hold for the name, the name is stored as dirName and FileCleaner
     * start/die callbacks are attached. crash_none and crash_seen are cleared, and crash_repeat is
     * set.
     */
    public final SetupResult startTask(SetupResult task, String dirName) {
        this.configureTask(task);
        task.options.remove("dexFilePath");
        task.options.remove("soFilePath");
        task.options.remove("resFilePath");
        task.options.remove("ucmZipFile");
        task.options.remove("ucmLibDir");
        task.options.remove("ucmKrlDir");
        task.options.remove("ucmCfgFile");
        if (!k_2.t(dirName)) {
            Context taskContext = this.getContext();
            FileCleaner cleaner;
            if (k_2.t(dirName)) {
                cleaner = null;
            } else {
                task.dirName = dirName;
                cleaner = FileCleaner.Factory.create(task, taskContext, dirName);
            }

            task.setOption("start", cleaner.startCallback).setOption("die", cleaner.dieCallback).setOption("crash_none", (Object) null).setOption("crash_seen", (Object) null).setOption("crash_repeat", crashRepeatCallback);
        }
        return task;
    }

    /**
     * Returns null when k_2.t holds for ucmUpdUrl. Otherwise addUpdateTask always runs first, so
     * updateTask is set even when this method returns null. A loader is made only when the update
     * root has entries. With matchUrlHash, one entry must be named UCCyclone.o(url), or null is
     * returned and the task is not pushed.
     */
    public final SetupResult tryUpdateTask(SetupResult task, boolean matchUrlHash) {
        String updateUrl = (String) this.options.get("ucmUpdUrl");
        if (k_2.t(updateUrl)) {
            return null;
        }
        this.addUpdateTask((String) this.options.get("ucmUpdUrl"), null);
        try {
            File updateRoot = k_2.c(this.context, "updates");
            if (updateRoot.list().length > 0) {
                if (matchUrlHash) {
                    String urlHash = UCCyclone.o(updateUrl);
                    String[] entries = updateRoot.list();
                    SdkLog.debug("SdkSetupTask", new StringBuilder("hashcode: ").append(urlHash).append(" list: ").append(entries).toString());
                    boolean found = false;
                    for (int index = 0; index < entries.length; index++) {
                        if (entries[index].equals(urlHash)) {
                            found = true;
                            break;
                        }
                    }
                    if (!found) {
                        return null;
                    }
                }
                WaStat.WaStatFacade.recordStat("csc_nupt");
                if (task != null) {
                    // The task being replaced is kept on taskStack instead of being dropped.
                    taskStack.push(task);
                }
                String absolutePath = updateRoot.getAbsolutePath();
                // The loader uses the update root itself only when hashes are not matched and
                // there is exactly one entry. For example, one entry with no hash matching uses
                // the root, while two entries use root/hash(url).
                if (matchUrlHash || updateRoot.list().length > 1) {
                    absolutePath = new File(updateRoot, UCCyclone.o(updateUrl)).getAbsolutePath();
                }
                BaseLoadTask loadTask;
                // k_2.M() decides between a LoadTask and a DexLoadTask. chkDecFinish and ucmKrlDir
                // are set after startTask, because startTask removes ucmKrlDir.
                if (k_2.M()) {
                    loadTask = new LoadTask();
                } else {
                    loadTask = new DexLoadTask();
                }
                this.startTask(loadTask, absolutePath);
                Boolean checkFinish = Boolean.TRUE;
                if (checkFinish == null) {
                    loadTask.options.remove("chkDecFinish");
                } else {
                    loadTask.options.put("chkDecFinish", checkFinish);
                }
                if (absolutePath == null) {
                    loadTask.options.remove("ucmKrlDir");
                } else {
                    loadTask.options.put("ucmKrlDir", absolutePath);
                }
                return loadTask;
            }
        } catch (Exception e) {
            // Any exception while reading the update root is logged, and null is returned, so the
            // caller keeps its original task.
            SdkLog.debug("SdkSetupTask", "UCMPackageInfo.getUpdateRoot exception: " + e);
        }
        return null;
    }
}
