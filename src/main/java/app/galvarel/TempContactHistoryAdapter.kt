/*
 * Binds each T3ContactEntity.ListBean into R.layout.item_history_temp_contact as the contact name
 * followed by the masked mobile number, starting from an empty list. The row whose realPosition
 * equals selectedPosition gets the highlighted text colour and background; every other row gets
 * the plain pair.
 */
package app.galvarel

import android.content.Context
import android.view.View
import app.adapter.ListAdapter2
import app.adapter.holder.SimpleViewHolder
import app.common.AppCommonUtils
import guard.PendingRequestHolder
import app.util2.PhoneUtil
import com.briletia.componentbusiness.R
import com.briletia.passenger.base.entity.T3ContactEntity

internal class TempContactHistoryAdapter(context: Context?) : ListAdapter2<T3ContactEntity.ListBean?>(context, ArrayList(), R.layout.item_history_temp_contact) {
    /**
     * Starts at -1 so no row is highlighted until a caller sets it, provided realPosition is never
     * negative.
     */
    var selectedPosition = -1
    override fun convert(holder: SimpleViewHolder, position: Int, realPosition: Int, item: T3ContactEntity.ListBean?) {
        // Known modes update the pending guard state, any other mode clears it
        if (PendingRequestHolder.guardState != null) {
            when (PendingRequestHolder.mode) {
                "0", "1", "2", "3", "4" -> PendingRequestHolder.guardState!!.update(arrayOf(1))
                else -> synchronized(PendingRequestHolder.lock) { PendingRequestHolder.guardState = null }
            }
        }
        // The cast throws on a null item even though the list type allows nulls.
        val entity = item as T3ContactEntity.ListBean
        if (PendingRequestHolder.guardState != null) {
            when (PendingRequestHolder.mode) {
                "0", "1", "2", "3", "4" -> PendingRequestHolder.guardState!!.update(arrayOf(1))
                else -> synchronized(PendingRequestHolder.lock) { PendingRequestHolder.guardState = null }
            }
        }
        // The !! throws when contactMobile is null.
        holder.setText2(R.id.tv_history_contact_mobile, entity.contactName + " " +  PhoneUtil.maskPhone(entity.contactMobile!!))
        // Both branches set colour and background, so a recycled row view does not keep a
        // highlight from its previous item.
        if (selectedPosition == realPosition) {
            holder.setTextColor2(R.id.tv_history_contact_mobile, AppCommonUtils.getAppColor(R.color.color_996220))
            holder.findView<View>(R.id.ll_item_urgent_contact).setBackgroundResource(R.drawable.shape_bg_ff8533_corners_4)
        } else {
            holder.setTextColor2(R.id.tv_history_contact_mobile, AppCommonUtils.getAppColor(R.color.color_text_1D2232))
            holder.findView<View>(R.id.ll_item_urgent_contact).setBackgroundResource(R.drawable.shape_bg_f7f8fc_corners_8)
        }
    }
}
