/*
 * Bottom-sheet dialog that lists test cars from its presenter, with a load-more footer, a retry
 * view, a close button and two top areas that dismiss it on touch. initView finds the views and
 * wires a TestCarAdapter and the listener classes. Each listener gets this dialog and works
 * through its public fields: page and loadingMore drive paging in CarListScrollListener,
 * RetryClickListener resets page to 1, and TestCarItemCallback sends a request for a tapped car.
 * The first request, for page 1 with size 20, goes out from initView before the footer and
 * listeners are attached. getCarList, initView and onTouch each run the GuardState check first.
 */
package app.testcars

import android.view.Gravity
import android.view.MotionEvent
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.briletia.componentbusiness.R
import com.briletia.passenger.business.testcars.TestCarPresenter
import app.callback2.BaseBottomSheetFragment
import app.common.ScreenUtils2
import app.image.ImageLoader2
import guard.GuardState

open class TestCarDialog : BaseBottomSheetFragment<TestCarPresenter>(), View.OnTouchListener {
    /**
     * These lateinit views are assigned in initView, and reading any of them earlier throws
     * UninitializedPropertyAccessException.
     */
    lateinit var carList: RecyclerView

    lateinit var closeButton: ImageView

    /**
     * Current page number, starting at 1; the scroll listener increments it and the retry listener
     * resets it.
     */
    var page = 1

    lateinit var adapter: TestCarAdapter

    /**
     * Paging gate: CarListScrollListener requests the next page only while this is true.
     */
    var loadingMore = false

    lateinit var retryView: TextView

    lateinit var loadingView: ImageView

    lateinit var footerView: TextView

    companion object {
        @JvmStatic
        fun getCarList(dialog: TestCarDialog): RecyclerView {
            if (GuardState.callback != null) {
                when (GuardState.mode) {
                    "0", "1", "2", "3", "4" -> {
                        GuardState.callback?.report(arrayOf(1))
                    }

                    else -> synchronized(GuardState.lock) {
                        GuardState.callback = null
                    }
                }
            }
            return dialog.carList
        }
    }

    override fun getLayoutId(): Int {
        return R.layout.dialog_bottom_sheet_fragment
    }

    override fun initView() {
        if (GuardState.callback != null) {
            when (GuardState.mode) {
                "0", "1", "2", "3", "4" -> {
                    GuardState.callback?.report(arrayOf(1))
                }

                else -> synchronized(GuardState.lock) {
                    GuardState.callback = null
                }
            }
        }
        carList = rootView.findViewById(R.id.car_list_recycler_view)
        // A vertical linear layout, so canScrollVertically in the scroll listener tests the list's
        // up and down direction.
        carList.layoutManager = LinearLayoutManager(requireContext())

        closeButton = rootView.findViewById(R.id.close_dialog)
        adapter = TestCarAdapter(requireContext())
        carList.adapter = adapter

        retryView = rootView.findViewById(R.id.common_loading_faile_to_retry)
        loadingView = rootView.findViewById(R.id.bounce_loading)
        ImageLoader2.with(requireActivity())
            .load(R.drawable.valute_loading)
            .into(loadingView)
        if (GuardState.callback != null) {
            when (GuardState.mode) {
                "0", "1", "2", "3", "4" -> {
                    GuardState.callback?.report(arrayOf(1))
                }

                else -> synchronized(GuardState.lock) {
                    GuardState.callback = null
                }
            }
        }
        // The initial load uses the current page, which is 1 unless it is changed before initView
        // runs.
        presenter.loadAppointCars(page, 20, 1)
        adapter.setItemClickListener(0, TestCarItemCallback(this))
        run {
            footerView = TextView(requireContext())
            footerView.setTextColor(
                ContextCompat.getColor(
                    requireContext(),
                    R.color.color_text_A5A7AD
                )
            )
            footerView.text = "加载更多"
            footerView.gravity = Gravity.CENTER
            // A width of -1 is MATCH_PARENT, and the height is 50 dp converted to pixels for this
            // context.
            footerView.layoutParams = RecyclerView.LayoutParams(-1, ScreenUtils2.dp2px(requireContext(), 50f))
            adapter.addFooterView(footerView)
        }
        closeButton.setOnClickListener(DismissClickListener(this))

        // Both top layouts send their touches to onTouch, so touching either area dismisses the
        // dialog.
        rootView.findViewById<View>(R.id.id_top_layout1).setOnTouchListener(this)
        rootView.findViewById<View>(R.id.id_top_layout2).setOnTouchListener(this)
        retryView.setOnClickListener(RetryClickListener(this))
        carList.addOnScrollListener(CarListScrollListener(this))
    }

    /**
     * Dismisses on ACTION_DOWN and returns false, so the touch is not consumed here.
     */
    override fun onTouch(v: View?, event: MotionEvent): Boolean {
        if (GuardState.callback != null) {
            when (GuardState.mode) {
                "0", "1", "2", "3", "4" -> {
                    GuardState.callback?.report(arrayOf(1))
                }

                else -> synchronized(GuardState.lock) {
                    GuardState.callback = null
                }
            }
        }
        if (event.action == MotionEvent.ACTION_DOWN) {
            dismiss()
        }

        return false
    }
}
