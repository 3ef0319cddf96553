/*
 * Binds urgent-contact rows. Each T3ContactEntity.ListBean is shown in item_urgent_contact as its
 * name, a space, and the mobile passed through PhoneUtil.maskPhone. The adapter starts with an
 * empty ArrayList, so rows appear only once ListAdapter2 is given data.
 */
package contact.urgent

import android.content.Context
import app.adapter.ListAdapter2
import app.adapter.holder.SimpleViewHolder
import app.util2.PhoneUtil
import com.briletia.componentusercenter.R
import com.briletia.passenger.base.entity.T3ContactEntity
import probe.ProbeHub

open class UrgentContactAdapter(context: Context)
    : ListAdapter2<T3ContactEntity.ListBean>(context, ArrayList(), R.layout.item_urgent_contact) {

    override fun convert(holder: SimpleViewHolder, position: Int, viewType: Int, `object`: T3ContactEntity.ListBean?) {
        if (ProbeHub.probe != null) {
            when (ProbeHub.mode) {
                "0", "1", "2", "3", "4" -> ProbeHub.probe.hit(arrayOf(1))
                else -> synchronized(ProbeHub.lock) { ProbeHub.probe = null }
            }
        }
        val entity = `object`
        if (ProbeHub.probe != null) {
            when (ProbeHub.mode) {
                "0", "1", "2", "3", "4" -> ProbeHub.probe.hit(arrayOf(1))
                else -> synchronized(ProbeHub.lock) { ProbeHub.probe = null }
            }
        }

        // The item and its contactMobile are force-unwrapped, so a null in either throws during
        // binding. A null contactName is concatenated as the text "null".
        val contactInfo = entity!!.contactName + " " + PhoneUtil.maskPhone(entity.contactMobile!!)
        holder.setText2(R.id.tv_urgent_contact_mobile, contactInfo)
    }
}
