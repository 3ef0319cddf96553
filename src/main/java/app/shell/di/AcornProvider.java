package app.shell.di;

import i.a.a_2;

/**
 * Each call to get builds a new factory, so nothing is cached here.
 */
public class AcornProvider implements a_2 {
    public final ActivityInjectorRegistry component;

    public AcornProvider(ActivityInjectorRegistry component) {
        this.component = component;
    }

    @Override
    public Object get() {
        // Factory is an inner class of the registry and takes a null argument.
        return this.component.new AcornFactory(null);
    }
}
