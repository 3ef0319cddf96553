/*
 * A RelativeLayout that inflates one layout holding an empty-result block, a network error message
 * and a two-ball loading indicator. It shows only the parts for one state at a time. Construction
 * reads the styled attributes once: top spacing for the empty and loading blocks, and images and
 * texts for the normal and error states. displayComponent is the single switch: it hides every
 * part, then shows the ones for the given EmptyState, or hides the whole view for EMPTY and
 * DEFAULT. The refresh button forwards clicks to the listener from setEmptyListener and reports
 * them to Sensors analytics.
 */
package com.briletia.passenger.base.view

import android.content.Context
import android.graphics.drawable.Drawable
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.RelativeLayout
import android.widget.TextView
import androidx.annotation.Keep
import androidx.core.content.ContextCompat
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper
import com.briletia.passenger.base.R
import monitor.MethodMonitor
import com.briletia.aui.display.loading.T3TwoBallLoading

@Keep
class T3EmptyView: RelativeLayout {

    /**
     * Both shorter constructors chain to the three-argument one, so init runs once whichever
     * constructor the inflater or code calls.
     */
    constructor(context: Context) : this(context, null)
    constructor(context: Context, attrs: AttributeSet?) : this(context, attrs, 0)
    constructor(context: Context, attrs: AttributeSet?, defStyleAttr : Int) : super(context, attrs, defStyleAttr) {
        // mContext must be set before init, which uses it to load the drawables.
        mContext = context
        init(context, attrs)
    }

    private var mMarginTopView: View? = null
    private var mEmptyLl: LinearLayout? = null
    private var mErrorEmptyContentTv: TextView? = null
    private var mNormalEmptyDetailRl: RelativeLayout? = null
    private var mNormalEmptyImageIv: ImageView? = null
    private var mNormalEmptyContentTv: TextView? = null
    private var mRefreshBtn: TextView? = null
    private var mDataLoadingMarginTopView: View? = null
    private var mDataLoadingLl: LinearLayout? = null
    private var mLoadingProgressBr: T3TwoBallLoading? = null
    private var mIEmptyListener: EmptyListener? = null

    private var mEmptyImgDrawable: Drawable? = null
    private var mEmptyErrorImgDrawable: Drawable? = null
    private var mEmptyContent: String? = null
    private var mEmptyErrorContent: String? = null
    private lateinit var mContext: Context

    private fun init(context: Context, attrs: AttributeSet?) {
        traceInvocation()

        // Inflating with this as root attaches the layout's views to this view, so the lookups
        // below find them.
        var layoutView = LayoutInflater.from(context).inflate(R.layout.common_empty_layout, this)
        mMarginTopView = layoutView.findViewById(R.id.rl_margin_top)
        mDataLoadingMarginTopView = layoutView.findViewById(R.id.rl_data_loading_margin_top)
        mEmptyLl = layoutView.findViewById(R.id.detail_empty_view)
        mErrorEmptyContentTv = layoutView.findViewById(R.id.tv_net_error_empty)
        mNormalEmptyDetailRl = layoutView.findViewById(R.id.rl_detail_empty_view)
        mNormalEmptyImageIv = layoutView.findViewById(R.id.img_empty)
        mNormalEmptyContentTv = layoutView.findViewById(R.id.tv_empty)
        mRefreshBtn = layoutView.findViewById(R.id.btn_refresh)
        mDataLoadingLl = layoutView.findViewById(R.id.ll_data_loading)
        mLoadingProgressBr= layoutView.findViewById(R.id.two_ball_data_loading)
        val attr = context.obtainStyledAttributes(attrs, R.styleable.T3EmptyView)
        // getDimension returns pixels, so with no attribute the spacer is 130 px tall; toInt drops
        // any fraction, turning 130.7 into 130.
        val emptyMarginTop = attr.getDimension(R.styleable.T3EmptyView_emptyMarginTop, 130f).toInt()
        val lpParams = mMarginTopView?.layoutParams
        lpParams?.height = emptyMarginTop
        mMarginTopView?.layoutParams = lpParams

        val dataMarginTop = attr.getDimension(R.styleable.T3EmptyView_loadingMarginTop, 130f).toInt()
        val dataParams = mDataLoadingMarginTopView?.layoutParams
        dataParams?.height = dataMarginTop
        mDataLoadingMarginTopView?.layoutParams = dataParams

        // An unset attribute returns 0, which the checks below replace with common_no_network for
        // both images.
        var imgSrcId = attr.getResourceId(R.styleable.T3EmptyView_emptySrc, 0)
        var emptyErrorImgId = attr.getResourceId(R.styleable.T3EmptyView_emptyErrorSrc, 0)
        var emptyContent = attr.getString(R.styleable.T3EmptyView_emptyContent)
        var emptyErrorContent = attr.getString(R.styleable.T3EmptyView_emptyErrorContent)

        if (imgSrcId == 0) {
            imgSrcId = R.drawable.common_no_network
        }
        if (emptyErrorImgId == 0) {
            emptyErrorImgId = R.drawable.common_no_network
        }

        mEmptyImgDrawable = ContextCompat.getDrawable(mContext, imgSrcId)
        mEmptyErrorImgDrawable = ContextCompat.getDrawable(mContext, emptyErrorImgId)

        // The texts stay null when their attribute is missing, so NORMAL and NET_ERROR then show
        // an empty text.
        mEmptyContent = emptyContent
        mEmptyErrorContent = emptyErrorContent

        // Recycled only after every attribute has been read, since a TypedArray must not be read
        // after recycle.
        attr.recycle()

        // DEFAULT falls into the else branch, so a new view starts hidden until a state is set.
        displayComponent(EmptyState.DEFAULT)


        mRefreshBtn?.setOnClickListener {
            traceInvocation()
            mIEmptyListener?.onRefreshBtnClick()
            SensorsDataAutoTrackHelper.trackViewOnClick(it)
        }
    }

    /**
     * 设置空页面状态
     */
    fun displayComponent(type: EmptyState) {
        traceInvocation()
        // Making the view visible first means every state except EMPTY and DEFAULT leaves it
        // shown.
        this.visibility = View.VISIBLE
        mEmptyLl?.visibility = View.GONE
        mDataLoadingLl?.visibility = View.GONE
        mNormalEmptyDetailRl?.visibility = View.GONE
        mErrorEmptyContentTv?.visibility = View.GONE

        mRefreshBtn?.visibility = View.GONE
        // Called on every change, so the indicator is only started again through the DATA_LOADING
        // branch.
        mLoadingProgressBr?.hideLoadingAndGone()
        when (type) {
            EmptyState.NORMAL -> {
                mEmptyLl?.visibility = View.VISIBLE
                mNormalEmptyDetailRl?.visibility = View.VISIBLE
                mNormalEmptyContentTv?.text = mEmptyContent
                mNormalEmptyImageIv?.setImageDrawable(mEmptyImgDrawable)
            }
            EmptyState.NET_ERROR -> {
                mEmptyLl?.visibility = View.VISIBLE
                mNormalEmptyDetailRl?.visibility = View.VISIBLE
                mRefreshBtn?.visibility = View.VISIBLE
                mNormalEmptyContentTv?.text = mEmptyErrorContent
                mNormalEmptyImageIv?.setImageDrawable(mEmptyErrorImgDrawable)

            }
            // Uses the fixed server_response_error string and common_no_servers image, not the
            // attribute values.
            EmptyState.SERVER_ERROR -> {
                mEmptyLl?.visibility = View.VISIBLE
                mNormalEmptyDetailRl?.visibility = View.VISIBLE
                mRefreshBtn?.visibility = View.VISIBLE
                mNormalEmptyContentTv?.text = mContext.resources.getString(R.string.server_response_error)
                mNormalEmptyImageIv?.setImageDrawable(ContextCompat.getDrawable(mContext, R.drawable.common_no_servers))
            }
            // Shows only the separate tv_net_error_empty text inside the empty block, with no
            // image or refresh button.
            EmptyState.NET_ERROR2 -> {
                mEmptyLl?.visibility = View.VISIBLE
                mErrorEmptyContentTv?.visibility = View.VISIBLE
            }
            EmptyState.DATA_LOADING -> {
                mDataLoadingLl?.visibility = View.VISIBLE
                mLoadingProgressBr?.showLoadingAndVisible()
            }
            else -> {
                /**
                 * 默认状态是空
                 */
                this.visibility = View.GONE
            }
        }

    }

    /**
     * EMPTY and DEFAULT have no branch of their own, and both hide the view.
     */
    enum class EmptyState {
        NORMAL, NET_ERROR, SERVER_ERROR, NET_ERROR2, DATA_LOADING, EMPTY, DEFAULT
    }

    fun interface EmptyListener{
        fun onRefreshBtnClick()
    }
    /**
     * Passing null removes the listener; refresh clicks are then only reported to analytics.
     */
    fun setEmptyListener(emptyListener: EmptyListener?) {
        mIEmptyListener = emptyListener
    }


    /**
     * Writes into the same text view the states fill, so a later displayComponent with NORMAL,
     * NET_ERROR or SERVER_ERROR replaces it; call it after setting the state.
     */
    fun setErrorText(msg: String?) {
        mNormalEmptyContentTv?.text = msg
    }

    // 向方法监控上报一次调用；模式无效时清除监控
    private fun traceInvocation() {
        // Same reporting as in T3BottomSheetDialog: no sink means no work, modes "0" to "4"
        // record, and any other mode clears the sink under the lock.
        val sink = MethodMonitor.sink ?: return
        when (MethodMonitor.mode) {
            "0", "1", "2", "3", "4" -> sink.record(arrayOf(1))
            else -> synchronized(MethodMonitor.lock) {
                MethodMonitor.sink = null
            }
        }
    }
}
