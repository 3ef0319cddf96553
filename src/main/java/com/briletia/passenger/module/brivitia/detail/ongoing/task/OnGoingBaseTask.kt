/*
 * Defines the shared state and the operations each ongoing-order task must provide. bindDelegate
 * copies the order detail, order id and map provider from a DalraVanDelegate, so it should run
 * before subclasses read them. Subclasses then implement callback attachment, data and car-type
 * requests, and address formatting. Lifecycle hooks only forward to the defaults, and release does
 * nothing unless overridden.
 */
package com.briletia.passenger.module.brivitia.detail.ongoing.task

import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.OnLifecycleEvent

import com.briletia.passenger.baselib.data.entity.CarTypeListResp
import com.briletia.passenger.module.brivitia.data.ExpressOrderDetailEntity
import com.briletia.passenger.module.brivitia.detail.base.DalraVanDelegate
import com.briletia.passenger.module.order.ISctxMapProvider
import com.briletia.passenger.service.entity.AddressEntity

import app.net.callback.NetCallback
import app.ui.lifecycle.LifecycleCallbacks
import app.ongoing.express.callback.ExpressActionListener
import app.dalravan.callback.DalraVanChangeTripFragment

import java.util.HashMap

abstract class OnGoingBaseTask : LifecycleCallbacks {
    /**
     * Open so subclasses can override it; reading never returns null, since a null is replaced by
     * an empty ExpressOrderDetailEntity on first read.
     */
    open var orderDetail: ExpressOrderDetailEntity? = null
        get() {
            if (field == null) {
                field = ExpressOrderDetailEntity()
            }
            return field
        }
        internal set

    var routePlanUuid: String? = null
        private set

    var mapProvider: ISctxMapProvider? = null
        private set


    /**
     * The delegate's orderUuid is stored as routePlanUuid. Overrides that skip super leave
     * routePlanUuid and mapProvider null, while orderDetail still reads as an empty entity.
     */
    open fun bindDelegate(delegate: DalraVanDelegate) {
        this.orderDetail = delegate.orderDetail
        this.routePlanUuid = delegate.orderUuid
        this.mapProvider = delegate.mapProvider
    }

    abstract fun attachCallback(changeTripCallback: ExpressActionListener?)

    abstract fun fetchData(
        requestMap: HashMap<String, Any>?,
        url: String?,
        method: DalraVanChangeTripFragment?
    )

    abstract fun formatAddress(address: AddressEntity): String?

    abstract fun fetchCarTypes(
        requestMap: HashMap<String, Any>?,
        url: String?,
        callback: NetCallback<CarTypeListResp>?
    )

    /**
     * Hook for subclasses; the base holds nothing that needs freeing.
     */
    open fun release() {
    }

    @OnLifecycleEvent(Lifecycle.Event.ON_CREATE)
    override fun onCreate(owner: LifecycleOwner) {
        super.onCreate(owner)
    }

    @OnLifecycleEvent(Lifecycle.Event.ON_DESTROY)
    override fun onDestroy(owner: LifecycleOwner) {
        super.onDestroy(owner)
    }

    @OnLifecycleEvent(Lifecycle.Event.ON_PAUSE)
    override fun onPause(owner: LifecycleOwner) {
        super.onPause(owner)
    }

    @OnLifecycleEvent(Lifecycle.Event.ON_RESUME)
    override fun onResume(owner: LifecycleOwner) {
        super.onResume(owner)
    }

    @OnLifecycleEvent(Lifecycle.Event.ON_START)
    override fun onStart(owner: LifecycleOwner) {
        super.onStart(owner)
    }

    @OnLifecycleEvent(Lifecycle.Event.ON_STOP)
    override fun onStop(owner: LifecycleOwner) {
        super.onStop(owner)
    }
}
