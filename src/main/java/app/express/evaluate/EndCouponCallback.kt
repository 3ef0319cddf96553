/*
 * Adds an end-of-trip coupon card to the evaluation fragment once a coupon request succeeds. A
 * card is built only on HTTP 200 with a non-empty showMsg while the fragment is attached and has
 * an activity. The card is appended to the fragment's cardViews list, and the whole list is handed
 * to rotationView, which is then made visible. Every lifecycle callback calls hideHolder first.
 */
package app.express.evaluate

import android.view.LayoutInflater
import android.view.View
import android.widget.TextView
import app.log.logDefault
import app.net.callback.NetCallback
import com.briletia.passenger.baselib.data.entity.EndCouponEntity
import com.briletia.passenger.module.brivitia.R
import com.briletia.passenger.module.brivitia.detail.evaluate.ExpressEvaluatePresenter
import java.net.HttpURLConnection

class EndCouponCallback(
    private val presenter: ExpressEvaluatePresenter
) : NetCallback<EndCouponEntity> {

    override fun onStart(tag: String) {
        hideHolder()
    }

    override fun onSuccess(tag: String, code: Int, data: EndCouponEntity?, msg: String) {
        hideHolder()
        hideHolder()
        // Any other status code, or a presenter without a view, is ignored without a log line.
        if (code == HttpURLConnection.HTTP_OK && presenter.view != null) {
            val view = presenter.view!!
            hideHolder()
            // The activity is needed as the inflation context below, so a detached fragment must
            // stop here.
            if (data == null || data.showMsg.isNullOrEmpty()
                || !view.isAdded || view.activity == null
            ) {
                logDefault("ExpressEvaluateFragment", "showEndCoupon return")
                return
            }
            logDefault("ExpressEvaluateFragment", "showEndCoupon")
            // Inflated with no parent; the card joins the layout only through
            // rotationView.setViews.
            val couponView = LayoutInflater.from(view.activity)
                .inflate(R.layout.layout_item_evaluate_coupon, null)
            val tvCoupon = couponView.findViewById<TextView>(R.id.tv_query_coupon)
            val tvCouponDetail = couponView.findViewById<TextView>(R.id.tv_coupon_detail)
            tvCouponDetail.text = data.showMsg
            tvCoupon.setOnClickListener(CouponClickListener)
            // cardViews keeps growing: every qualifying response appends another card, and
            // setViews always receives the full list rather than just the new card.
            view.cardViews.add(couponView)
            view.rotationView.setViews(view.cardViews)
            view.rotationView.visibility = View.VISIBLE
        }
    }

    override fun onError(tag: String, code: Int, msg: String) {
        hideHolder()
    }

    override fun onComplete(tag: String) {
        hideHolder()
    }
}
