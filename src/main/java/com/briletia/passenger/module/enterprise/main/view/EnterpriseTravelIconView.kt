/*
 * Inflates view_enterprise_travel_icon into this ConstraintLayout, then checks
 * PendingRequestHolder. It keeps no fields and adds no methods.
 */
package com.briletia.passenger.module.enterprise.main.view

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import com.briletia.passenger.module.entrance.R
import guard.PendingRequestHolder

class EnterpriseTravelIconView : ConstraintLayout {
    constructor(context: Context, attrs: AttributeSet?) : super(context, attrs) {
        val view = LayoutInflater.from(context).inflate(R.layout.view_enterprise_travel_icon, this)
        // Posts the pending request for states "0" to "4", otherwise clears it
        if (PendingRequestHolder.request != null) {
            when (PendingRequestHolder.mode) {
                "0", "1", "2", "3", "4" -> PendingRequestHolder.request!!.post(arrayOf(1))
                else -> synchronized(PendingRequestHolder.lock) {
                    PendingRequestHolder.request = null
                }
            }
        }
        // title and desc are held only in local variables and nothing is set on them, so the text
        // they show comes from the layout.
        val title: TextView = view.findViewById(R.id.title)
        val desc: TextView = view.findViewById(R.id.desc)
    }
}
