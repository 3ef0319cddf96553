/*
 * Binds marketing-card entries into rows of item_business_evaluate_customer_service_label, writing
 * only each entry's title into the label text. Before binding, convert runs the GuardState check
 * twice, reporting 1 for modes "0" to "4" and clearing the listener for any other mode.
 */
package app.evaluate.adapter

import android.content.Context
import app.adapter.ListAdapter2
import app.adapter.holder.SimpleViewHolder
import guard.GuardState
import com.briletia.componentbusiness.R
import com.briletia.passenger.business.entity.EvaluateMarketingCardsEntity
import java.util.ArrayList

class EvaluateLabelAdapter(context: Context) :
    ListAdapter2<EvaluateMarketingCardsEntity.ListBean.ObjValueBean>(
        context, ArrayList(),
        R.layout.item_business_evaluate_customer_service_label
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
        // A null holder fails this cast, so nothing is bound for it.
        val simpleViewHolder = holder as SimpleViewHolder
        // This repeat reports again only if the first check kept the listener.
        if (GuardState.listener != null) {
            when (GuardState.mode) {
                "0", "1", "2", "3", "4" -> GuardState.listener.report(1)
                else -> synchronized(GuardState.lock) {
                    GuardState.listener = null
                }
            }
        }
        // The label text is the only field bound, so any imgUrl on the entry is ignored here.
        simpleViewHolder.setText2(R.id.tv_customer_service_label, item.title)
    }

}
