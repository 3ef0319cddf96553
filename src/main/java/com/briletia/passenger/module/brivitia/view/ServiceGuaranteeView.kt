/*
 * Shows the service guarantee section of an order detail as a titled card with a three-column
 * grid. initView finds the title views, sets up the RecyclerView with a ServiceGuaranteeAdapter
 * and hides the card. bindData then shows or hides it based on whether the order has service info,
 * picks the white or auto-car style, and passes the list and two flags to the adapter. The
 * lifecycle overrides each forward their event to LifecycleObserverHelper.
 */
package com.briletia.passenger.module.brivitia.view

import android.content.Context
import android.util.AttributeSet
import android.view.View
import android.widget.TextView
import androidx.core.view.ViewCompat
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.OnLifecycleEvent
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.common.AppCommonUtils
import app.log.logDefault
import app.order.util.OrderTypes
import app.ui.lifecycle.LifecycleObserverHelper
import app.util2.ViewUtils2
import com.briletia.passenger.baselib.view.base.LifecycleRelativeLy
import com.briletia.passenger.module.brivitia.R
import com.briletia.passenger.module.brivitia.data.ExpressOrderDetailEntity
import com.briletia.passenger.module.brivitia.data.ServiceInfo
import guard.GuardState
import service.guarantee.adapter.ServiceGuaranteeAdapter

class ServiceGuaranteeView
constructor(
    context: Context,
    attrs: AttributeSet?,
) : LifecycleRelativeLy(context, attrs) {

    // The title views are nullable and every use goes through ?., so a layout without them does
    // not throw.
    var titleLine1View: View? = null
    var titleLine2View: View? = null
    var mainTitleText: TextView? = null
    // Assigned in initView and used by bindData, so initView must run before the first bindData
    // call.
    lateinit var adapter: ServiceGuaranteeAdapter

    // The layout resource this view supplies through the getLayoutId override.
    override fun getLayoutId(): Int = R.layout.service_guarantee_view

    override fun initView() {
        // 状态为 0~4 时通知回调，否则清空回调
        if (GuardState.callback != null) {
            when (GuardState.state) {
                "0", "1", "2", "3", "4" -> GuardState.callback.call(arrayOf(1))
                else -> synchronized(GuardState.lock) {
                    GuardState.callback = null
                }
            }
        }
        titleLine1View = findViewById(R.id.title_line_1_view)
        titleLine2View = findViewById(R.id.title_line_2_view)
        mainTitleText = findViewById(R.id.main_title_tv)
        val recyclerView: RecyclerView = findViewById(R.id.recycler_view)
        // Three items per row; for example, five services take two rows of three and two.
        recyclerView.layoutManager = GridLayoutManager(context, 3)
        adapter = ServiceGuaranteeAdapter(context)
        recyclerView.adapter = adapter
        // The card starts hidden and only becomes visible once bindData finds service info.
        ViewUtils2.setVisible(this, false)
    }

    fun bindData(order: ExpressOrderDetailEntity?, isDefaultBg: Boolean) {
        // 状态为 0~4 时通知回调，否则清空回调
        if (GuardState.callback != null) {
            when (GuardState.state) {
                "0", "1", "2", "3", "4" -> GuardState.callback.call(arrayOf(1))
                else -> synchronized(GuardState.lock) {
                    GuardState.callback = null
                }
            }
        }
        // With no service info, the card is hidden and the method returns before touching styling
        // or the adapter.
        if (!OrderTypes.hasServiceInfo(order)) {
            logDefault(getLogTag(), "bindData, serviceInfo or serviceList is null, hide view.")
            ViewUtils2.setVisible(this, false)
            return
        }
        logDefault(getLogTag(), "bindData, show view, [isDefaultBg] : $isDefaultBg")
        val isAutoCar: Boolean = OrderTypes.isAutoCar(order)
        // The auto-car style applies only when isDefaultBg is false and the order is an auto car.
        // For example, isDefaultBg true on an auto car still gets the white style.
        if (isDefaultBg || !isAutoCar) {
            setBackgroundResource(R.drawable.shape_circle_white_12)
            // The white style uses a 2dp shadow in black_10 from ViewUtils2, while the auto-car
            // branch uses plain 2dp elevation.
            ViewUtils2.setShadow(this, AppCommonUtils.dp2pxF(R.dimen.dp_2), AppCommonUtils.getAppColor(R.color.black_10))
            mainTitleText?.setTextColor(AppCommonUtils.getAppColor(R.color.color_1D2232))
            titleLine1View?.setBackgroundColor(AppCommonUtils.getAppColor(R.color.color_C3C7D9))
            titleLine2View?.setBackgroundColor(AppCommonUtils.getAppColor(R.color.color_C3C7D9))
        } else {
            setBackgroundResource(R.drawable.shape_circle_auto_car_12)
            ViewCompat.setElevation(this, AppCommonUtils.dp2pxF(R.dimen.dp_2))
            mainTitleText?.setTextColor(AppCommonUtils.getAppColor(R.color.white))
            titleLine1View?.setBackgroundColor(AppCommonUtils.getAppColor(R.color.color_777A84))
            titleLine2View?.setBackgroundColor(AppCommonUtils.getAppColor(R.color.color_777A84))
        }

        ViewUtils2.setVisible(this, true)
        // The !! calls depend on the hasServiceInfo check above passing; without that check a
        // missing serviceInfo would throw here.
        val serviceInfo: ServiceInfo = order!!.serviceInfo!!
        ViewUtils2.setTextOrEmpty(mainTitleText, serviceInfo.getInfoTitle())
        // All three adapter fields are set before one full notifyDataSetChanged. disabled follows
        // isDefaultBg and highlighted follows isAutoCar, independently, so both can be true at
        // once.
        adapter.serviceContents = serviceInfo.getServiceList()
        adapter.disabled = isDefaultBg
        adapter.highlighted = isAutoCar
        adapter.notifyDataSetChanged()
    }

    // The tag passed to logDefault in bindData.
    override fun getLogTag(): String = "ServiceGuaranteeView"

    // Each lifecycle override is annotated for its matching event and passes this view and the
    // owner to the LifecycleObserverHelper method of the same name.
    @OnLifecycleEvent(Lifecycle.Event.ON_CREATE)
    override fun onCreate(owner: LifecycleOwner) {
        LifecycleObserverHelper.handleCreate(this, owner)
    }

    @OnLifecycleEvent(Lifecycle.Event.ON_DESTROY)
    override fun onDestroy(owner: LifecycleOwner) {
        LifecycleObserverHelper.handleDestroy(this, owner)
    }

    @OnLifecycleEvent(Lifecycle.Event.ON_PAUSE)
    override fun onPause(owner: LifecycleOwner) {
        LifecycleObserverHelper.handlePause(this, owner)
    }

    @OnLifecycleEvent(Lifecycle.Event.ON_RESUME)
    override fun onResume(owner: LifecycleOwner) {
        LifecycleObserverHelper.handleResume(this, owner)
    }

    @OnLifecycleEvent(Lifecycle.Event.ON_START)
    override fun onStart(owner: LifecycleOwner) {
        LifecycleObserverHelper.handleStart(this, owner)
    }

    @OnLifecycleEvent(Lifecycle.Event.ON_STOP)
    override fun onStop(owner: LifecycleOwner) {
        LifecycleObserverHelper.handleStop(this, owner)
    }
}
