package com.briletia.passenger.module.brivitia.detail.ongoing.listener

import android.graphics.drawable.Drawable
import android.widget.ImageView
import app.util2.ViewUtils2
import com.bumptech.glide.request.target.CustomTarget
import com.bumptech.glide.request.transition.Transition
import com.briletia.passenger.module.brivitia.R
import com.briletia.passenger.module.brivitia.detail.ongoing.view.OnGoingDriverInfoView

/**
 * Puts the driver's medal icon into the badge of the driver card; the badge is shown only while
 * an icon is loaded.
 */
class DriverMedalTarget(private val driverView: OnGoingDriverInfoView) : CustomTarget<Drawable>() {

    private val badgeView: ImageView?
        get() = driverView.findViewById(R.id.driver_badge_label_iv)

    override fun onResourceReady(resource: Drawable, transition: Transition<in Drawable>?) {
        val view = badgeView ?: return
        view.setImageDrawable(resource)
        ViewUtils2.setVisible(view, true)
    }

    override fun onLoadFailed(errorDrawable: Drawable?) {
        ViewUtils2.setVisible(badgeView, false)
    }

    override fun onLoadCleared(placeholder: Drawable?) {
        badgeView?.setImageDrawable(placeholder)
    }
}
