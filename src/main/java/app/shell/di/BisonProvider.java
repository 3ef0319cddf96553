/*
 * javax.inject Provider whose get() creates a new BisonFactory bound to the held
 * ActivityInjectorRegistry, passing null to its constructor.
 */
package app.shell.di;

import javax.inject.Provider;

public class BisonProvider implements Provider {
    public final ActivityInjectorRegistry intObj;

    public BisonProvider(ActivityInjectorRegistry intObj) {
        this.intObj = intObj;
    }

    @Override
    public Object get() {
        return this.intObj.new BisonFactory(null);
    }
}
