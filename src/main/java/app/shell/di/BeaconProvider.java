package app.shell.di;

import i.a.a_2;

public class BeaconProvider implements a_2 {
    public final ActivityInjectorRegistry component;

    public BeaconProvider(ActivityInjectorRegistry component) {
        this.component = component;
    }

    @Override
    public Object get() {
        // New factory on every call, bound to this registry.
        return this.component.new BeaconFactory(null);
    }
}
