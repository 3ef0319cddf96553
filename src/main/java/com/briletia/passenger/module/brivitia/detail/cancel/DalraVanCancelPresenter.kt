/*
 * Backs the van cancel screen, holding the order detail, a map event listener and a compensation
 * task as public fields that other code fills in. On destroy it runs the guard block, then the
 * base presenter's teardown, then tears down the compensation task if one is set.
 */
package com.briletia.passenger.module.brivitia.detail.cancel

import androidx.lifecycle.LifecycleOwner
import app.map.base2.MapEventListener
import com.briletia.passenger.base.mvp.BasePresenter
import com.briletia.passenger.module.brivitia.data.ExpressOrderDetailEntity
import com.briletia.passenger.module.brivitia.detail.ongoing.task.CompensationTask
import express.cancel.detail.DalraVanCancelFragment
import guard.GuardState
import javax.inject.Inject

/**
 * 描述: 快送乘客取消订单
 *
 */
class DalraVanCancelPresenter @Inject constructor(view: DalraVanCancelFragment)  : BasePresenter<DalraVanCancelFragment>(view) {
    @JvmField
    var orderDetail : ExpressOrderDetailEntity? = null
    @JvmField
    var cancelDelegate:MapEventListener? = null
    @JvmField
    var compensationTask: CompensationTask?=null
    override fun onDestroy(owner: LifecycleOwner) {
        // Runtime guard hook: dispatch while the mode is active, otherwise release the handler
        if (GuardState.handler != null) {
            when (GuardState.mode) {
                "0", "1", "2", "3", "4" -> GuardState.handler.dispatch(arrayOf(1))
                else -> synchronized(GuardState.lock) {
                    GuardState.handler = null
                }
            }
        }
        // The base teardown runs first; a null compensationTask is skipped by the safe call.
        super.onDestroy(owner)
        compensationTask ?.onDestroy(owner)
    }
}
