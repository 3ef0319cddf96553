/*
 * Drives ChangeAddressFragment through an injected AddressManager. Every resume subscribes to the
 * repository's address list, and selectAddress builds an AddressDeleter observable for the chosen
 * entity's uuid, running AddressRefreshConsumer on the repository after each emission. Both chains
 * pass through RxTransformers.observableTransformer() and hand results and errors to listener
 * objects built with this presenter, which is how data reaches the view. All subscriptions go into
 * one CompositeDisposable that is emptied only in onDestroy, so that container owns every stream
 * started here.
 */
package com.briletia.passenger.module.useraddress

import androidx.lifecycle.LifecycleOwner
import app.address.json.AddressDeleter
import app.address.json.AddressManager
import app.address.json.AddressRefreshConsumer
import app.address.json.TaggedObservable
import app.address.select.AuthenticationPickListener
import app.address.select.ChangeAddressFragment
import app.address.select.CloseClickListener
import app.address.select.DialogKeyListener
import app.address.select.HomeCompanyAddressConsumer
import app.util2.IoThrottleTransformer
import app.util2.RxTransformers
import com.briletia.passenger.base.mvp.BasePresenter
import com.briletia.passenger.service.entity.AddressEntity
import io.reactivex.disposables.CompositeDisposable
import javax.inject.Inject
import guard.GuardState

/**
 * Built by the javax.inject graph, which supplies the view and the repository; the view goes to
 * BasePresenter and the repository is kept in addressRepository.
 */
class T3ChangeAddressPresenter @Inject constructor(view: ChangeAddressFragment,
                                                   addressRepository: AddressManager):BasePresenter<ChangeAddressFragment>(view) {

    @JvmField
    val disposables:CompositeDisposable = CompositeDisposable()
    @JvmField
    var addressRepository: AddressManager = addressRepository

    fun selectAddress(entity: AddressEntity) {
        // Probe check: report for known modes, otherwise drop the probe
        if (GuardState.probe != null) {
            when (GuardState.mode) {
                "0", "1", "2", "3", "4" -> GuardState.probe!!.report(arrayOf(1))
                else -> synchronized(GuardState.lock) { GuardState.probe = null }
            }
        }
        val uuid = entity.uuid
        if (GuardState.probe != null) {
            when (GuardState.mode) {
                "0", "1", "2", "3", "4" -> GuardState.probe!!.report(arrayOf(1))
                else -> synchronized(GuardState.lock) { GuardState.probe = null }
            }
        }
        // doOnNext runs the refresh consumer before HomeCompanyAddressConsumer sees each value,
        // and the selected entity is handed to that consumer.
        val observable = TaggedObservable(AddressDeleter(addressRepository, uuid))
            .doOnNext(AddressRefreshConsumer(addressRepository))
        IoThrottleTransformer
        disposables.add(
            observable
            .compose(RxTransformers.observableTransformer())
                .subscribe(
                    HomeCompanyAddressConsumer(this, entity),
                    CloseClickListener(this)
                )
        )
    }

    override fun onResume(owner: LifecycleOwner) {
        if (GuardState.probe != null) {
            when (GuardState.mode) {
                "0", "1", "2", "3", "4" -> GuardState.probe!!.report(arrayOf(1))
                else -> synchronized(GuardState.lock) { GuardState.probe = null }
            }
        }
        super.onResume(owner)
        // Each resume adds another subscription to the same container, so earlier ones stay alive
        // until onDestroy clears them.
        val observable = addressRepository.getAddresses()
        IoThrottleTransformer
        disposables.add(
            observable
            .compose(RxTransformers.observableTransformer())
            .subscribe(
                AuthenticationPickListener(this),
                DialogKeyListener(this)
            )
        )
    }

    override fun onDestroy(owner: LifecycleOwner) {
        if (GuardState.probe != null) {
            when (GuardState.mode) {
                "0", "1", "2", "3", "4" -> GuardState.probe!!.report(arrayOf(1))
                else -> synchronized(GuardState.lock) { GuardState.probe = null }
            }
        }
        super.onDestroy(owner)
        // clear() disposes every held subscription but leaves the container usable, unlike
        // dispose().
        disposables.clear()
    }
}
