/*
 * Binds task items for the side screen. Each bind runs the guard check twice, wires a
 * PositionClickListener, and sets connector lines, a status icon and one icon per reward type. It
 * then records a tracking event and an exposure event. Holders are reused, so every visibility is
 * set again on each bind.
 */
package app.home.negative.binding

import android.content.Context
import android.view.View
import guard.PendingRequestHolder
import app.common.ScreenUtils2
import app.ui.adapter.CommonListAdapter
import app.ui.adapter.CommonListAdapter.ItemHolder
import app.util2.PassengerUtils
import com.android.track.sdk.TrackDataAPI
import com.briletia.passenger.module.entrance.R
import com.briletia.passenger.module.entrance.home.home.negativescreen.beans.TasKItemBean
import app.util2.trackResourceStateExposure

open class TaskAdapter(context: Context?, layoutId: Int, items: MutableList<TasKItemBean?>?) :
    CommonListAdapter<TasKItemBean?>(context, layoutId, items) {
    /**
     * The exposure code's first three digits are batch + 1; with the default of 1 that prefix is
     * "002".
     */
    var batch = 1
    override fun onBindViewHolder(holder: ItemHolder, i: Int) {
        if (PendingRequestHolder.callback != null && mutableListOf(
                "0",
                "1",
                "2",
                "3",
                "4"
            ).contains(PendingRequestHolder.mode)
        ) PendingRequestHolder.callback!!.notifyGuard(
            arrayOf(
                1
            )
        ) else {
            val lock = PendingRequestHolder.lock
            synchronized(lock) {
                PendingRequestHolder.callback = null
            }
        }
        if (PendingRequestHolder.callback != null && mutableListOf(
                "0",
                "1",
                "2",
                "3",
                "4"
            ).contains(PendingRequestHolder.mode)
        ) PendingRequestHolder.callback!!.notifyGuard(
            arrayOf(
                1
            )
        ) else {
            val lock = PendingRequestHolder.lock
            synchronized(lock) {
                PendingRequestHolder.callback = null
            }
        }
        // A null or empty list, or a null entry at i, ends the bind before any view is touched.
        if (items == null || items.isEmpty()) return
        val bean: TasKItemBean = items[i] ?: return
        holder.itemView.setOnClickListener(PositionClickListener(this, i))
        // All four lines are made visible first, so a recycled holder that was an end item does
        // not keep its hidden lines.
        holder.findView(R.id.lineLeft).visibility = View.VISIBLE
        holder.findView(R.id.lineRight).visibility = View.VISIBLE
        holder.findView(R.id.lineLeftSub).visibility = View.VISIBLE
        holder.findView(R.id.lineRightSub).visibility = View.VISIBLE
        // The first item drops its left lines and the last item drops its right lines; with a
        // single item, both happen. The main line becomes GONE, while the sub line becomes
        // INVISIBLE and keeps its space.
        if (i == 0) {
            holder.findView(R.id.lineLeft).visibility = View.GONE
            holder.findView(R.id.lineLeftSub).visibility = View.INVISIBLE
        }
        if (i == items.size - 1) {
            holder.findView(R.id.lineRight).visibility = View.GONE
            holder.findView(R.id.lineRightSub).visibility = View.INVISIBLE
        }
        // With three or fewer items, the width is left as the holder has it. Example: a 1080 px
        // screen and a 54 px dimension give (1080 - 54) / 3 = 342 px.
        val lp = holder.itemView.layoutParams
        // With more than three tasks, each item takes a third of the usable screen width
        if (itemCount > 3) lp.width =
            (ScreenUtils2.getScreenWidth() -
                context.resources.getDimensionPixelSize(R.dimen.dp_18)) / 3
        holder.itemView.layoutParams = lp
        // A status other than 0, 1 or 2 leaves the ivType image unchanged.
        when (bean.status) {
            0 -> holder.setImage(R.id.ivType, R.drawable.ic_task_notfinished)
            1 -> holder.setImage(R.id.ivType, R.drawable.ic_task_inprogress)
            2 -> holder.setImage(R.id.ivType, R.drawable.ic_task_completed)
        }
        holder.setBackgroundRes(R.id.lineLeft, bean.localLeftLine)
        holder.setBackgroundRes(R.id.lineLeftSub, bean.localLeftLine)
        holder.setBackgroundRes(R.id.lineRight, bean.localRightLine)
        holder.setBackgroundRes(R.id.lineRightSub, bean.localRightLine)
        holder.setText(R.id.tvTaskName, bean.desc)
        val rewardTypes = bean.rewardTypes
        // All reward icons are hidden first. Then types 4, 3, 2 and 5 show ivCash, ivCoupon,
        // ivTcoin and ivCard respectively. Other types are ignored, and repeated types are
        // harmless.
        holder.findView(R.id.ivCash).visibility = View.GONE
        holder.findView(R.id.ivCoupon).visibility = View.GONE
        holder.findView(R.id.ivTcoin).visibility = View.GONE
        holder.findView(R.id.ivCard).visibility = View.GONE
        // This return also skips both tracking calls below, so items without reward types are
        // never tracked.
        if (rewardTypes == null || rewardTypes.isEmpty()) return
        for (type in rewardTypes) {
            if (type == 4) holder.findView(R.id.ivCash).visibility = View.VISIBLE
            if (type == 3) holder.findView(R.id.ivCoupon).visibility = View.VISIBLE
            if (type == 2) holder.findView(R.id.ivTcoin).visibility = View.VISIBLE
            if (type == 5) holder.findView(R.id.ivCard).visibility = View.VISIBLE
        }
        // The code is two zero-padded three-digit numbers: batch 1 and i 0 give "002" + "001" =
        // "002001".
        TrackDataAPI.instance().track(
            "01",
            "0199.004.015.001",
            String.format(
                "%s%s",
                String.format("%03d", (batch + 1)),
                String.format("%03d", *arrayOf<Any>(i + 1))
            ), "5"
        )
        if (PendingRequestHolder.callback != null && mutableListOf(
                "0",
                "1",
                "2",
                "3",
                "4"
            ).contains(PendingRequestHolder.mode)
        ) PendingRequestHolder.callback!!.notifyGuard(
            arrayOf(
                1
            )
        ) else {
            val lock = PendingRequestHolder.lock
            synchronized(lock) {
                PendingRequestHolder.callback = null
            }
        }
        PassengerUtils.trackResourceStateExposure(
            "用车首页",
            "副屏幕",
            "",
            "任务",
            i + 1,
            ""
        )
    }
}
