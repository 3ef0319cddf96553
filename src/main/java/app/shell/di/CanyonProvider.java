package app.shell.di;

import i.a.a_2;

public class CanyonProvider implements a_2 {
    public final ActivityInjectorRegistry component;

    public CanyonProvider(ActivityInjectorRegistry component) {
        this.component = component;
    }

    @Override
    public Object get() {
        // New factory on every call, bound to this registry.
        return this.component.new CanyonFactory(null);
    }
}
