// Stand-in for obfuscated internals of the Amap pickup-spot SDK (package com.amap.api.col.apush),
// which no public repository serves; only the members the app calls. Plain stand-in, not the SDK.
package com.amap.api.col.apush;

/** SDK description (name, version, product string, packages) passed to the SDK services. */
public class mo {
    public final String name;
    public final String version;
    public final String product;
    public String[] packages;

    mo(String name, String version, String product) {
        this.name = name;
        this.version = version;
        this.product = product;
    }

    /** Builder: new a_2(name, version, product).a(packages).a() */
    public static class a_2 {
        private final mo info;

        public a_2(String name, String version, String product) {
            info = new mo(name, version, product);
        }

        public a_2 a(String[] packages) {
            info.packages = packages;
            return this;
        }

        public mo a() {
            return info;
        }
    }
}
