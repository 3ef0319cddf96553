package app.shell.di;

import i.a.a_2;

public class CoralProvider implements a_2 {
    public final ActivityInjectorRegistry component;

    public CoralProvider(ActivityInjectorRegistry component) {
        this.component = component;
    }

    @Override
    public Object get() {
        // New factory on every call, bound to this registry.
        return this.component.new CoralFactory(null);
    }
}
