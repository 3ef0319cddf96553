/*
 * List adapter for route rows, each bound from a SelectRouteEntity. convert draws a row's name,
 * minutes, distance and traffic-light count, colours it by the entity's isChecked flag, and hooks
 * both the row and its radio button to RouteRadioClickListener. chooseRoute moves the checked flag
 * to the picked routeId across the whole list. If a listener is set, it also logs and tracks the
 * choice and asks the fragment's routeSelector to select that route. It then redraws the list, so
 * selection state lives in the entities rather than in the views.
 */
package express.detail.route

import android.content.Context
import android.graphics.Typeface
import android.view.View
import android.widget.RadioButton
import android.widget.TextView
import app.log.LogUtils
import app.adapter.ListAdapter2
import app.adapter.holder.SimpleViewHolder
import app.util2.JsonUtils2
import app.util2.StringUtils
import app.common.AppCommonUtils as AppUtils
import com.android.track.sdk.TrackDataAPI
import com.briletia.passenger.base.entity.SelectRouteEntity
import com.briletia.passenger.module.brivitia.R

/**
 * Any non-null listener must really be an ExpressSelectRouteFragment, because chooseRoute casts it
 * to that type and the cast would throw otherwise.
 */
open class ExpressRouteAdapter(context: Context, @JvmField var listener: OnRouteChooseListener?) :
    ListAdapter2<SelectRouteEntity>(context, arrayListOf(),
        R.layout.item_express_select_route) {

    fun chooseRoute(item: SelectRouteEntity, chooseView: RadioButton) {
        // Report to the probe listener in modes 0-4, otherwise detach it
        if (RouteProbe.State.listener != null) {
            when (RouteProbe.State.mode) {
                "0", "1", "2", "3", "4" -> RouteProbe.State.listener!!.onHit(arrayOf(1))
                else -> synchronized(RouteProbe.State.lock) { RouteProbe.State.listener = null }
            }
        }
        // The picked entity and its button are set at once. The loop below then sets every
        // entity's flag by routeId match, so entities sharing the picked routeId all end up
        // checked.
        item.isChecked = true
        chooseView.isChecked = true
        if (AppUtils.isNotEmptyCollection(dataList)) {
            for (bean in dataList) {
                // Null entries in the list are skipped and keep whatever flag they had.
                if (bean != null) {
                    bean.isChecked = StringUtils.isEqual(bean.routeId, item.routeId)
                }
            }
        }

        listener?.run {
            val fragment = this as ExpressSelectRouteFragment
            // Listener block for the probe: with a route listener set, a choice in modes 0-4 gives
            // the probe two hits.
            if (RouteProbe.State.listener != null) {
                when (RouteProbe.State.mode) {
                    "0", "1", "2", "3", "4" -> RouteProbe.State.listener!!.onHit(arrayOf(1))
                    else -> synchronized(RouteProbe.State.lock) { RouteProbe.State.listener = null }
                }
            }
            LogUtils.logDefault("DalraVanSelect",
                "onChooseItemClick -> [SelectRouteEntity] : " + JsonUtils2.toJson(item))
            TrackDataAPI.instance().track("02", "0199.018.002.001")
            // If routeSelector is null, the choice is not forwarded, but the list is still redrawn
            // below.
            fragment.routeSelector?.selectRoute(item.routeId)
        }
        // The redraw makes convert repaint every row from the updated isChecked flags.
        notifyDataSetChanged()
    }

    /**
     * The probe block is repeated, so in modes 0-4 each bound row reports twice.
     */
    override fun convert(holder: SimpleViewHolder, viewType: Int, position: Int, item: SelectRouteEntity?) {
        // Report to the probe listener in modes 0-4, otherwise detach it
        if (RouteProbe.State.listener != null) {
            when (RouteProbe.State.mode) {
                "0", "1", "2", "3", "4" -> RouteProbe.State.listener!!.onHit(arrayOf(1))
                else -> synchronized(RouteProbe.State.lock) { RouteProbe.State.listener = null }
            }
        }
        if (RouteProbe.State.listener != null) {
            when (RouteProbe.State.mode) {
                "0", "1", "2", "3", "4" -> RouteProbe.State.listener!!.onHit(arrayOf(1))
                else -> synchronized(RouteProbe.State.lock) { RouteProbe.State.listener = null }
            }
        }
        // A null item binds nothing, so the holder keeps the texts, colours and click listeners
        // from its previous binding.
        item?.let { data ->
            holder.setText2(R.id.tv_route_name, "${data.routeName}")
            holder.setText2(R.id.tv_route_minute, "${data.minute}分钟")
            // The distance uses the pattern " %.01f ", one decimal with a space on each side,
            // before the unit.
            holder.setText2(R.id.tv_route_distance, "${StringUtils.format(" %.01f ", data.distance)}公里")
            holder.setText2(R.id.tv_route_red, "${data.redTraffic}个")
            val chooseView = holder.findView(R.id.rd_route_checked) as RadioButton
            val routeTitleView = holder.findView(R.id.tv_route_name) as TextView
            // A checked row gets the same highlight colour on all four texts plus a bold title. An
            // unchecked row gives the minutes a colour different from the other three fields.
            if (data.isChecked) {
                chooseView.isChecked = true
                holder.setTextColor2(R.id.tv_route_name, AppUtils.getAppColor(R.color.color_FF8533))
                holder.setTextColor2(R.id.tv_route_minute, AppUtils.getAppColor(R.color.color_FF8533))
                holder.setTextColor2(R.id.tv_route_distance, AppUtils.getAppColor(R.color.color_FF8533))
                holder.setTextColor2(R.id.tv_route_red, AppUtils.getAppColor(R.color.color_FF8533))
                routeTitleView.typeface = Typeface.DEFAULT_BOLD
            } else {
                chooseView.isChecked = false
                holder.setTextColor2(R.id.tv_route_name, AppUtils.getAppColor(R.color.color_text_777A84))
                holder.setTextColor2(R.id.tv_route_minute, AppUtils.getAppColor(R.color.color_text_313854))
                holder.setTextColor2(R.id.tv_route_distance, AppUtils.getAppColor(R.color.color_text_777A84))
                holder.setTextColor2(R.id.tv_route_red, AppUtils.getAppColor(R.color.color_text_777A84))
                routeTitleView.typeface = Typeface.DEFAULT
            }
            // The row and the radio button each get their own listener built from the same
            // adapter, entity and button, so a tap on either one acts the same.
            holder.setOnClickListener2(R.id.item_root_view, RouteRadioClickListener(this, data, chooseView))
            holder.setOnClickListener2(R.id.rd_route_checked, RouteRadioClickListener(this, data, chooseView))
            // Only the last row hides its divider. For example, with 3 routes, position 2 gets
            // GONE, while positions 0 and 1 show the line.
            holder.setVisibility2(R.id.line, if (position == AppUtils.sizeOrZero(dataList) - 1) View.GONE else View.VISIBLE)
        }
    }

    /**
     * This interface has no members and serves here only as the nullable type of the listener
     * field.
     */
    interface OnRouteChooseListener
}
