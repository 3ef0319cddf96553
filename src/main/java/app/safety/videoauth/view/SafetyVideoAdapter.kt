/*
 * Binds each safe-video authorization entry to the list-item layout. The title shows the caller's
 * name, or falls back to the mobile number and hides the subtitle. The auth type picks a label
 * from a string array. The constructor loads that array into a companion field shared by all
 * instances, so each new adapter overwrites it. Delete and content taps get listeners built from
 * the adapter, position and item.
 */
package app.safety.videoauth.view

import android.content.Context
import android.text.TextUtils
import android.view.View
import app.adapter.ListAdapter2
import app.adapter.holder.SimpleViewHolder
import guard.PendingRequestHolder
import com.briletia.passenger.safety.R
import com.briletia.passenger.safety.videoauth.entity.T3SafeVideoEntity

class SafetyVideoAdapter(context: Context?,
                         val listener: OnVideoItemActionListener?) : ListAdapter2<T3SafeVideoEntity?>(context!!, ArrayList(), R.layout.safety_video_list_item) {

    override fun convert(holder: SimpleViewHolder, viewType: Int, position: Int, item: T3SafeVideoEntity?) {
        checkPendingGuard()
        // The cast throws when a null item is bound, even though the list type allows nulls.
        item as T3SafeVideoEntity
        checkPendingGuard()
        var username = item.callUserName
        if (TextUtils.isEmpty(username)) {
            username = item.callUserMobile
            holder.setVisibility2(R.id.tv_video_subtitle, View.GONE)
        } else {
            holder.setVisibility2(R.id.tv_video_subtitle, View.VISIBLE)
        }
        holder.setText2(R.id.tv_video_title, username)
        holder.setText2(R.id.tv_video_subtitle, item.callUserMobile)
        val typeName: String
        // authType 1..3 maps to indexes 0..2; for example, 2 reads authTypeNames[1]. Any other
        // value shows an empty label.
        typeName = if (item.authType in 1..3) {
            authTypeNames[item.authType - 1]
        } else {
            ""
        }
        holder.setText2(R.id.tv_video_more, typeName)
        holder.setOnClickListener2(R.id.btn_delete, DeleteAuthClickListener(this, position, item))
        holder.setOnClickListener2(R.id.ll_content, OpenDetailClickListener(this, position, item))
    }

    interface OnVideoItemActionListener

    companion object {
        /**
         * Reading this field before any adapter is constructed throws, because the field is
         * lateinit.
         */
        lateinit var authTypeNames: Array<String>
    }

    init {
        authTypeNames = context!!.resources.getStringArray(R.array.share_trip_auth_array)
    }
}

/**
 * Dispatches to the pending guard for modes "0".."4", otherwise clears it.
 */
private fun checkPendingGuard() {
    if (PendingRequestHolder.guard != null) {
        when (PendingRequestHolder.mode) {
            "0", "1", "2", "3", "4" -> PendingRequestHolder.guard!!.dispatch(arrayOf(1))
            else -> synchronized(PendingRequestHolder.lock) {
                PendingRequestHolder.guard = null
            }
        }
    }
}
