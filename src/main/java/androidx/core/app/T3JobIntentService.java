package androidx.core.app;

/**
 * The app's base for its JobIntentService work (LaunchService); it lives in androidx.core.app
 * beside JobIntentService. Subclasses implement onHandleWork.
 */
public abstract class T3JobIntentService extends JobIntentService {
}
