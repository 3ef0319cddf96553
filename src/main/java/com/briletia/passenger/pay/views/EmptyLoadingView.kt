/*
 * EmptyLoadingView is a RelativeLayout that inflates one layout and switches it between a hidden
 * state, an empty panel, an error panel with a refresh button, and a loading animation.
 * Construction reads the XML attributes once: top margin, two images, two texts and the loading
 * text. An image attribute that is absent falls back to a default drawable. displayComponent first
 * hides every part, then re-shows the parts for the requested EmptyState. Clicks on the refresh
 * and close buttons go to an optional EmptyListener registered through setEmptyListener. Several
 * methods begin with the same MonitorState check before doing their own work.
 */
package com.briletia.passenger.pay.views

import android.content.Context
import android.graphics.drawable.Drawable
import android.text.TextUtils
import android.util.AttributeSet
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.RelativeLayout
import android.widget.TextView
import androidx.annotation.Keep
import androidx.core.content.ContextCompat
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper
import com.briletia.aui.display.loading.T3TwoBallLoading
import com.briletia.passenger.pay.R
import monitor.MonitorState

/**
 * mContext is kept as a property because init loads both drawables through it; the other
 * constructor arguments go straight to RelativeLayout.
 */
@Keep
open class EmptyLoadingView @JvmOverloads constructor(
    private val mContext: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : RelativeLayout(mContext, attrs, defStyleAttr) {

    private lateinit var mMarginTopView: View
    private lateinit var mNormalEmptyDetailRl: RelativeLayout
    private lateinit var mNormalEmptyImageIv: ImageView
    private lateinit var mNormalEmptyContentTv: TextView
    private lateinit var mRefreshBtn: TextView
    private lateinit var mDataLoadingLl: LinearLayout
    private lateinit var mLoadingProgressBr: T3TwoBallLoading
    private var mDataLoadingMarginTopView: View? = null
    /**
     * Loaded once in init from emptySrc or the default icon, and shown only in the NORMAL state.
     */
    private var mEmptyImgDrawable: Drawable? = null
    /**
     * Loaded from emptyErrorSrc or the same default icon, and shown only in the NET_ERROR state.
     */
    private var mEmptyErrorImgDrawable: Drawable?  = null
    private var mEmptyContent: String? = null
    private var mEmptyErrorContent: String? = null
    private var mErrorEmptyContentTv: TextView? = null
    private lateinit var tvLoadingText: TextView
    private lateinit var closeDialog: View
    private lateinit var mEmptyLl: LinearLayout
    /**
     * Comes from the loadingContent attribute and is applied in DATA_LOADING only when it is
     * non-empty.
     */
    private var loadingContent: String? = null
    /**
     * Optional; both click handlers skip the callback when this is null.
     */
    private var mIEmptyListener: EmptyListener? = null

    /**
     * Every lateinit view field is assigned inside init, so construction must finish before any
     * public method is used.
     */
    init {
        init(mContext, attrs)
    }

    /**
     * Shows one presentation at a time by resetting all parts and then enabling only the parts the
     * state needs. For example, moving from DATA_LOADING to NET_ERROR stops the animation, hides
     * the loading panel, and shows the error image, the error text and the refresh button.
     */
    fun displayComponent(state: EmptyState) {
        if (MonitorState.receiver != null) {
            when (MonitorState.mode) {
                "0", "1", "2", "3", "4" -> MonitorState.receiver!!.report(arrayOf(1))
                else -> synchronized(MonitorState.lock) { MonitorState.receiver = null }
            }
        }
        // The view is made visible first, so every state except DEFAULT leaves it shown; the
        // DEFAULT branch below reverses this.
        this.visibility = View.VISIBLE
        mEmptyLl.visibility = View.GONE
        mDataLoadingLl.visibility = View.GONE
        mNormalEmptyDetailRl.visibility = View.GONE
        mRefreshBtn.visibility = View.GONE
        // The animation is stopped for every state, so only the DATA_LOADING branch starts it
        // again.
        mLoadingProgressBr.hideLoadingAndGone()
        when (state) {
            EmptyState.DEFAULT -> this.visibility = View.GONE
            EmptyState.NORMAL -> {
                mEmptyLl.visibility = View.VISIBLE
                mNormalEmptyDetailRl.visibility = View.VISIBLE
                mNormalEmptyContentTv.text = mEmptyContent
                mNormalEmptyImageIv.setImageDrawable(mEmptyImgDrawable)
            }
            EmptyState.NET_ERROR -> {
                mEmptyLl.visibility = View.VISIBLE
                mNormalEmptyDetailRl.visibility = View.VISIBLE
                mRefreshBtn.visibility = View.VISIBLE
                mNormalEmptyContentTv.text = mEmptyErrorContent
                mNormalEmptyImageIv.setImageDrawable(mEmptyErrorImgDrawable)
            }
            // NET_ERROR2 shows only the outer container; the image, the text and the refresh
            // button stay hidden from the reset above.
            EmptyState.NET_ERROR2 -> mEmptyLl.visibility = View.VISIBLE
            EmptyState.DATA_LOADING -> {
                mDataLoadingLl.visibility = View.VISIBLE
                mLoadingProgressBr.showLoadingAndVisible()
                // A null or empty loading text leaves whatever tvLoadingText already shows.
                if (!TextUtils.isEmpty(loadingContent)) {
                    tvLoadingText.text = loadingContent
                }
            }
        }
    }

    /**
     * Only changes the text's visibility, and displayComponent never alters it, so the choice
     * holds across state changes.
     */
    fun hideLoadingText(hide: Boolean) {
        if (MonitorState.receiver != null) {
            when (MonitorState.mode) {
                "0", "1", "2", "3", "4" -> MonitorState.receiver!!.report(arrayOf(1))
                else -> synchronized(MonitorState.lock) { MonitorState.receiver = null }
            }
        }
        tvLoadingText.visibility = if (hide) View.GONE else View.VISIBLE
    }

    fun setCloseShowHide(showHide: Boolean) {
        closeDialog.visibility = if (showHide) View.VISIBLE else View.GONE
    }

    fun setEmptyListener(mIEmptyListener: EmptyListener?) {
        this.mIEmptyListener = mIEmptyListener
    }

    /**
     * None of the code here changes this gravity back.
     */
    fun setErrorCenter() {
        mEmptyLl.gravity = Gravity.CENTER
    }

    private fun init(context: Context, attrs: AttributeSet?) {
        // Report to the monitor hook, or detach it when its mode is not recognised
        if (MonitorState.receiver != null) {
            when (MonitorState.mode) {
                "0", "1", "2", "3", "4" -> MonitorState.receiver!!.report(arrayOf(1))
                else -> synchronized(MonitorState.lock) { MonitorState.receiver = null }
            }
        }
        // The layout is inflated into this view itself, so the findViewById calls below search its
        // new children.
        LayoutInflater.from(context).inflate(R.layout.pay_common_empty_loading_layout, this)
        mMarginTopView = findViewById(R.id.rl_margin_top)
        mEmptyLl = findViewById(R.id.detail_empty_view)
        mNormalEmptyDetailRl = findViewById(R.id.rl_detail_empty_view)
        mNormalEmptyImageIv = findViewById(R.id.img_empty)
        mNormalEmptyContentTv = findViewById(R.id.tv_empty)
        mRefreshBtn = findViewById(R.id.btn_refresh)
        mDataLoadingLl = findViewById(R.id.ll_data_loading)
        mLoadingProgressBr = findViewById(R.id.two_ball_data_loading)
        tvLoadingText = findViewById(R.id.tv_loading_text)
        closeDialog = findViewById(R.id.close_dialog)
        val array =
            context.obtainStyledAttributes(attrs, R.styleable.T3EmptyLoadingView)
        // Defaults to 0, which leaves the spacer with no height. At density 2.0, a 16dp value
        // gives 32px, and toInt drops any fraction.
        val marginTop =
            array.getDimension(R.styleable.T3EmptyLoadingView_emptyMarginTop, 0f).toInt()
        val marginParams = mMarginTopView.layoutParams
        marginParams.height = marginTop
        mMarginTopView.layoutParams = marginParams
        var emptyImg = array.getResourceId(R.styleable.T3EmptyLoadingView_emptySrc, 0)
        var errorEmptyImg = array.getResourceId(R.styleable.T3EmptyLoadingView_emptyErrorSrc, 0)
        val emptyContent = array.getString(R.styleable.T3EmptyLoadingView_emptyContent)
        val emptyErrorContent = array.getString(R.styleable.T3EmptyLoadingView_emptyErrorContent)
        loadingContent = array.getString(R.styleable.T3EmptyLoadingView_loadingContent)
        // A resource id of 0 means the attribute was absent, and both images then use
        // icon_page_load_fail.
        if (emptyImg == 0) {
            emptyImg = R.drawable.icon_page_load_fail
        }
        if (errorEmptyImg == 0) {
            errorEmptyImg = R.drawable.icon_page_load_fail
        }
        mEmptyImgDrawable = ContextCompat.getDrawable(mContext, emptyImg)
        mEmptyErrorImgDrawable = ContextCompat.getDrawable(mContext, errorEmptyImg)
        mEmptyContent = emptyContent
        mEmptyErrorContent = emptyErrorContent
        // Recycled only after every attribute has been read.
        array.recycle()
        // The view starts hidden, and nothing appears until a caller passes another state.
        displayComponent(EmptyState.DEFAULT)
        // Runs the monitor check, notifies the listener, then records the click for analytics. If
        // clearing the receiver throws, the click is still recorded before the error propagates.
        mRefreshBtn.setOnClickListener(View.OnClickListener { view ->
            if (MonitorState.receiver != null) {
                when (MonitorState.mode) {
                    "0", "1", "2", "3", "4" -> MonitorState.receiver!!.report(arrayOf(1))
                    else -> try {
                        synchronized(MonitorState.lock) { MonitorState.receiver = null }
                    } catch (e: Throwable) {
                        SensorsDataAutoTrackHelper.trackViewOnClick(view)
                        throw e
                    }
                }
            }
            if (mIEmptyListener != null) {
                mIEmptyListener!!.onRefreshBtnClick()
            }
            SensorsDataAutoTrackHelper.trackViewOnClick(view)
        })
        // Follows the same order as the refresh handler but calls onClose.
        closeDialog.setOnClickListener(View.OnClickListener { view ->
            if (MonitorState.receiver != null) {
                when (MonitorState.mode) {
                    "0", "1", "2", "3", "4" -> MonitorState.receiver!!.report(arrayOf(1))
                    else -> try {
                        synchronized(MonitorState.lock) { MonitorState.receiver = null }
                    } catch (e: Throwable) {
                        SensorsDataAutoTrackHelper.trackViewOnClick(view)
                        throw e
                    }
                }
            }
            if (mIEmptyListener != null) {
                mIEmptyListener!!.onClose()
            }
            SensorsDataAutoTrackHelper.trackViewOnClick(view)
        })
        // The close button stays hidden until setCloseShowHide(true) is called.
        setCloseShowHide(false)
    }

    /**
     * Receives the two button clicks from this view's click listeners, on the UI thread.
     */
    interface EmptyListener {
        fun onRefreshBtnClick()
        fun onClose()
    }

    /**
     * DEFAULT hides the whole view; each other value selects which panels displayComponent shows.
     */
    enum class EmptyState {
        NORMAL, NET_ERROR, NET_ERROR2, DATA_LOADING, DEFAULT
    }
}
