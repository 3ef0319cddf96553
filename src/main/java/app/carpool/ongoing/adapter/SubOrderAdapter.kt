/*
 * Binds a list of carpool sub-order points into RecyclerView rows, each showing tips, an address,
 * a status marker, an own-route badge and a pass time. Each row is styled by comparing its entry's
 * routePlanUuid with the adapter's own, and by the entry's pointType and pointStatus. The
 * owner-set scrollY decides whether times appear at all. The owner fills subOrders, routePlanUuid
 * and scrollY; onCreateViewHolder inflates rows whose nested holder caches the views that
 * onBindViewHolder then fills.
 */
package app.carpool.ongoing.adapter

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import app.common.AppCommonUtils
import app.util2.StringUtils
import app.util2.ViewUtils2
import app.order.util.OrderTypes
import com.briletia.passenger.module.brivitia.R
import com.briletia.passenger.module.brivitia.data.CarPoolEntity
import com.briletia.passenger.module.brivitia.detail.ongoing.view.CarPoolStatusView
import com.briletia.passenger.module.brivitia.detail.ongoing.view.RoundBgView
import guard.PendingRequestHolder

open class SubOrderAdapter(@JvmField val context: Context) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    /**
     * Read on every bind, and values below 300 clear the pass-time text, so a change only shows
     * once rows are rebound.
     */
    @JvmField
    var scrollY: Int = 0

    /**
     * Entries whose routePlanUuid equals this one get the own-route badge and may get the orange
     * time colour.
     */
    @JvmField
    var routePlanUuid: String? = null

    @JvmField
    var subOrders: List<CarPoolEntity.SubOrderEntity>? = null

    /**
     * pointType 1 counts as boarding: it selects the green badge and the on-car time strings,
     * while any other type or a null entry does not.
     */
    fun isBoardingPoint(entity: CarPoolEntity.SubOrderEntity?): Boolean {
        PendingRequestHolder.callItemInfo()
        return entity != null && 1 == entity.pointType
    }

    /**
     * Compares through StringUtils.isEqual against the adapter's routePlanUuid; a null entry never
     * matches.
     */
    fun isSameRoute(entity: CarPoolEntity.SubOrderEntity?): Boolean {
        PendingRequestHolder.callItemInfo()
        return entity != null && StringUtils.isEqual(routePlanUuid, entity.routePlanUuid)
    }

    override fun getItemCount(): Int {
        return AppCommonUtils.sizeOrZero(subOrders)
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        PendingRequestHolder.callItemInfo()
        // This cast only holds because onCreateViewHolder always returns a SubOrderViewHolder; any
        // other holder type would throw here.
        val h = holder as SubOrderViewHolder
        PendingRequestHolder.callItemInfo()
        val entity = AppCommonUtils.getItemOrNull(subOrders, position)
        // With no entry at this position nothing is written, so a recycled row keeps the texts and
        // styles from its previous binding.
        if (entity != null) {
            ViewUtils2.setTextOrEmpty(SubOrderViewHolder.getPointTipsView(h), entity.pointTips)
            PendingRequestHolder.callItemInfo()
            ViewUtils2.setTextOrEmpty(h.addressView, entity.address)
            // pointStatus 1 and 0 both get the dark tips colour with stroke 1 but different marker
            // states (1 and 2); any other value gets marker -1, grey tips and no stroke.
            // statusView is force-unwrapped, so a row without that view crashes here.
            when (entity.pointStatus) {
                1 ->
                    //已完成
                {
                    h.statusView!!.setStatus(1)
                    SubOrderViewHolder.getPointTipsView(h)?.setTextColor(AppCommonUtils.getAppColor(R.color.color_1D2232))
                    ViewUtils2.setTextStroke(SubOrderViewHolder.getPointTipsView(h), 1f)
                }
                0 ->
                {
                    h.statusView!!.setStatus(2)
                    SubOrderViewHolder.getPointTipsView(h)?.setTextColor(AppCommonUtils.getAppColor(R.color.color_1D2232))
                    ViewUtils2.setTextStroke(SubOrderViewHolder.getPointTipsView(h), 1f)
                }
                else ->
                {
                    h.statusView!!.setStatus(-1)
                    SubOrderViewHolder.getPointTipsView(h)?.setTextColor(AppCommonUtils.getAppColor(R.color.color_777A84))
                    ViewUtils2.setTextStroke(SubOrderViewHolder.getPointTipsView(h), 0f)
                }
            }
            // The badge is shown only on the passenger's own route: green for a boarding point,
            // orange otherwise. On other routes it is hidden.
            if (isSameRoute(entity)) {
                ViewUtils2.setVisible(SubOrderViewHolder.getOneselfSignView(h), true)
                if (SubOrderViewHolder.getOneselfSignView(h) != null) {
                    SubOrderViewHolder.getOneselfSignView(h)
                            ?.setBgColorRes(if (isBoardingPoint(entity)) R.color.color_assist_39BD91 else R.color.color_FF8533)
                }
            } else {
                ViewUtils2.setVisible(SubOrderViewHolder.getOneselfSignView(h), false)
            }

            // For example, scrollY 299 blanks the time, while 300 or more shows it.
            if (scrollY < 300) {
                ViewUtils2.setTextOrEmpty(SubOrderViewHolder.getPassTimeView(h), "")
            } else {
                val boarding = isBoardingPoint(entity)
                // Status 1 formats passTime and any other status formats planPassTime; the
                // boarding flag then picks the on-car or off-car wording for each.
                if (1 == entity.pointStatus) {
                    //显示实际时间 ， 否则显示预计时间
                    val time = OrderTypes.formatTimestamp(entity.passTime, "")
                    ViewUtils2.setTextOrEmpty(SubOrderViewHolder.getPassTimeView(h), AppCommonUtils.getStringFormat(if (boarding) R.string.on_car_time else R.string.off_car_time, time))
                } else {
                    val time = OrderTypes.formatTimestamp(entity.planPassTime, "")
                    ViewUtils2.setTextOrEmpty(SubOrderViewHolder.getPassTimeView(h), AppCommonUtils.getStringFormat(if (boarding) R.string.plan_on_car_time else R.string.plan_off_car_time, time))
                }
                // Orange time text needs both the own route and pointType 2; for example, an
                // own-route boarding point (type 1) stays grey.
                var isOnGoingOrder = false
                if (isSameRoute(entity)) {
                    PendingRequestHolder.callItemInfo()
                    isOnGoingOrder = 2 == entity.pointType
                }
                SubOrderViewHolder.getPassTimeView(h)?.setTextColor(AppCommonUtils.getAppColor(if (isOnGoingOrder) R.color.color_FF8533 else R.color.color_777A84))
            }
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        PendingRequestHolder.callItemInfo()
        PendingRequestHolder.callItemInfo()
        // Inflated with attachToRoot false so RecyclerView can attach the row itself.
        return SubOrderViewHolder(LayoutInflater.from(context).inflate(R.layout.on_going_car_pool_item_view, parent, false))
    }

    /**
     * Looks up each child view once, when the row is created. A field is null when findViewSafe
     * finds nothing, and a cast throws if the id belongs to another view type.
     */
    open class SubOrderViewHolder(view: View) : RecyclerView.ViewHolder(view) {
        @JvmField
        var statusPointLayout = ViewUtils2.findViewSafe<View>(view, R.id.status_point_ly)
        @JvmField
        var statusView: CarPoolStatusView?
        @JvmField
        val oneselfSignView: RoundBgView?
        @JvmField
        val pointTipsView: TextView?
        @JvmField
        val passTimeView: TextView?
        @JvmField
        val addressView: TextView?

        init {
            statusView = ViewUtils2.findViewSafe(view, R.id.status_point_iv) as CarPoolStatusView?
            oneselfSignView = ViewUtils2.findViewSafe(view, R.id.oneself_sign_view) as RoundBgView?
            pointTipsView = ViewUtils2.findViewSafe(view, R.id.point_tips_tv) as TextView?
            passTimeView = ViewUtils2.findViewSafe(view, R.id.pass_time_tv) as TextView?
            addressView = ViewUtils2.findViewSafe(view, R.id.address_tv) as TextView?
        }

        companion object {
            @JvmStatic
            fun getPointTipsView(holder: SubOrderViewHolder): TextView? {
                PendingRequestHolder.callItemInfo()
                return holder.pointTipsView
            }

            @JvmStatic
            fun getOneselfSignView(holder: SubOrderViewHolder): RoundBgView? {
                PendingRequestHolder.callItemInfo()
                return holder.oneselfSignView
            }

            @JvmStatic
            fun getPassTimeView(holder: SubOrderViewHolder): TextView? {
                PendingRequestHolder.callItemInfo()
                return holder.passTimeView
            }
        }
    }


}
