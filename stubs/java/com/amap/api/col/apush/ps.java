// Stand-in for obfuscated internals of the Amap pickup-spot SDK (package com.amap.api.col.apush),
// which no public repository serves; only the members the app calls. Plain stand-in, not the SDK.
package com.amap.api.col.apush;

import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;

/** The SDK thread pool. */
public class ps {
    private final ThreadPoolExecutor executor;

    private ps(pq config) {
        executor = new ThreadPoolExecutor(config.core, Math.max(config.core, config.max), 30, TimeUnit.SECONDS,
                new LinkedBlockingQueue<Runnable>(), r -> new Thread(r, config.name));
    }

    public static ps a(pq config) {
        return new ps(config);
    }

    public void b(pt task) {
        executor.execute(task);
    }

    public void e() {
        executor.shutdownNow();
    }
}
