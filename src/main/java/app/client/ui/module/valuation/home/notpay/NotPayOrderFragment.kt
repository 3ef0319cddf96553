/*
 * Hosts the unpaid-order list inside a bottom sheet. initView finds the views, creates the adapter
 * and attaches the retry, empty-view and touch-outside listeners. onResume then attaches the close
 * and item-click listeners, shows the loading state with the list hidden, and asks the presenter
 * for unpaid orders. The listener classes keep a reference to this fragment and reach into its
 * retryText, emptyView and presenter, so those lateinit fields must already be set by initView
 * before any listener fires.
 */
package app.client.ui.module.valuation.home.notpay

import android.annotation.SuppressLint
import android.os.Handler
import android.view.View
import android.widget.LinearLayout
import android.widget.RelativeLayout
import android.widget.TextView
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.briletia.passenger.base.view.EmptyView
import com.briletia.passenger.module.valuation.R
import com.briletia.passenger.module.valuation.home.notpay.NotPayOrderPresenter
import app.callback2.BaseBottomSheetFragment
import probe.Probe

open class NotPayOrderFragment : BaseBottomSheetFragment<NotPayOrderPresenter>() {

  override fun getLayoutId(): Int = R.layout.not_pay_order_fragment_layout

  /**
   * Assigned only in initView, while onResume reads it, so initView must run first or the lateinit
   * access throws.
   */
  lateinit var adapter: NotPayOrderAdapter

  @JvmField
  var handler = Handler()

  lateinit var emptyView: EmptyView
  lateinit var recyclerView: RecyclerView
  lateinit var closeLayout: RelativeLayout
  lateinit var retryText: TextView

  @SuppressLint("ClickableViewAccessibility")
  override fun initView() {
    // Report to the probe hook in modes "0".."4", otherwise detach it
    if (Probe.hook != null) {
      when (Probe.mode) {
        "0", "1", "2", "3", "4" -> Probe.hook.hit(arrayOf(1))
        else -> synchronized(Probe.lock) {
          Probe.hook = null
        }
      }
    }
    val viewGroupLayout = rootView.findViewById<LinearLayout>(R.id.viewgroup_ll)
    retryText = rootView.findViewById(R.id.loading_fail_to_retry)
    closeLayout = rootView.findViewById(R.id.close_dialog)
    recyclerView = rootView.findViewById(R.id.recycler_view)
    emptyView = rootView.findViewById(R.id.empty_view)
    emptyView.setIEmptyViewListener(EmptyViewRetryListener(this))
    retryText.setOnClickListener(RetryClickListener(this))
    recyclerView.layoutManager = LinearLayoutManager(context)
    adapter = NotPayOrderAdapter(requireContext())
    rootView.findViewById<View>(R.id.touch_outside).setOnTouchListener(TouchOutsideListener(this))
    recyclerView.adapter = adapter
  }

  companion object {
    /**
     * A shared constant 0 that OrderDetailClickListener reads on each item click.
     */
    @JvmField
    val initialPosition: Int = 0
  }


  override fun onDestroy() {
    // Report to the probe hook in modes "0".."4", otherwise detach it
    if (Probe.hook != null) {
      when (Probe.mode) {
        "0", "1", "2", "3", "4" -> Probe.hook.hit(arrayOf(1))
        else -> synchronized(Probe.lock) {
          Probe.hook = null
        }
      }
    }
    super.onDestroy()
    // Passing null removes every pending callback and message on this handler, so nothing posted
    // to it runs after destruction.
    handler.removeCallbacksAndMessages(null)
  }

  override fun onResume() {
    // Report to the probe hook in modes "0".."4", otherwise detach it
    if (Probe.hook != null) {
      when (Probe.mode) {
        "0", "1", "2", "3", "4" -> Probe.hook.hit(arrayOf(1))
        else -> synchronized(Probe.lock) {
          Probe.hook = null
        }
      }
    }
    super.onResume()
    if (Probe.hook != null) {
      when (Probe.mode) {
        "0", "1", "2", "3", "4" -> Probe.hook.hit(arrayOf(1))
        else -> synchronized(Probe.lock) {
          Probe.hook = null
        }
      }
    }
    // setOnClickListener replaces the previous listener, so every resume swaps in a new
    // DismissClickListener instead of stacking listeners.
    closeLayout.setOnClickListener(DismissClickListener(this))
    adapter.setItemClickListener(0, OrderDetailClickListener)
    // Every resume resets to loading with the list hidden and then reloads, so rows from an
    // earlier load stay out of view until the presenter responds.
    emptyView.applyState(EmptyView.EmptyViewState.LOADING)
    recyclerView.visibility = View.GONE
    presenter.loadWaitForPaymentOrders()
  }
}
