/*
 * Static handlers, one per lifecycle event from create to destroy. Each handler takes a
 * LifecycleCallbacks object and a LifecycleOwner.
 */
package app.ui.lifecycle;

import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleOwner;
import androidx.lifecycle.OnLifecycleEvent;

/**
 * @Description: 生命周期回调
 */
public final class LifecycleObserverHelper {

    /**
     * The OnLifecycleEvent annotations pair each handler with the same event that the matching
     * LifecycleCallbacks default method uses.
     */
    @OnLifecycleEvent(Lifecycle.Event.ON_CREATE)
    public static void handleCreate(LifecycleCallbacks callbacks, LifecycleOwner lifecycleOwner) {
    }

    @OnLifecycleEvent(Lifecycle.Event.ON_START)
    public static void handleStart(LifecycleCallbacks callbacks, LifecycleOwner lifecycleOwner) {
    }

    @OnLifecycleEvent(Lifecycle.Event.ON_RESUME)
    public static void handleResume(LifecycleCallbacks callbacks, LifecycleOwner lifecycleOwner) {
    }

    @OnLifecycleEvent(Lifecycle.Event.ON_PAUSE)
    public static void handlePause(LifecycleCallbacks callbacks, LifecycleOwner lifecycleOwner) {
    }

    @OnLifecycleEvent(Lifecycle.Event.ON_STOP)
    public static void handleStop(LifecycleCallbacks callbacks, LifecycleOwner lifecycleOwner) {
    }

    @OnLifecycleEvent(Lifecycle.Event.ON_DESTROY)
    public static void handleDestroy(LifecycleCallbacks callbacks, LifecycleOwner lifecycleOwner) {
    }

}
