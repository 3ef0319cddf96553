/*
 * Shows one of several placeholder states in place of page content: an empty message, an error
 * message with a refresh button, a bare empty container, a loading animation, or nothing at all.
 * Construction inflates a shared layout and reads the T3EmptyView XML attributes for the top
 * spacing, images and texts. It then calls displayComponent(DEFAULT), so the view starts hidden
 * until a caller picks a state. Each displayComponent call first hides every section and stops the
 * animation, then shows only what the chosen state needs. Clicks on the refresh button go to the
 * listener set with setEmptyListener.
 */
package com.briletia.passenger.business.view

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
import com.briletia.componentbusiness.R
import com.briletia.aui.display.loading.T3TwoBallLoading
import guard.GuardState

@Keep
open class EmptyLoadingView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) :
    RelativeLayout(context, attrs, defStyleAttr) {
    /**
     * 上面的坐标
     */
    private lateinit var mMarginTopView: View

    /**
     * 空视图
     */
    private lateinit var mEmptyLl: LinearLayout

    /**
     * 数据加载
     */
    private lateinit var mDataLoadingLl: LinearLayout

    /**
     * 上面的坐标
     */
    private var mDataLoadingMarginTopView: View? = null

    /**
     * 普通空视图显示详情
     */
    private lateinit var mNormalEmptyDetailRl: RelativeLayout

    /**
     * 普通空视图显示图片
     */
    private lateinit var mNormalEmptyImageIv: ImageView

    /**
     * 空内容提示
     */
    private lateinit var mNormalEmptyContentTv: TextView

    /**
     * 错误空内容提示
     */
    private var mErrorEmptyContentTv: TextView? = null

    /**
     * 加载动画
     */
    private lateinit var mLoadingProgressBr: T3TwoBallLoading

    /**
     * 普通空视图刷新按钮
     */
    private lateinit var mRefreshBtn: TextView

    /**
     * 空视图图片
     */
    private var mEmptyImgDrawable: Drawable? = null

    /**
     * 错误空视图图片
     */
    private var mEmptyErrorImgDrawable: Drawable? = null

    /**
     * 空内容提示
     */
    private var mEmptyContent: String? = null

    /**
     * 错误空内容提示
     */
    private var mEmptyErrorContent: String? = null

    /**
     * 刷新按钮监听
     */
    private var mIEmptyListener: OnRefreshListener2? = null

    /**
     * Set at the start of init() and used to load the two drawables.
     */
    private lateinit var mContext: Context

    /**
     * 加载State
     */
    enum class EmptyState {
        /**
         * NET_ERROR2 shows only the outer empty container, with no image, text or refresh button,
         * while DEFAULT hides the whole view.
         */
        NORMAL, NET_ERROR, NET_ERROR2, DATA_LOADING, DEFAULT
    }

    /**
     * 接口
     */
    interface OnRefreshListener2 {
        /**
         * 刷新按钮点击
         */
        fun onRefreshBtnClick()
    }

    /**
     * 初始化
     */
    private fun init(context: Context, attrs: AttributeSet?) {
        mContext = context
        // 模式为 0~4 时上报，否则清空 handler
        if (GuardState.handler != null) {
            when (GuardState.mode) {
                "0", "1", "2", "3", "4" -> GuardState.handler.report(arrayOf(1))
                else -> synchronized(GuardState.lock) {
                    GuardState.handler = null
                }
            }
        }
        // Passing this as the root attaches the inflated children to this view, and every
        // findViewById below depends on that.
        LayoutInflater.from(context).inflate(R.layout.common_empty_loading_layout, this)
        mMarginTopView = findViewById(R.id.rl_margin_top)
        mEmptyLl = findViewById(R.id.detail_empty_view)
        mNormalEmptyDetailRl = findViewById(R.id.rl_detail_empty_view)
        mNormalEmptyImageIv = findViewById(R.id.img_empty)
        mNormalEmptyContentTv = findViewById(R.id.tv_empty)
        mRefreshBtn = findViewById(R.id.btn_refresh)
        mDataLoadingLl = findViewById(R.id.ll_data_loading)
        mLoadingProgressBr = findViewById(R.id.two_ball_data_loading)
        // The array must be recycled once its values are read, which happens after the text
        // attributes are copied.
        val typedArray = context.obtainStyledAttributes(attrs, R.styleable.T3EmptyView)
        // The dimension comes back in pixels as a float and toInt truncates it (12.6 becomes 12);
        // if the attribute is absent, the spacer's height is 0.
        val marginTop =
            typedArray.getDimension(R.styleable.T3EmptyView_emptyMarginTop, 0f).toInt()
        // Reassigning the params makes the spacer request a new layout with the changed height.
        val params = mMarginTopView!!.layoutParams
        params.height = marginTop
        mMarginTopView!!.layoutParams = params

        // 空视图
        var emptySrc =
            typedArray.getResourceId(R.styleable.T3EmptyView_emptySrc, 0)
        var emptyErrorSrc =
            typedArray.getResourceId(R.styleable.T3EmptyView_emptyErrorSrc, 0)
        // getString returns null when the attribute is not set, so the text view is then left
        // without text.
        val emptyContent = typedArray.getString(R.styleable.T3EmptyView_emptyContent)
        val emptyErrorContent = typedArray.getString(R.styleable.T3EmptyView_emptyErrorContent)

        //set src
        if (emptySrc == 0) {
            emptySrc = R.drawable.icon_page_load_fail
        }
        if (emptyErrorSrc == 0) {
            emptyErrorSrc = R.drawable.icon_page_load_fail
        }

        //set image
        mEmptyImgDrawable = ContextCompat.getDrawable(mContext, emptySrc)
        mEmptyErrorImgDrawable = ContextCompat.getDrawable(mContext, emptyErrorSrc)

        //set text
        mEmptyContent = emptyContent
        mEmptyErrorContent = emptyErrorContent
        typedArray.recycle()
        // The view starts hidden until a caller chooses a state.
        displayComponent(EmptyState.DEFAULT)
        // The click is passed to the listener if one is set, and it is always reported to the
        // Sensors Data auto-tracking helper.
        mRefreshBtn!!.setOnClickListener { v: View? ->
            // 模式为 0~4 时上报，否则清空 handler
            if (GuardState.handler != null) {
                when (GuardState.mode) {
                    "0", "1", "2", "3", "4" -> GuardState.handler.report(arrayOf(1))
                    else -> synchronized(GuardState.lock) {
                        GuardState.handler = null
                    }
                }
            }
            if (mIEmptyListener != null) {
                mIEmptyListener!!.onRefreshBtnClick()
            }
            SensorsDataAutoTrackHelper.trackViewOnClick(v)
        }
    }

    /**
     * 显示EmptyState
     */
    fun displayComponent(emptyState: EmptyState) {
        // 模式为 0~4 时上报，否则清空 handler
        if (GuardState.handler != null) {
            when (GuardState.mode) {
                "0", "1", "2", "3", "4" -> GuardState.handler.report(arrayOf(1))
                else -> synchronized(GuardState.lock) {
                    GuardState.handler = null
                }
            }
        }
        // Resetting every section first keeps parts of the previous state from staying visible;
        // for example, going from DATA_LOADING to NORMAL stops the animation and hides the loading
        // block.
        visibility = VISIBLE
        mEmptyLl.visibility = GONE
        mDataLoadingLl.visibility = GONE
        mNormalEmptyDetailRl.visibility = GONE
        mRefreshBtn.visibility = GONE
        mLoadingProgressBr.hideLoadingAndGone()
        when (emptyState) {
            EmptyState.NORMAL -> {
                mEmptyLl.visibility = VISIBLE
                mNormalEmptyDetailRl.visibility = VISIBLE
                mNormalEmptyContentTv.text = mEmptyContent
                mNormalEmptyImageIv.setImageDrawable(mEmptyImgDrawable)
            }
            EmptyState.NET_ERROR -> {
                mEmptyLl.visibility = VISIBLE
                mNormalEmptyDetailRl.visibility = VISIBLE
                mRefreshBtn.visibility = VISIBLE
                mNormalEmptyContentTv.text = mEmptyErrorContent
                mNormalEmptyImageIv.setImageDrawable(mEmptyErrorImgDrawable)
            }
            EmptyState.NET_ERROR2 ->
                mEmptyLl.visibility = VISIBLE
            EmptyState.DATA_LOADING -> {
                mDataLoadingLl.visibility = VISIBLE
                mLoadingProgressBr.showLoadingAndVisible()
            }
            // This overrides the VISIBLE set at the top, so the whole view is hidden.
            EmptyState.DEFAULT -> visibility = GONE
        }
    }

    /**
     * 刷新按钮监听
     */
    fun setEmptyListener(iEmptyListener: OnRefreshListener2?) {
        // Passing null removes the listener, and refresh clicks are then only tracked.
        mIEmptyListener = iEmptyListener
    }

    /**
     * Initializers and init blocks run in the order they are declared; this block sits after the
     * '= null' field initializers, so those fields do not overwrite the values that init() sets.
     */
    init {
        init(context, attrs)
    }
}
