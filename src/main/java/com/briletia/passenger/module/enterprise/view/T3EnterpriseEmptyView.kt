/*
 * A RelativeLayout that inflates one layout holding a loading spinner, an empty/error panel and a
 * refresh button, and switches among them. The constructor binds the child views, reads the
 * T3EmptyView attributes for two top spacer heights and the default empty image and text, and then
 * starts in the loading state. showState first hides every child and then reveals only the ones
 * the chosen EmptyState needs, so states can be switched in any order without leftovers.
 * emptyDrawable and emptyContent are read only by the NORMAL state, and a tap on the refresh
 * button goes to an EmptyViewClickListener built with this view.
 */
package com.briletia.passenger.module.enterprise.view

import android.content.Context
import android.graphics.drawable.Drawable
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.RelativeLayout
import android.widget.TextView
import androidx.core.content.ContextCompat
import app.enterprise.view.EmptyViewClickListener
import com.briletia.aui.display.loading.T3TwoBallLoading
import com.briletia.passenger.module.entrance.R
import guard.GuardState

open class T3EnterpriseEmptyView : RelativeLayout {
    lateinit var emptyContainer: LinearLayout
    lateinit var netErrorText: TextView
    lateinit var detailEmptyLayout: RelativeLayout
    lateinit var loadingContainer: LinearLayout
    lateinit var loadingView: T3TwoBallLoading
    lateinit var emptyImage: ImageView
    lateinit var emptyText: TextView
    lateinit var refreshButton: TextView
    lateinit var topMarginView: View
    lateinit var loadingMarginView: View
    @JvmField
    var emptyDrawable: Drawable? = null;
    @JvmField
    var emptyContent: String? = null
    @JvmField
    var emptyListener: EmptyListener? = null
    private lateinit var context: Context

    interface EmptyListener {

    }
    /**
     * The XML inflation path passes a defStyleAttr of 0 so that it runs the same setup as the
     * three-argument constructor.
     */
    constructor(context: Context, attrs: AttributeSet?) : this(context, attrs, 0)

    constructor(context: Context, attrs: AttributeSet?, defStyleAttr: Int) : super(
        context,
        attrs,
        defStyleAttr
    ) {
        // Kept so that showState can look up strings and drawables.
        this.context = context
        // notify the guard callback for a known mode, otherwise clear it
        if (GuardState.callback != null) {
            when (GuardState.mode) {
                "0", "1", "2", "3", "4" -> GuardState.callback!!.report(arrayOf(1))
                else -> synchronized(GuardState.lock) {
                    GuardState.callback = null
                }
            }
        }
        // Passing this as the root attaches the layout's children directly under this view, which
        // is why the findViewById calls below can find them.
        LayoutInflater.from(context).inflate(R.layout.lay_enterprise_empty_layout, this)

        topMarginView = findViewById(R.id.rl_margin_top)
        loadingMarginView = findViewById(R.id.rl_data_loading_margin_top)
        emptyContainer = findViewById(R.id.detail_empty_view)
        netErrorText = findViewById(R.id.tv_net_error_empty)
        detailEmptyLayout = findViewById(R.id.rl_detail_empty_view)
        emptyImage = findViewById(R.id.img_empty)
        emptyText = findViewById(R.id.tv_empty)
        refreshButton = findViewById(R.id.btn_refresh)
        loadingContainer = findViewById(R.id.ll_data_loading)
        loadingView = findViewById(R.id.two_ball_data_loading)
        // This TypedArray is read for every attribute below and is released only at recycle(), so
        // no reads may be added after that call.
        val styledAttributes = context.obtainStyledAttributes(attrs, R.styleable.T3EmptyView)


        // getDimension returns pixels, so the 130f default is 130 raw pixels rather than dp; an
        // attribute of 40dp at density 3 gives 120f, which becomes a 120 px spacer height.
        val emptyMarginTop =
            styledAttributes.getDimension(R.styleable.T3EmptyView_emptyMarginTop, 130f)
        val topMarginLp = topMarginView.layoutParams
        // toInt truncates, so a height of 130.7f becomes 130.
        @Suppress("NUMBER_CONVERSION_FROM_FLOAT_DOUBLE") topMarginLp.height =
            emptyMarginTop.toInt()
        // The params are assigned back, not just mutated, so that the new height triggers a layout
        // pass.
        topMarginView.layoutParams = topMarginLp


        val loadingMarginTop =
            styledAttributes.getDimension(R.styleable.T3EmptyView_loadingMarginTop, 130f)
        val loadingMarginLp = loadingMarginView.layoutParams
        @Suppress("NUMBER_CONVERSION_FROM_FLOAT_DOUBLE") loadingMarginLp.height =
            loadingMarginTop.toInt()
        loadingMarginView.layoutParams = loadingMarginLp


        // getResourceId returns 0 when the attribute is missing, and that 0 selects the built-in
        // drawable on the lines that follow.
        val emptySrcIndex = styledAttributes.getResourceId(R.styleable.T3EmptyView_emptySrc, 0)
        val emptyErrorSrcIndex =
            styledAttributes.getResourceId(R.styleable.T3EmptyView_emptyErrorSrc, 0)
        val emptyContentIndex = styledAttributes.getString(R.styleable.T3EmptyView_emptyContent)
        styledAttributes.getString(R.styleable.T3EmptyView_emptyErrorContent)

        val emptySrc = if (emptySrcIndex == 0) R.drawable.ic_ep_bg_nodata else emptySrcIndex
        val emptyErrorSrc =
            if (emptyErrorSrcIndex == 0) R.drawable.ic_ep_nonetwork else emptyErrorSrcIndex

        val emptySrcDrawable = ContextCompat.getDrawable(context, emptySrc)
        ContextCompat.getDrawable(context, emptyErrorSrc)

        emptyDrawable = emptySrcDrawable
        emptyContent = emptyContentIndex

        styledAttributes.recycle()
        // The view begins with the spinner showing until a caller switches it to another state.
        showState(EmptyState.DATA_LOADING)

        refreshButton.setOnClickListener(EmptyViewClickListener(this))
    }

    enum class EmptyState {
        NORMAL, NET_ERROR, SERVER_ERROR, NET_ERROR2, DATA_LOADING, EMPTY
    }

    /**
     * Every call resets the root to visible and all panels to hidden, then turns on only the
     * pieces listed for the given state.
     */
    fun showState(state: EmptyState) {
        // notify the guard callback for a known mode, otherwise clear it
        if (GuardState.callback != null) {
            when (GuardState.mode) {
                "0", "1", "2", "3", "4" -> GuardState.callback!!.report(arrayOf(1))
                else -> synchronized(GuardState.lock) {
                    GuardState.callback = null
                }
            }
        }

        visibility = View.VISIBLE
        emptyContainer.visibility = View.GONE
        loadingContainer.visibility = View.GONE
        detailEmptyLayout.visibility = View.GONE
        netErrorText.visibility = View.GONE
        refreshButton.visibility = View.GONE
        loadingView.hideLoadingAndGone()

        when (state) {
            // This is the only state that uses the configurable emptyContent and emptyDrawable.
            EmptyState.NORMAL -> {
                emptyContainer.visibility = View.VISIBLE
                detailEmptyLayout.visibility = View.VISIBLE
                emptyText.text = emptyContent
                emptyImage.setImageDrawable(emptyDrawable)
            }
            // NET_ERROR and SERVER_ERROR use fixed resources and ignore emptyDrawable; they differ
            // from NORMAL by also showing the refresh button.
            EmptyState.NET_ERROR -> {
                emptyContainer.visibility = View.VISIBLE
                detailEmptyLayout.visibility = View.VISIBLE
                refreshButton.visibility = View.VISIBLE
                emptyText.text = context.resources.getString(R.string.network_loading_exception)
                emptyImage.setImageDrawable(context.resources.getDrawable(R.drawable.ic_ep_nonetwork))
            }
            EmptyState.SERVER_ERROR -> {
                emptyContainer.visibility = View.VISIBLE
                detailEmptyLayout.visibility = View.VISIBLE
                refreshButton.visibility = View.VISIBLE
                emptyText.text = context.resources.getString(R.string.apply_detail_status_response_error)
                emptyImage.setImageDrawable(context.resources.getDrawable(R.drawable.ic_ep_no_servers))
            }
            // This shows only the network error text inside the container, with no image panel and
            // no refresh button.
            EmptyState.NET_ERROR2 -> {
                emptyContainer.visibility = View.VISIBLE
                netErrorText.visibility = View.VISIBLE
            }
            EmptyState.DATA_LOADING -> {
                loadingContainer.visibility = View.VISIBLE
                loadingView.showLoadingAndVisible()
            }
            // This shows the container alone; detailEmptyLayout and netErrorText stay hidden from
            // the reset above.
            EmptyState.EMPTY -> {
                emptyContainer.visibility = View.VISIBLE
            }
            else -> visibility = View.GONE
        }
    }

    fun setEmptyListener(emptyListener: EmptyListener?) {
        this.emptyListener = emptyListener
    }

    /**
     * This writes emptyText directly without changing emptyContent, so the next showState(NORMAL)
     * puts emptyContent back.
     */
    fun setNormalEmptyContent(description: String?) {
        emptyText.text = description
    }

}
