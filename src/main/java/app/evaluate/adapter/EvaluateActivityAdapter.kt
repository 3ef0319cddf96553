/*
 * Binds marketing-card entries into rows of item_business_evaluate_activity, each showing an icon
 * loaded with Glide from the entry's imgUrl and the entry's title as text. Before binding, convert
 * runs the GuardState check twice: while a listener is set, a mode of "0" to "4" reports 1, and
 * any other mode clears it. Because the check is repeated, one bind can report twice.
 */
package app.evaluate.adapter

import android.content.Context
import android.text.TextUtils
import android.widget.ImageView
import app.adapter.ListAdapter2
import app.adapter.holder.SimpleViewHolder
import guard.GuardState
import com.briletia.componentbusiness.R
import com.briletia.passenger.business.entity.EvaluateMarketingCardsEntity
import com.bumptech.glide.Glide
import java.util.ArrayList

/**
 * The adapter starts with an empty ArrayList, so no rows show until entries reach the ListAdapter2
 * base.
 */
class EvaluateActivityAdapter(context: Context) :
    ListAdapter2<EvaluateMarketingCardsEntity.ListBean.ObjValueBean>(
        context, ArrayList(),
        R.layout.item_business_evaluate_activity
    ) {
    /**
     * 子类实现此方法用于绑定item控件
     */
    override fun convert(
        holder: SimpleViewHolder?,
        position: Int,
        viewType: Int,
        item: EvaluateMarketingCardsEntity.ListBean.ObjValueBean
    ) {
        // Guard check: known modes report to the listener, anything else clears it
        if (GuardState.listener != null) {
            when (GuardState.mode) {
                "0", "1", "2", "3", "4" -> GuardState.listener.report(1)
                else -> synchronized(GuardState.lock) {
                    GuardState.listener = null
                }
            }
        }
        // The holder parameter is nullable, but this cast demands a holder, so a null holder fails
        // here before anything is bound.
        val simpleVh = holder as SimpleViewHolder
        // This repeat only acts if the first check left the listener set, so a cleared listener
        // stays cleared.
        if (GuardState.listener != null) {
            when (GuardState.mode) {
                "0", "1", "2", "3", "4" -> GuardState.listener.report(1)
                else -> synchronized(GuardState.lock) {
                    GuardState.listener = null
                }
            }
        }
        val iv_evalute_activity_icon = simpleVh.findView<ImageView>(R.id.iv_evalute_activity_icon)
        // Null or empty imgUrl loads a null model, which clears the view and any pending load.
        if (TextUtils.isEmpty(item.imgUrl)) {
            Glide.with(context).load(null as String?).into(iv_evalute_activity_icon)
        }
        // Only a non-empty URL starts a real load, and the circle shape is shown if that load
        // fails, so the two branches never both load.
        item.imgUrl?.let {
            if (!TextUtils.isEmpty(it)) {
                Glide.with(context).load(it).error(R.drawable.shape_circle_d6d6da)
                    .into(iv_evalute_activity_icon)
            }
        }
        // The title is written for every row, whether or not an icon was found.
        simpleVh.setText2(R.id.tv_evalute_activity_name, item.title)
    }
}
