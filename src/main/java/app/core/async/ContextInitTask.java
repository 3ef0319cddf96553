/*
 * Callable that initializes the core with the shared InitParams context and returns null; its
 * constructor argument is ignored.
 */
package app.core.async;

import java.util.concurrent.Callable;

public final class ContextInitTask implements Callable<Object>
{
    public ContextInitTask(BaseLoadTask baseLoadTask)
    {
    }

    @Override
    public final
    Object call() throws Exception {
        CoreInitializer.initCore(InitParams.context);
        return null;
    }
}
