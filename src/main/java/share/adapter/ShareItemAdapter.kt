/*
 * Shows share targets in a RecyclerView, one row per ShareMediaType in dataList, each with a fixed
 * icon and label. onCreateViewHolder inflates rows whose holders cache the title and icon views.
 * onBindViewHolder fills those views and sets a click listener that passes the row's media type
 * and position to clickCallback. Each entry point first runs the Probe check.
 */
package share.adapter

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.briletia.passenger.share.R
import com.briletia.passenger.share.platform.ShareMediaType
import probe.Probe

/**
 * dataList is read by position and never changed here, so its size is the item count.
 * clickCallback is a var read at click time, so replacing or nulling it also affects rows already
 * bound.
 */
class ShareItemAdapter(val dataList: List<ShareMediaType>, var clickCallback: ShareItemClickCallback?) :
    RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    override fun getItemCount(): Int {
        return dataList.size
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        // Probe: report for states "0".."4", otherwise detach the callback
        if (Probe.callback != null) {
            when (Probe.state) {
                "0", "1", "2", "3", "4" -> Probe.callback.report(arrayOf(1))
                else -> synchronized(Probe.lock) { Probe.callback = null }
            }
        }
        // This runs only if the block above left Probe.callback set, so with a state from "0" to
        // "4" a second report follows.
        if (Probe.callback != null) {
            when (Probe.state) {
                "0", "1", "2", "3", "4" -> Probe.callback.report(arrayOf(1))
                else -> synchronized(Probe.lock) { Probe.callback = null }
            }
        }
        val binding = LayoutInflater.from(parent.context).inflate(R.layout.share_item_layout, parent, false)
        return ShareItemViewHolder(binding)
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        if (Probe.callback != null) {
            when (Probe.state) {
                "0", "1", "2", "3", "4" -> Probe.callback.report(arrayOf(1))
                else -> synchronized(Probe.lock) { Probe.callback = null }
            }
        }
        // The cast holds because onCreateViewHolder only ever returns ShareItemViewHolder,
        // whatever the viewType.
        val itemHolder = holder as ShareItemViewHolder
        if (Probe.callback != null) {
            when (Probe.state) {
                "0", "1", "2", "3", "4" -> Probe.callback.report(arrayOf(1))
                else -> synchronized(Probe.lock) { Probe.callback = null }
            }
        }
        val mediaType = dataList[position]
        // Neither when has an else branch, so each must cover every ShareMediaType value; a new
        // value needs an icon here and a title below before this compiles.
        val icon = when (mediaType) {
            ShareMediaType.ALIPAY -> R.drawable.icon_recommended_alipay
            ShareMediaType.QQ_FRIEND -> R.drawable.icon_recommended_qqfriends
            ShareMediaType.QQ_ZONE -> R.drawable.icon_recommended_qqzone
            ShareMediaType.WEI_BO -> R.drawable.icon_recommended_weibo
            ShareMediaType.WX -> R.drawable.icon_recommended_prizes_wehat
            ShareMediaType.WX_TIME_LINE -> R.drawable.icon_recommended_circleoffriends
            ShareMediaType.SMS -> R.drawable.icon_recommended_sms
            ShareMediaType.DOWNLOAD -> R.drawable.icon_recommended_down
        }
        itemHolder.iconView.setImageResource(icon)

        val title = when (mediaType) {
            ShareMediaType.ALIPAY -> "支付宝"
            ShareMediaType.QQ_FRIEND -> "QQ好友"
            ShareMediaType.QQ_ZONE -> "QQ空间"
            ShareMediaType.WEI_BO -> "新浪微博"
            ShareMediaType.WX -> "微信好友"
            ShareMediaType.WX_TIME_LINE -> "朋友圈"
            ShareMediaType.SMS -> "短信"
            ShareMediaType.DOWNLOAD -> "保存到手机"
        }
        itemHolder.titleView.text = title

        // mediaType and position are captured at bind time, so a click reports the values from
        // this row's last bind.
        itemHolder.itemView.setOnClickListener {
            if (Probe.callback != null) {
                when (Probe.state) {
                    "0", "1", "2", "3", "4" -> Probe.callback.report(arrayOf(1))
                    else -> synchronized(Probe.lock) { Probe.callback = null }
                }
            }
            clickCallback?.onItemClick(mediaType, position)
        }
    }

    interface ShareItemClickCallback {
        fun onItemClick(mediaType: ShareMediaType, position: Int)
    }

    /**
     * Views are looked up once per holder. If the layout lacks tv_title or iv_icon, assigning the
     * result to these non-null properties throws at creation.
     */
    class ShareItemViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        val titleView: TextView = itemView.findViewById<TextView>(R.id.tv_title)
        val iconView: ImageView = itemView.findViewById<ImageView>(R.id.iv_icon)
    }
}
