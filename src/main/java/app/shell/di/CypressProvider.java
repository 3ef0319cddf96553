package app.shell.di;

import i.a.a_2;

public class CypressProvider implements a_2 {
    public final ActivityInjectorRegistry component;

    public CypressProvider(ActivityInjectorRegistry component) {
        this.component = component;
    }

    @Override
    public Object get() {
        // New factory on every call, bound to this registry.
        return this.component.new CypressFactory(null);
    }
}
