// Stand-in for obfuscated internals of the Amap pickup-spot SDK (package com.amap.api.col.apush),
// which no public repository serves; only the members the app calls. Plain stand-in, not the SDK.
package com.amap.api.col.apush;

/** Thread-pool settings: thread name, core and maximum size. */
public class pq {
    String name = "pool";
    int core = 1;
    int max = 1;

    /** Builder: new a_2().a(name).a(core).b(max).b().a().c() */
    public static class a_2 {
        private final pq config = new pq();

        public a_2 a(String name) {
            config.name = name;
            return this;
        }

        public a_2 a(int core) {
            config.core = core;
            return this;
        }

        public a_2 b(int max) {
            config.max = max;
            return this;
        }

        public a_2 b() {
            return this;
        }

        public a_2 a() {
            return this;
        }

        public pq c() {
            return config;
        }
    }
}
