package app.shell.di;

import i.a.a_2;

public class AsterProvider implements a_2 {
    public final ActivityInjectorRegistry component;

    public AsterProvider(ActivityInjectorRegistry component) {
        this.component = component;
    }

    @Override
    public Object get() {
        // New factory on every call, bound to this registry.
        return this.component.new AsterFactory(null);
    }
}
