// Stand-in for obfuscated internals of the Amap pickup-spot SDK (package com.amap.api.col.apush),
// which no public repository serves; only the members the app calls. Plain stand-in, not the SDK.
package com.amap.api.col.apush;

/** A task for the SDK thread pool. */
public abstract class pt implements Runnable {
    public abstract void runTask();

    @Override
    public void run() {
        runTask();
    }
}
