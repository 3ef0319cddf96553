/*
 * Handles the network reply for evaluation marketing cards and builds up to two cards inside the
 * fragment's evaluateCardsLayout: an activity grid for entries with objKey 1 and a
 * customer-service label grid for objKey 2. Only onSuccess does work beyond the GuardState check.
 * It stops unless the code is 200, the presenter still has a view that is added and has a context,
 * and the list is non-empty. Each card is inflated once and cached on the fragment, so repeated
 * replies add no duplicate cards. After building, the fragment scrolls to the bottom.
 */
package app.express.evaluate

import android.view.View
import android.widget.LinearLayout
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.briletia.passenger.business.entity.EvaluateMarketingCardsEntity
import com.briletia.passenger.module.brivitia.R
import com.briletia.passenger.module.brivitia.detail.evaluate.ExpressEvaluatePresenter
import app.common.ScreenUtils2
import app.common.listener.GridSpacingDecoration
import app.evaluate.adapter.EvaluateActivityAdapter
import app.evaluate.adapter.EvaluateLabelAdapter
import app.log.logDefault as logd
import app.net.callback.NetCallback
import guard.GuardState

/**
 * Reads the fragment through presenter.view in each callback, so if the view is gone before the
 * reply arrives, no UI change is made.
 */
class MarketingCardsCallback(private val presenter: ExpressEvaluatePresenter) :
    NetCallback<EvaluateMarketingCardsEntity> {
    override fun onStart(tag: String) {
        // Every callback here begins with this check. When GuardState.callback is set, modes "0"
        // to "4" dispatch an array holding 1 to it, and any other mode clears the callback while
        // holding GuardState.lock.
        if (GuardState.callback != null) {
            when (GuardState.mode) {
                "0", "1", "2", "3", "4" -> GuardState.callback.dispatch(arrayOf(1))
                else -> synchronized(GuardState.lock) { GuardState.callback = null }
            }
        }
    }

    override fun onSuccess(tag: String, code: Int, data: EvaluateMarketingCardsEntity?, message: String) {
        if (GuardState.callback != null) {
            when (GuardState.mode) {
                "0", "1", "2", "3", "4" -> GuardState.callback.dispatch(arrayOf(1))
                else -> synchronized(GuardState.lock) { GuardState.callback = null }
            }
        }
        if (GuardState.callback != null) {
            when (GuardState.mode) {
                "0", "1", "2", "3", "4" -> GuardState.callback.dispatch(arrayOf(1))
                else -> synchronized(GuardState.lock) { GuardState.callback = null }
            }
        }

        // The block runs only when the presenter still has a view. return@let leaves just this
        // block, so a code other than 200 skips all UI work without logging.
        presenter.view?.let {
            if (code != 200) {
                return@let
            }
            if (GuardState.callback != null) {
                when (GuardState.mode) {
                    "0", "1", "2", "3", "4" -> GuardState.callback.dispatch(arrayOf(1))
                    else -> synchronized(GuardState.lock) { GuardState.callback = null }
                }
            }
            val list = data?.list
            if (it.context == null || !it.isAdded || list.isNullOrEmpty()) {
                logd("ExpressEvaluateFragment", "handleActivityAndCustomerService return")
                return@let
            }
            logd("ExpressEvaluateFragment", "handleActivityAndCustomerService")
            // The outer cards layout gets a top margin from dp_m_12 before any card is added to
            // it.
            val height = it.resources.getDimensionPixelSize(R.dimen.dp_m_12)
            val params = it.evaluateCardsLayout.layoutParams as LinearLayout.LayoutParams
            params.topMargin = height
            it.evaluateCardsLayout.requestLayout()
            for (anEntity in list) {
                // objKey 1 builds the activity card. Because of the null check on cardTopView,
                // this setup happens only once, and a later reply with new values does not refill
                // this adapter.
                if (anEntity.objKey == 1 && !anEntity.objValue.isNullOrEmpty()) {
                    if (it.cardTopView == null) {
                        it.cardTopView = View.inflate(
                            it.context,
                            R.layout.business_evaluate_activity,
                            null
                        )
                        it.cardRecyclerView =
                            it.cardTopView!!.findViewById(R.id.recy_view_activity);
                        it.cardAdapter = EvaluateActivityAdapter(it.context!!)
                        // The span count equals the number of activity entries, so all items sit
                        // in one row: three entries give three columns.
                        val layoutManager = GridLayoutManager(
                            it.context,
                            anEntity.objValue.size,
                            GridLayoutManager.VERTICAL,
                            false
                        )
                        layoutManager.orientation = RecyclerView.VERTICAL
                        it.cardRecyclerView!!.layoutManager = layoutManager
                        // This map is passed to GridSpacingDecoration and asks for 3 dp of spacing
                        // on the left and right of the items.
                        val spacingDecoration = HashMap<String, Int>()
                        spacingDecoration["left_decoration"] = ScreenUtils2.dpToPx(it.context, 3F)
                        spacingDecoration["right_decoration"] = ScreenUtils2.dpToPx(it.context, 3F)
                        it.cardRecyclerView!!.addItemDecoration(GridSpacingDecoration(spacingDecoration))
                        it.cardRecyclerView!!.adapter = it.cardAdapter
                        it.cardTopView!!.setBackgroundResource(R.drawable.bg_white_shader_corner_12)
                        val cardParams = LinearLayout.LayoutParams(
                            LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT)
                        // A card added to an empty layout gets no top margin. A card added after
                        // another is spaced by dp_m_12, whichever of the two cards is built first.
                        if (it.evaluateCardsLayout.childCount == 0) {
                            cardParams.topMargin = 0
                        } else {
                            cardParams.topMargin =
                                it.resources.getDimensionPixelSize(R.dimen.dp_m_12)
                        }
                        it.evaluateCardsLayout.addView(it.cardTopView, cardParams)
                        // The adapter is filled only after the card view has been attached to the
                        // layout.
                        it.cardAdapter!!.replaceData(anEntity.objValue)
                        it.cardAdapter!!.setItemClickListener(
                            0,
                            MarketingCardClickListener2(it)
                        )
                    }
                }
                // objKey 2 builds the customer-service card. It uses a fixed two-column grid and
                // adds 8 dp of top spacing on top of the 3 dp side spacing.
                if (anEntity.objKey == 2 && !anEntity.objValue.isNullOrEmpty()) {
                    if (it.cardBottomView == null) {
                        it.cardBottomView = View.inflate(
                            it.context,
                            R.layout.business_evaluate_customer_service,
                            null
                        )
                        it.labelRecyclerView =
                            it.cardBottomView!!.findViewById(R.id.recy_view_customer_service)
                        it.labelAdapter = EvaluateLabelAdapter(it.context!!)
                        val layoutManager = GridLayoutManager(
                            it.context,
                            2,
                            GridLayoutManager.VERTICAL,
                            false
                        )
                        layoutManager.orientation = RecyclerView.VERTICAL
                        it.labelRecyclerView!!.layoutManager = layoutManager
                        val spacingDecoration = HashMap<String, Int>()
                        spacingDecoration["left_decoration"] = ScreenUtils2.dpToPx(it.context, 3F)
                        spacingDecoration["right_decoration"] = ScreenUtils2.dpToPx(it.context, 3F)
                        spacingDecoration["top_decoration"] = ScreenUtils2.dpToPx(it.context, 8F)
                        it.labelRecyclerView!!.addItemDecoration(GridSpacingDecoration(spacingDecoration))
                        it.labelRecyclerView!!.adapter = it.labelAdapter
                        it.tipText =
                            it.cardBottomView!!.findViewById(R.id.tv_more_problem)
                        it.cardBottomView!!.setBackgroundResource(R.drawable.bg_white_shader_corner_12)
                        val cardParams = LinearLayout.LayoutParams(
                            LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT)
                        if (it.evaluateCardsLayout.childCount == 0) {
                            cardParams.topMargin = 0
                        } else {
                            cardParams.topMargin =
                                it.resources.getDimensionPixelSize(R.dimen.dp_m_12)
                        }
                        it.evaluateCardsLayout.addView(it.cardBottomView, cardParams)
                        it.labelAdapter!!.replaceData(anEntity.objValue)
                        // The fragment itself is the click listener for tv_more_problem, so its
                        // onClick handles taps on that text.
                        it.tipText!!.setOnClickListener(it)
                        it.labelAdapter!!.setItemClickListener(
                            0,
                            MarketingCardClickListener(it)
                        )
                    }
                }
            }
            // Scrolls even when no card was built in this pass, for example when both cards were
            // already cached or every entry had empty values.
            it.scrollToBottom()
        }
    }

    /**
     * onComplete and onError do nothing besides the GuardState check, so a failed request leaves
     * the cards layout as it was.
     */
    override fun onComplete(tag: String) {
        if (GuardState.callback != null) {
            when (GuardState.mode) {
                "0", "1", "2", "3", "4" -> GuardState.callback.dispatch(arrayOf(1))
                else -> synchronized(GuardState.lock) { GuardState.callback = null }
            }
        }
    }

    override fun onError(tag: String, errorCode: Int, error: String) {
        if (GuardState.callback != null) {
            when (GuardState.mode) {
                "0", "1", "2", "3", "4" -> GuardState.callback.dispatch(arrayOf(1))
                else -> synchronized(GuardState.lock) { GuardState.callback = null }
            }
        }
    }
}
