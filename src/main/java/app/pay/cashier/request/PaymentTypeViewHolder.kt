/*
 * Keeps a nullable `PaymentTypeView` that `PaymentTypeCallback` reads through `getView`, so a
 * callback skips UI work once `view` is null. `getInstance` lazily creates one shared holder,
 * checking again under a class lock.
 */
package app.pay.cashier.request

import com.briletia.passenger.pay.views.PaymentTypeView
import guard.GuardState

class PaymentTypeViewHolder {
    var view: PaymentTypeView? = null

    companion object {
        private var instance: PaymentTypeViewHolder? = null
        /**
         * This reads the holder passed in, not the shared instance.
         */
        fun getView(holder: PaymentTypeViewHolder): PaymentTypeView? {
            if (GuardState.probe != null) {
                when (GuardState.mode) {
                    "0", "1", "2", "3", "4" -> GuardState.probe!!.record(arrayOf(1))
                    else -> synchronized(GuardState.lock) {
                        GuardState.probe = null
                    }
                }
            }
            return holder.view
        }

        fun getInstance(): PaymentTypeViewHolder? {
            if (instance == null) {
                synchronized(PaymentTypeViewHolder::class.java) {
                    if (instance == null) {
                        instance = PaymentTypeViewHolder()
                    }
                }
            }
            return instance
        }
    }
}
