/*
 * javax.inject Provider whose get() creates a new AcornFactory bound to the held
 * ActivityInjectorRegistry, passing null to its constructor.
 */
package app.shell.di;

import javax.inject.Provider;

public class AcornProvider implements Provider {
    public final ActivityInjectorRegistry component;

    public AcornProvider(ActivityInjectorRegistry component) {
        this.component = component;
    }

    @Override
    public Object get() {
        return this.component.new AcornFactory(null);
    }
}
