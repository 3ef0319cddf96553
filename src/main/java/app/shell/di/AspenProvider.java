/*
 * javax.inject Provider whose get() creates a new AspenFactory bound to the held
 * ActivityInjectorRegistry, passing null to its constructor.
 */
package app.shell.di;

import javax.inject.Provider;

public class AspenProvider implements Provider {
    public final ActivityInjectorRegistry component;

    public AspenProvider(ActivityInjectorRegistry component) {
        this.component = component;
    }

    @Override
    public Object get() {
        return this.component.new AspenFactory(null);
    }
}
