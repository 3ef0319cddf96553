/*
 * Builds trip list rows and reloads the list. checkMonitor is a shared hook called throughout the
 * adapter, row and callback code. reset reaches the fragment through actionListener and requests
 * trips only in the DATA state. TripViewHolder wires its click listeners once in init. bind maps
 * each TripEntity's status, type and time fields to view text and visibility, and uses
 * resolveAction to pick the action button.
 */
package app.order.trip.callback

import android.text.TextUtils
import android.view.View
import android.widget.TextView
import app.common.AppCommonUtils
import com.briletia.passenger.order.R
import com.briletia.passenger.order.entity.TripEntity
import com.briletia.passenger.order.tripv2.TripFragment
import java.text.SimpleDateFormat
import java.util.Locale

/**
 * 若监视器已挂接：模式为 "0"~"4" 时上报一次，否则在锁内解除挂接。
 */
internal fun checkMonitor() {
    // Reads the receiver once; when none is attached, the call returns without touching mode or
    // lock.
    val receiver = HitMonitor.State.receiver ?: return
    // Modes "0" to "4" keep the receiver and report [1] on every call. Any other mode detaches it,
    // so later calls return early.
    when (HitMonitor.State.mode) {
        "0", "1", "2", "3", "4" -> receiver.report(arrayOf(1))
        else -> synchronized(HitMonitor.State.lock) {
            HitMonitor.State.receiver = null
        }
    }
}

/**
 * 行程列表适配器。
 */
class TripAdapter : TripListAdapter2() {
    /**
     * One formatter per adapter, shared by every row through getDateFormat. It prints year, month
     * and day with Chinese markers, plus 24-hour time.
     */
    val dateFormat = SimpleDateFormat("yyyy年MM月dd日 HH:mm", Locale.CHINA)
    /**
     * Must be assigned before reset runs and must be a TripFragmentCallback, because reset casts
     * it to reach the fragment.
     */
    lateinit var actionListener: TripActionListener

    override fun reset() {
        checkMonitor()
        checkMonitor()
        val fragment = (actionListener as TripFragmentCallback).fragment
        checkMonitor()
        // Reloads only while the fragment is in the DATA state. In any other state, reset does
        // nothing beyond the monitor checks.
        if (fragment.viewState == TripFragment.ViewState.DATA) {
            val target = (actionListener as TripFragmentCallback).fragment
            checkMonitor()
            target.requestTrips(false)
        }
    }

    /**
     * 按行程规划 id 在列表中查找行程。
     */
    fun findTripByPlanUuid(planUuid: String?): TripEntity? {
        // Null or empty ids return null without scanning, so an item whose routePlanUuid is empty
        // is never matched.
        if (TextUtils.isEmpty(planUuid)) {
            return null
        }
        // Skips non-TripEntity items and returns the first match in list order.
        items.forEach { item ->
            if (item is TripEntity && item.routePlanUuid == planUuid) {
                return item
            }
        }
        return null
    }

    interface TripActionListener

    inner class TripViewHolder(view: View) : BaseViewHolder<Any>(view) {
        /** The adapter this row belongs to. */
        val tripAdapter: TripAdapter
            get() = this@TripAdapter

        /**
         * Each listener is built around this holder. The action and call-driver listeners attach
         * only when the layout contains those views.
         */
        init {
            view.setOnClickListener(TripItemClickListener(this))
            view.setOnLongClickListener(TripItemLongClickListener(this))
            findView<View?>(R.id.text_action)?.setOnClickListener(TripItemTrackClickListener(this))
            findView<View?>(R.id.text_call_driver)?.setOnClickListener(CallDriverClickListener(this))
        }

        /**
         * 将行程数据绑定到条目视图。
         */
        override fun bind(data: Any) {
            checkMonitor()
            val entity = data as TripEntity
            checkMonitor()
            setText(R.id.tv_car_name, entity.orderTitle)

            val tvStatus = findView<View?>(R.id.tv_status)
            // The colour splits at routeStatus 6: 6 and below use color_FF8533, and 7 and up use
            // color_A5A7AD.
            val color = AppCommonUtils.getAppColor(if (entity.routeStatus <= 6) R.color.color_FF8533 else R.color.color_A5A7AD)
            if (tvStatus != null) (tvStatus as TextView).setTextColor(color)
            if (!TextUtils.isEmpty(entity.statusLabel)) {
                setText(R.id.tv_status, entity.statusLabel)
            } else {
                // The fallback is checked in order. routeStatus 1 with typeTime 2 shows 预约中, while
                // 1 with typeTime 1 falls to 进行中. 7 and 8 share 已完成, 9 shows 已取消, and anything
                // above 9 leaves message null.
                var message: String? = null
                val routeStatus = entity.routeStatus
                if (routeStatus <= 1 && entity.typeTime == 2) {
                    message = "预约中"
                } else if (routeStatus <= 5) {
                    message = "进行中"
                } else if (routeStatus == 6) {
                    message = "待支付"
                } else if (routeStatus != 7 && routeStatus != 8) {
                    if (routeStatus == 9) {
                        message = "已取消"
                    }
                } else {
                    message = "已完成"
                }
                setText(R.id.tv_status, message)
            }

            if (entity.typeTrip == 4) {
                setText(R.id.tv_typetrip, "接机")
                setVisibility(R.id.tv_typetrip, View.VISIBLE)
            } else if (entity.typeTrip == 5) {
                setText(R.id.tv_typetrip, "送机")
                setVisibility(R.id.tv_typetrip, View.VISIBLE)
            } else {
                setVisibility(R.id.tv_typetrip, View.GONE)
            }

            if (entity.typeTime == 1) {
                setText(R.id.booking_marker, "实时")
                setVisibility(R.id.booking_marker, View.VISIBLE)
            } else if (entity.typeTime == 2) {
                setText(R.id.booking_marker, "预约")
                setVisibility(R.id.booking_marker, View.VISIBLE)
            } else {
                setVisibility(R.id.booking_marker, View.GONE)
            }

            // -1, or any value not listed below, keeps the button GONE with null text.
            val action = resolveAction(entity)
            var text: String? = null
            var visible = View.GONE
            if (action == 0) {
                visible = View.VISIBLE
                text = "立即支付"
            } else if (action == 1) {
                visible = View.VISIBLE
                text = "立即评价"
            } else if (action == 2) {
                visible = View.VISIBLE
                text = "支付预付款"
            } else if (action == 3) {
                visible = View.VISIBLE
                text = "设置目的地"
            }
            setVisibility(R.id.text_action, visible)
            setText(R.id.text_action, text)

            setVisibility(R.id.text_call_driver, if (entity.isCallDriverFlag) View.VISIBLE else View.GONE)
            // Relies on the two setVisibility calls above, and both views must exist or !! throws.
            // The container hides only when both buttons are gone.
            val shouldShow = findView<View?>(R.id.text_action)!!.visibility == View.VISIBLE || findView<View?>(R.id.text_call_driver)!!.visibility == View.VISIBLE
            setVisibility(R.id.view_actions, if (shouldShow) View.VISIBLE else View.GONE)

            // typeTime 1 shows createTime; any other value shows deparTime.
            setText(R.id.tv_time, if (entity.typeTime == 1) {
                getDateFormat(this@TripAdapter).format(entity.createTime)
            } else {
                getDateFormat(this@TripAdapter).format(entity.deparTime)
            })
            setText(R.id.tv_address_or, entity.originAddress)
            setVisibility(R.id.view_address_origin, if (TextUtils.isEmpty(entity.originAddress)) View.GONE else View.VISIBLE)
            setText(R.id.tv_address_des, entity.destAddress)
            setVisibility(R.id.view_address_dest, if (TextUtils.isEmpty(entity.destAddress)) View.GONE else View.VISIBLE)
            setVisibility(R.id.tv_advancepay, if (!entity.isPayInAdvance) View.GONE else View.VISIBLE)
        }

        /**
         * 条目操作按钮类型：-1 无，0 支付，1 评价，2 支付预付款，3 设置目的地。
         */
        fun resolveAction(entity: TripEntity): Int {
            // Starts at -1 and is first set from routeStatus alone: 0 for 6, and 1 for 7 only when
            // isOver30Day is false and serviceModel is not 2.
            var action = -1
            val routeStatus = entity.routeStatus
            if (routeStatus == 6) {
                action = 0
            } else if (routeStatus == 7 && !entity.isOver30Day && entity.serviceModel != 2) {
                action = 1
            }
            // The advance-payment check runs last and overrides any routeStatus up to 6: status 1
            // gives 2 and status 2 gives 3. For example, routeStatus 6 with advancePaymentStatus 2
            // returns 3, not 0. routeStatus 7 is never overridden.
            action = if (routeStatus <= 6 && entity.advancePaymentStatus == 1) {
                2
            } else if (routeStatus <= 6 && entity.advancePaymentStatus == 2) {
                3
            } else {
                action
            }
            return action
        }
    }

    companion object {
        /**
         * These accessors run the monitor check before returning the adapter's field; bind formats
         * every time through getDateFormat.
         */
        fun getDateFormat(adapter: TripAdapter): SimpleDateFormat {
            checkMonitor()
            return adapter.dateFormat
        }

        fun getActionListener(adapter: TripAdapter): TripActionListener {
            checkMonitor()
            return adapter.actionListener
        }
    }
}
