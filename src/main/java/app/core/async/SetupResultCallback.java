/*
 * Handles the SetupResult reported to an SdkSetupTask. If the result has no config, it reports
 * error 4001 to the task. Otherwise it applies the config to the task, schedules a
 * ConfigApplyCallback on the setup scheduler, and sets the init state to 5.
 */
package app.core.async;

import android.webkit.ValueCallback;

import com.uc.webview.export.internal.setup.UCSetupException;

public final class SetupResultCallback implements ValueCallback
{
    public final SdkSetupTask task;

    public SetupResultCallback(SdkSetupTask sdkSetupTask)
    {
        task = sdkSetupTask;
    }

    @Override
    public final void onReceiveValue(Object value)
    {
        SetupResult result = (SetupResult)value;
        final CoreConfig config = result.config;
        // A reported success without a config means no core was loaded, so the task fails and the
        // state is left unchanged.
        if (config == null)
        {
            task.onError(new UCSetupException(4001, String.format("Task [%s] report success but no loaded UCM.", new Object[] {
                result.getClass().getName()
            })));
            return;
        }
        SdkSetupTask.applyLoadConfig(task, config);
        // Any Throwable from building or scheduling the task is only printed, and the state is
        // still set to 5 afterwards.
        try
        {
            ConfigApplyCallback applyCallback = new ConfigApplyCallback(this, result, config);
            Integer id = 0;
            Boolean flag = Boolean.TRUE;
            ScheduledTask scheduledTask = new ScheduledTask<>(id, flag);
            scheduledTask.action = applyCallback;
            scheduledTask.executor = SetupTask.getScheduler();
            scheduledTask.schedule();
        }
        catch (Throwable e)
        {
            e.printStackTrace();
        }
        InitParams.setState(5);
    }
}
