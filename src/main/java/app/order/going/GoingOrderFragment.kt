package app.order.going

import android.content.DialogInterface
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.view.View
import android.widget.TextView
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.callback2.BaseBottomSheetFragment
import com.briletia.aui.display.loading.T3TwoBallLoading
import com.briletia.componentbusiness.R
import com.briletia.passenger.base.view.EmptyView
import com.briletia.passenger.business.order.GoingOrderPresenter

/**
 * Sheet listing the passenger's unfinished orders; opened from the home order bar with the total
 * count. GoingOrderPresenter loads the pages (ten orders each) and fills the views below; the
 * dismiss listener is told when the sheet closes.
 */
class GoingOrderFragment : BaseBottomSheetFragment<GoingOrderPresenter>() {

    interface DismissListener {
        fun closeAndTrack()
    }

    var dismissListener: DismissListener? = null

    /** Pages loaded so far; 1 after the first page. */
    var resumeCount = 0
    var position = 0
    /** Whether the server has more pages. */
    var loaded = false
    val handler = Handler(Looper.getMainLooper())
    lateinit var recyclerView: RecyclerView
    lateinit var adapter: GoingOrderAdapter
    lateinit var emptyView: EmptyView
    lateinit var retryText: TextView
    lateinit var loadingText: TextView
    lateinit var loadingAnimation: T3TwoBallLoading

    override fun getLayoutId(): Int = R.layout.fragment_going_order

    override fun initView() {
        val title = rootView.findViewById<TextView>(R.id.going_order_title)
        title.text = getString(R.string.going_order_count, arguments?.getInt(KEY_TOTAL_COUNT) ?: 0)
        recyclerView = rootView.findViewById(R.id.going_order_list)
        emptyView = rootView.findViewById(R.id.going_order_empty)
        retryText = rootView.findViewById(R.id.going_order_retry)
        loadingText = rootView.findViewById(R.id.going_order_loading_text)
        loadingAnimation = rootView.findViewById(R.id.going_order_loading)
        adapter = GoingOrderAdapter(this)
        recyclerView.layoutManager = LinearLayoutManager(requireContext())
        recyclerView.adapter = adapter
        recyclerView.addOnScrollListener(object : RecyclerView.OnScrollListener() {
            override fun onScrolled(view: RecyclerView, dx: Int, dy: Int) {
                // The next page is asked for once the last row shows and the server has more.
                if (loaded && !view.canScrollVertically(1)) {
                    loaded = false
                    loadingText.visibility = View.GONE
                    loadingAnimation.showLoadingAndVisible()
                    presenter.loadNotFinishOrders(resumeCount + 1)
                }
            }
        })
        retryText.setOnClickListener {
            retryText.visibility = View.GONE
            presenter.loadNotFinishOrders(1)
        }
        loadingAnimation.showLoadingAndVisible()
        presenter.loadNotFinishOrders(1)
    }

    override fun onDestroyView() {
        handler.removeCallbacksAndMessages(null)
        super.onDestroyView()
    }

    override fun onDismiss(dialog: DialogInterface) {
        super.onDismiss(dialog)
        dismissListener?.closeAndTrack()
    }

    companion object {
        private const val KEY_TOTAL_COUNT = "totalCount"

        @JvmStatic
        fun newInstance(totalCount: Int): GoingOrderFragment {
            val fragment = GoingOrderFragment()
            val bundle = Bundle()
            bundle.putInt(KEY_TOTAL_COUNT, totalCount)
            fragment.arguments = bundle
            return fragment
        }
    }
}
