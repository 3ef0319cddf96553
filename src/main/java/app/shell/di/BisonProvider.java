package app.shell.di;

import i.a.a_2;

public class BisonProvider implements a_2 {
    public final ActivityInjectorRegistry intObj;

    public BisonProvider(ActivityInjectorRegistry intObj) {
        this.intObj = intObj;
    }

    @Override
    public Object get() {
        // New factory on every call, bound to this registry.
        return this.intObj.new BisonFactory(null);
    }
}
