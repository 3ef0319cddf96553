/*
 * Empty class that a javax.inject injector can build through its annotated constructor.
 */
package app.express.evaluate;

import javax.inject.Inject;

public class InjectableHelper {

    @Inject
    public InjectableHelper() {
    }

}
