package com.briletia.passenger.pay.payment.chartered.endpay

import androidx.lifecycle.LifecycleOwner
import app.mvp.lifecycle.LifecycleCallbacks
import javax.inject.Inject

/**
 * Extend delegate of the chartered cashier; holds the order uuid the page pays for.
 */
class CharteredDetailDelegate @Inject constructor() : LifecycleCallbacks {
    var usetime: String? = null

    override fun onCreate(owner: LifecycleOwner) {}

    override fun onStart(owner: LifecycleOwner) {}

    override fun onResume(owner: LifecycleOwner) {}

    override fun onPause(owner: LifecycleOwner) {}

    override fun onStop(owner: LifecycleOwner) {}

    override fun onDestroy(owner: LifecycleOwner) {}
}
