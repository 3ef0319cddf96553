package com.briletia.passenger.business.passenger

import androidx.lifecycle.LifecycleOwner
import app.home.HomeManager
import app.passenger.contact.ContactInfoConsumer
import app.passenger.contact.ErrorConsumer
import app.passenger.contact.PassengerConfirmFragment
import app.util2.IoThrottleTransformer
import com.alibaba.android.arouter.launcher.ARouter
import com.briletia.passenger.base.entity.AddressSelectedEntity
import com.briletia.passenger.base.mvp.BasePresenter
import com.briletia.passenger.baselib.router.IBusinessArouterService
import com.briletia.passenger.service.entity.AddressEntity
import com.briletia.passenger.service.entity.AddressType
import io.reactivex.disposables.CompositeDisposable
import javax.inject.Inject

/**
 * Presenter of the trip page of calling a car for someone else: it keeps the origin, the points
 * the order is built from, the picked ride time and the menu id the page was opened with.
 */
class PassengerContactConfirmPresenter @Inject constructor(fragment: PassengerConfirmFragment) : BasePresenter<PassengerConfirmFragment>(fragment) {

    /** The home page's address state; the origin picked here is written back to it. */
    var addressStore: HomeManager = HomeManager.getInstance()

    /** Origin first, then the via points and the destination once one is picked. */
    var addressList: ArrayList<AddressEntity> = ArrayList()

    /** The last destination pick. */
    var selectedEntity: AddressSelectedEntity? = null

    /** The picked ride time; 0 means now. */
    var lastLoadTime: Long = 0

    /** Menu id of the home entry that opened the page ("keyMenuId"). */
    var menuId: String? = null

    private var originAddress: AddressEntity? = null

    private val disposables = CompositeDisposable()

    override fun onCreate(owner: LifecycleOwner) {
        super.onCreate(owner)
        menuId = view?.activity?.intent?.getStringExtra("keyMenuId")
    }

    override fun onDestroy(owner: LifecycleOwner) {
        disposables.clear()
        super.onDestroy(owner)
    }

    /**
     * The origin set on this page, else the origin chosen on the home page, else null.
     */
    fun getSelectedAddress(): AddressEntity? {
        if (originAddress == null) {
            originAddress = addressStore.originAddressVO?.toEntity()
        }
        return originAddress
    }

    /**
     * Makes the address the origin and restarts the point list from it.
     */
    fun setAddress(addressEntity: AddressEntity) {
        // Marked as the origin, as the call page reads the point list by address type.
        addressEntity.addressType = AddressType.ORIGIN
        originAddress = addressEntity
        addressList = arrayListOf(addressEntity)
    }

    /**
     * Reads the current passenger and shows it on the card.
     */
    fun loadAddresses() {
        val service = ARouter.getInstance().navigation(IBusinessArouterService::class.java) ?: return
        disposables.add(service.passenger
                .compose(IoThrottleTransformer)
                .subscribe(ContactInfoConsumer(this), ErrorConsumer))
    }
}
