/*
 * Handles the events of the common and history address list on the destination selection screen,
 * passing the real work to SelectDestFragmentV2, its state controller and its presenter. Every
 * handler first checks the shared PendingRequestHolder.GuardState callback. Every handler then
 * does nothing beyond a log line while the fragment is in single airport input mode. A click
 * checks the POI through the map router service, an action on row 0 or 1 applies or edits the home
 * or company address, an expose event on a history item runs a history database job on Rx, and
 * hiding search opens map point selection. The sensor source on the state controller changes only
 * when the focused index type is 0.
 */
package app.passenger.address.select

import app.passenger.core.module.sensor.address.AddressSensorHelper
import app.address.storage.db.HistoryDaoProvider
import android.text.TextUtils
import f.j.init.AppContext
import app.log.logDefault
import app.order.util.ActivityNavigator
import app.util.CommonHelper
import app.util2.IoThrottleTransformer
import app.util2.RxTransformers
import com.alibaba.android.arouter.launcher.ARouter
import com.briletia.passenger.base.entity.AddressSource
import com.briletia.passenger.base.entity.SensorAddressEntity
import com.briletia.passenger.module.commonaddress.CommonAddressActivity
import com.briletia.passenger.module.view.HistorySerchAddressListView
import com.briletia.passenger.router.IMapArouterService
import com.briletia.passenger.service.entity.AddressEntity
import com.briletia.passenger.service.entity.AddressType
import guard.PendingRequestHolder
import io.reactivex.Observable

/**
 * Keeps no state of its own: everything it reads or changes lives on the fragment, its state
 * controller, its presenter or the static GuardState.
 */
class CommonAddressListener(private val fragment: SelectDestFragmentV2) : HistorySerchAddressListView.OnAddressItemClickListener {
    override fun onItemClick(position: Int, entity: AddressEntity?, isHistory: Boolean) {
        // When a GuardState callback is registered and INITIAL_FLAG is one of the listed strings,
        // supportAccountCross is called with arrayOf(1). Otherwise the callback is set to null
        // under GuardState.lock, so later checks in the same handler find nothing to call.
        PendingRequestHolder.GuardState.callback?.let {
            if (PendingRequestHolder.GuardState.INITIAL_FLAG in setOf("0", "1", "2", "3", "4")) it.supportAccountCross(
                arrayOf(1)
            ) else synchronized(PendingRequestHolder.GuardState.lock) { PendingRequestHolder.GuardState.callback = null }
        }
        // In single airport input mode the click is only logged: no POI check and no click report
        // happen.
        if (SelectDestFragmentV2.isSingleAirportInput(this.fragment)) {
            logDefault(
                "SelectDestFragmentV2",
                "UserClick -> commonAddressClick -> ignore, air port input."
            )
        } else {
            PendingRequestHolder.GuardState.callback?.let {
                if (PendingRequestHolder.GuardState.INITIAL_FLAG in setOf("0", "1", "2", "3", "4")) it.supportAccountCross(
                    arrayOf(1)
                ) else synchronized(PendingRequestHolder.GuardState.lock) { PendingRequestHolder.GuardState.callback = null }
            }
            PendingRequestHolder.GuardState.callback?.let {
                if (PendingRequestHolder.GuardState.INITIAL_FLAG in setOf("0", "1", "2", "3", "4")) it.supportAccountCross(
                    arrayOf(1)
                ) else synchronized(PendingRequestHolder.GuardState.lock) { PendingRequestHolder.GuardState.callback = null }
            }
            logDefault(
                "SelectDestFragmentV2",
                "UserClick -> clickCommonAddress -> position: " + position + ", isHistory: " + isHistory + ", address: " + entity
            )
            // ARouter returns the registered IMapArouterService implementation, and its result is
            // used with no null check.
            val mapService = ARouter.getInstance().navigation(IMapArouterService::class.java)
            // entity!! throws a NullPointerException if the list passes a null entity. The POI
            // check's outcome goes to SaveAddressCallback, which gets both the fragment and the
            // entity, so this method never sees it.
            mapService.checkPoiAvailable(entity!!.cityCode, entity.latlng, SaveAddressCallback(this.fragment, entity))
            // The click is reported with its position and history flag whatever the POI check
            // later decides.
            SelectDestFragmentV2.getStateController(this.fragment).reportClick(position, entity, isHistory)
        }
    }

    override fun onItemAction(position: Int, entity: AddressEntity?) {
        PendingRequestHolder.GuardState.callback?.let {
            if (PendingRequestHolder.GuardState.INITIAL_FLAG in setOf("0", "1", "2", "3", "4")) it.supportAccountCross(
                arrayOf(1)
            ) else synchronized(PendingRequestHolder.GuardState.lock) { PendingRequestHolder.GuardState.callback = null }
        }
        if (SelectDestFragmentV2.isSingleAirportInput(this.fragment)) {
            logDefault(
                "SelectDestFragmentV2",
                "UserClick -> customAddressClick -> ignore, air port input."
            )
        } else {
            PendingRequestHolder.GuardState.callback?.let {
                if (PendingRequestHolder.GuardState.INITIAL_FLAG in setOf("0", "1", "2", "3", "4")) it.supportAccountCross(
                    arrayOf(1)
                ) else synchronized(PendingRequestHolder.GuardState.lock) { PendingRequestHolder.GuardState.callback = null }
            }
            CommonHelper.appendAddressAndLog(
                entity,
                StringBuilder("UserClick -> clickCustomAddress -> position: " + position + ", address: "),
                "SelectDestFragmentV2"
            )
            // Position 0 is home and position 1 is company. An entity with a non-empty
            // addressTitle is applied at once, otherwise CommonAddressActivity opens with request
            // code 109 to set it; for example position 1 with a null entity starts it with
            // AddressType.COMPANY.
            if (position == 0) {
                if (entity != null && !TextUtils.isEmpty(entity.addressTitle)) {
                    this.fragment.setDestOrPointAddress(entity)
                } else {
                    CommonAddressActivity.startIntent(
                        this.fragment,
                        AddressType.HOME,
                        109
                    )
                }
            } else if (position == 1) {
                if (entity != null && !TextUtils.isEmpty(entity.addressTitle)) {
                    this.fragment.setDestOrPointAddress(entity)
                } else {
                    CommonAddressActivity.startIntent(
                        this.fragment,
                        AddressType.COMPANY,
                        109
                    )
                }
            } else {
                // Any other position is only logged, but the tracking block below still runs for
                // it.
                CommonHelper.logConcat("clickCustomAddress -> UnKnown position: ", position, "SelectDestFragmentV2")
            }

            val stateController = SelectDestFragmentV2.getStateController(this.fragment)
            // The address type from the fragment's config picks the last argument of the tracking
            // call: 3 for ADDRESS_PASS, 2 for any other type.
            val addressType = SelectDestFragmentV2.getAddressConfig(this.fragment).addressType
            PendingRequestHolder.GuardState.callback?.let {
                if (PendingRequestHolder.GuardState.INITIAL_FLAG in setOf("0", "1", "2", "3", "4")) it.supportAccountCross(
                    arrayOf(1)
                ) else synchronized(PendingRequestHolder.GuardState.lock) { PendingRequestHolder.GuardState.callback = null }
            }
            // Tracking and the sensor source happen only when the focused index type is 0.
            // Position 0 sends the first event code, and any other position, including unknown
            // ones, sends the second.
            if (stateController.destInput.getFocusedIndexType() == 0) {
                if (addressType == AddressType.ADDRESS_PASS) {
                    AddressSensorHelper.trackCommonAddressClick(
                        entity,
                        if (position == 0) "0199.005.001.009" else "0199.005.001.010",
                        3
                    )
                } else {
                    AddressSensorHelper.trackCommonAddressClick(
                        entity,
                        if (position == 0) "0199.005.001.009" else "0199.005.001.010",
                        2
                    )
                }
                PendingRequestHolder.GuardState.callback?.let {
                    if (PendingRequestHolder.GuardState.INITIAL_FLAG in setOf("0", "1", "2", "3", "4")) it.supportAccountCross(
                        arrayOf(1)
                    ) else synchronized(PendingRequestHolder.GuardState.lock) { PendingRequestHolder.GuardState.callback = null }
                }
                // Only positions 0 and 1 replace sensorEntity, so an unknown position leaves the
                // previous source in place.
                if (position == 0) {
                    stateController.sensorEntity = SensorAddressEntity(AddressSource.HOME)
                } else if (position == 1) {
                    stateController.sensorEntity = SensorAddressEntity(AddressSource.COMPANY)
                }
            }

        }
    }

    override fun onItemExpose(position: Int, entity: AddressEntity?, isHistory: Boolean) {
        PendingRequestHolder.GuardState.callback?.let {
            if (PendingRequestHolder.GuardState.INITIAL_FLAG in setOf("0", "1", "2", "3", "4")) it.supportAccountCross(
                arrayOf(1)
            ) else synchronized(PendingRequestHolder.GuardState.lock) { PendingRequestHolder.GuardState.callback = null }
        }
        // As with the other handlers, airport input mode stops everything after this log line.
        if (SelectDestFragmentV2.isSingleAirportInput(this.fragment)) {
            logDefault(
                "SelectDestFragmentV2",
                "UserClick -> commonItemDeleteClick -> ignore, air port input."
            )
        } else {
            logDefault(
                "SelectDestFragmentV2",
                "UserClick -> commonItemDeleteClick -> position: " + position + ", isHistory: " + isHistory + ", address: " + entity
            )
            // Items that are not from history are only logged, with no database work.
            if (isHistory) {
                val presenter = this.fragment.presenter
                PendingRequestHolder.GuardState.callback?.let {
                    if (PendingRequestHolder.GuardState.INITIAL_FLAG in setOf("0", "1", "2", "3", "4")) it.supportAccountCross(
                        arrayOf(1)
                    ) else synchronized(PendingRequestHolder.GuardState.lock) { PendingRequestHolder.GuardState.callback = null }
                }
                val historyDao = HistoryDaoProvider.getHistoryDao(AppContext.getApplication())
                val disposables = presenter.disposables
                // entity!! throws if the list passes a null entity. SaveHistorySubscriber is the
                // subscribe action, given the history DAO obtained from the application context.
                val observable = Observable.create(SaveHistorySubscriber(historyDao, entity!!))
                RxTransformers.observableTransformer<Any>()
                // Adding the subscription to the presenter's disposables ties its lifetime to the
                // presenter. DeleteHistoryConsumer receives the position and entity for the
                // result. Errors go to ErrorLogConsumer, so a failed job is logged and not
                // rethrown by RxJava as a missing onError handler.
                disposables.add(
                    observable.compose(RxTransformers.observableTransformer())
                        .subscribe(DeleteHistoryConsumer(presenter, position, entity), ErrorLogConsumer)
                )
            }
        }
    }

    override fun onSearchHide() {
        PendingRequestHolder.GuardState.callback?.let {
            if (PendingRequestHolder.GuardState.INITIAL_FLAG in setOf("0", "1", "2", "3", "4")) it.supportAccountCross(
                arrayOf(1)
            ) else synchronized(PendingRequestHolder.GuardState.lock) { PendingRequestHolder.GuardState.callback = null }
        }
        PendingRequestHolder.GuardState.callback?.let {
            if (PendingRequestHolder.GuardState.INITIAL_FLAG in setOf("0", "1", "2", "3", "4")) it.supportAccountCross(
                arrayOf(1)
            ) else synchronized(PendingRequestHolder.GuardState.lock) { PendingRequestHolder.GuardState.callback = null }
        }
        // When the activity is gone, nothing happens at all, not even the airport-mode log.
        if (!this.fragment.isActivityGone()) {
            if (SelectDestFragmentV2.isSingleAirportInput(this.fragment)) {
                logDefault(
                    "SelectDestFragmentV2",
                    "UserClick -> toMapSelectClick -> ignore, air port input."
                )
            } else {
                // With no focused address, the input view's default address is used instead.
                var focusedAddress = SelectDestFragmentV2.getDestInputView(this.fragment).getFocusedAddress()
                if (focusedAddress == null) {
                    focusedAddress = SelectDestFragmentV2.getDestInputView(this.fragment).getDefaultAddressEntity()
                }

                CommonHelper.appendAddressAndLog(focusedAddress, StringBuilder("UserClick -> toMapSelectClick -> "), "SelectDestFragmentV2")
                this.fragment.startMapPointAddress(focusedAddress)
                val stateController = SelectDestFragmentV2.getStateController(this.fragment)
                PendingRequestHolder.GuardState.callback?.let {
                    if (PendingRequestHolder.GuardState.INITIAL_FLAG in setOf("0", "1", "2", "3", "4")) it.supportAccountCross(
                        arrayOf(1)
                    ) else synchronized(PendingRequestHolder.GuardState.lock) { PendingRequestHolder.GuardState.callback = null }
                }
                // The map source is recorded only when the focused index type is 0, as in
                // onItemAction.
                if (stateController.destInput.getFocusedIndexType() == 0) {
                    stateController.sensorEntity = SensorAddressEntity(AddressSource.MAP)
                }

            }
        }
    }
}
