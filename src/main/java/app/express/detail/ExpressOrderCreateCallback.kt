/*
 * Handles the network result of creating an express order. Start and complete show and hide
 * loading on the presenter's view. A 200 result starts one status-query stream per selected
 * business type, stores the new uuid as the order id and refreshes the answer fragment if it is
 * visible. Any other code goes to onError, where 8007 refreshes the status and everything else
 * shows the message and goes back. The streams belong to the presenter's composite disposable.
 */
package app.express.detail

import f.j.init.AppContext
import express.detail.answer.DalraVanAnswerFragment
import app.log.logDefault
import app.net.callback.NetCallback
import app.order.cache.MapCacheManager
import app.util2.PassengerUtils
import com.briletia.passenger.business.data.ExpressCreateOrderEntity
import com.briletia.passenger.module.brivitia.detail.DalraVanPresenter
import guard.GuardState
import io.reactivex.BackpressureStrategy
import io.reactivex.Flowable
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers
import app.util2.showShortText

/**
 * 订单创建回调
 * 创建成功后更新订单号，并为各业务类型订阅状态查询
 */
class ExpressOrderCreateCallback(private val presenter: DalraVanPresenter) : NetCallback<ExpressCreateOrderEntity> {

    override fun onSuccess(requestTag: String, code: Int, data: ExpressCreateOrderEntity?, msg: String) {
        checkGuardState()
        handleCreateResult(requestTag, code, data as ExpressCreateOrderEntity?, msg)
    }

    override fun onError(requestTag: String, code: Int, msg: String) {
        checkGuardState()
        // Code 8007 refreshes the order status and keeps the page open. Any other code shows msg
        // and calls handleBack, but only if the view is still attached.
        if (code == 8007) {
            logDefault("DalraVanPresenter", "重新创建订单 onError ...")
            presenter.refreshOrderStatus()
        } else {
            PassengerUtils.showShortText(msg)
            presenter.view?.handleBack()
        }
    }

    override fun onStart(requestTag: String) {
        checkGuardState()
        presenter.view?.showLoadingWithText("")
    }

    override fun onComplete(requestTag: String) {
        checkGuardState()
        presenter.view?.dismissLoading()
    }

    fun handleCreateResult(requestTag: String, code: Int, data: ExpressCreateOrderEntity?, msg: String) {
        checkGuardState()
        if (code == 200) {
            // A 200 result with null data does nothing further and does not call onError.
            data?.let {
                presenter.lastOrderId = it.uuid
                val createdOrderId = it.uuid
                presenter.lastOrderId = createdOrderId
                // This reads the previous orderId before it is overwritten below, so the query
                // keys use the old id. For example, old id "A" with types 1 and 2 gives the keys
                // "A+1" and "A+2".
                val lastOrderId = presenter.orderId
                // The map cache is created from the application context only when the presenter
                // has none yet.
                if (presenter.mapHelper == null) {
                    presenter.mapHelper = MapCacheManager.getCache(AppContext.get())
                }
                val orderEntity = presenter.orderEntity
                if (orderEntity != null && !orderEntity.getSelectedBusinessTypes().isEmpty()) {
                    for (businessType in orderEntity.getSelectedBusinessTypes()) {
                        val uuid = "$lastOrderId+$businessType"
                        // Each stream is created from DalraVanSubscriber with LATEST backpressure
                        // and mapped through StatusQueryFunction with its key. It runs on the io
                        // scheduler and delivers on the main thread to StatusRelayConsumer with
                        // the new uuid. Its errors go to ExpressErrorConsumer.
                        presenter.compositeDisposable.add(
                            Flowable.create(DalraVanSubscriber(presenter), BackpressureStrategy.LATEST)
                                .flatMap(StatusQueryFunction(presenter, uuid))
                                .subscribeOn(Schedulers.io())
                                .observeOn(AndroidSchedulers.mainThread())
                                .subscribe(
                                    StatusRelayConsumer(createdOrderId!!, businessType),
                                    ExpressErrorConsumer(presenter)
                                )
                        )
                    }
                }
                checkGuardState()
                // The new uuid becomes both the presenter's orderId and the userInfo order id, and
                // the car type is set to 100.
                presenter.orderId = it.uuid
                presenter.userInfo.orderId = it.uuid
                presenter.userInfo.carType = 100
                val presenterView = presenter.view
                if (presenterView != null) {
                    checkGuardState()
                    val fragment = presenterView.currentFragment
                    // The new uuid is given to the delegate, and the order config is reloaded with
                    // it, only when the visible fragment is the answer fragment.
                    if (fragment is DalraVanAnswerFragment) {
                        checkGuardState()
                        logDefault("DalraVanAnswerFrag", "refreshFragment")
                        val delegate = fragment.extendDelegate
                        delegate.orderUuid = it.uuid
                        fragment.presenter.loadOrderConfig(delegate.orderUuid)
                    }
                }
            }
        } else {
            onError(requestTag, code, msg)
        }
    }
}

/**
 * 处理器存在时：模式为 "0"~"4" 则上报，否则加锁清除处理器
 */
private fun checkGuardState() {
    if (GuardState.handler != null) {
        when (GuardState.mode) {
            "0", "1", "2", "3", "4" -> GuardState.handler!!.report(arrayOf(1))
            else -> synchronized(GuardState.lock) { GuardState.handler = null }
        }
    }
}
