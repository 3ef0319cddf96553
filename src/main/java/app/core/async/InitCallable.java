package app.core.async;

import java.util.concurrent.Callable;

import app.core.sdk.SdkRuntime;

/**
 * Makes sure the SDK runtime instance exists.
 */
public final class InitCallable implements Callable<Object> {

    @Override
    public final Object call() throws Exception {
        SdkRuntime.getInstance();
        return null;
    }
}
