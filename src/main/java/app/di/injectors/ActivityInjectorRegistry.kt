package app.di.injectors

import dagger.android.AndroidInjector
import dagger.android.support.DaggerApplication
import dagger.android.DaggerApplication_MembersInjector
import dagger.android.DispatchingAndroidInjector_Factory
import javax.inject.Provider

/**
 * The application injector: gives the application a dispatching injector over the given injector
 * factories, keyed by the class they inject (null: none bound).
 */
class ActivityInjectorRegistry(
    private val factories: Map<Class<*>, Provider<AndroidInjector.Factory<*>>>?
) : AndroidInjector<DaggerApplication> {
    override fun inject(instance: DaggerApplication) {
        DaggerApplication_MembersInjector.injectAndroidInjector(
            instance,
            DispatchingAndroidInjector_Factory.newInstance(factories ?: emptyMap(), emptyMap())
        )
    }
}
