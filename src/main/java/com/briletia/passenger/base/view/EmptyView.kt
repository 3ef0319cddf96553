/*
 * A frame layout that shows one of four looks for a page with no content: hidden, an empty picture
 * with text, a network error with a reload control, or a two-ball loading animation. The
 * constructor inflates the layout, finds the children, and reads the optional emptyPic and
 * emptyText attributes into emptyDrawable and emptyText, which applyState shows again each time
 * EMPTY is chosen. All visibility changes go through applyState, and the overridden setVisibility
 * maps VISIBLE to EMPTY and anything else to NULL. The reload click handler is set in
 * onFinishInflate, which runs when the view is inflated from XML.
 */
package com.briletia.passenger.base.view

import android.content.Context
import android.graphics.drawable.Drawable
import android.text.TextUtils
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.annotation.DrawableRes
import androidx.annotation.StringRes
import app.common.listener.EmptyViewClickListener
import com.briletia.passenger.base.R
import guard.PendingRequestHolder
import com.briletia.aui.display.loading.T3TwoBallLoading

open class EmptyView : FrameLayout {

    /**
     * Reload callback, also settable through setIEmptyViewListener; nothing in this class calls
     * it.
     */
    @JvmField
    var listener: EmptyViewListener2? = null
    lateinit var emptyLayout: LinearLayout
    lateinit var viewContext: Context
    lateinit var emptyImageView: ImageView
    lateinit var emptyTextView: TextView
    lateinit var reloadView: TextView
    lateinit var loadingView: T3TwoBallLoading
    /**
     * Picture and text for the EMPTY state; when null or empty, the image and text views keep what
     * they show now, which can be the error picture and message left by an earlier ERROR state.
     */
    @JvmField
    var emptyDrawable: Drawable? = null
    @JvmField
    var emptyText: String? = null


    enum class EmptyViewState {
        NULL,
        EMPTY,
        ERROR,
        LOADING;
    }


    /**
     * Only constructors that take attributes exist, so the view is built by inflation or with an
     * explicit null AttributeSet.
     */
    constructor(context: Context, attrs: AttributeSet?) : this(context, attrs, 0)


    constructor(context: Context, attrs: AttributeSet?, defStyle: Int) : super(context, attrs, defStyle) {
        this.viewContext = context
        LayoutInflater.from(context).inflate(R.layout.common_lib_empty_view, this)
        val attr = context.obtainStyledAttributes(attrs, R.styleable.EmptyView)
        emptyImageView = findViewById(R.id.empty_image_view)
        emptyTextView = findViewById(R.id.empty_text_view)
        reloadView = findViewById(R.id.to_reload)
        loadingView = findViewById(R.id.loading)
        emptyLayout = findViewById(R.id.ll_empty_layout)
        // A resource id of 0 means the attribute is absent; emptyDrawable then stays null and the
        // image view keeps the layout's own image.
        val resId = attr.getResourceId(R.styleable.EmptyView_emptyPic, 0)
        if (resId != 0) {
            emptyDrawable = this.viewContext.resources.getDrawable(resId)
            emptyImageView.setImageResource(resId)
        }
        val text = attr.getString(R.styleable.EmptyView_emptyText)
        if (!TextUtils.isEmpty(text)) {
            emptyText = text
            emptyTextView.text = text
        }
        // Recycled only after both reads, because the typed array must not be read once recycled.
        attr.recycle()
        // The view starts GONE until a caller picks a state.
        applyState(EmptyViewState.NULL)
    }

    fun applyState(state: EmptyViewState) {
        // Signal the pending guard while a known mode is set; otherwise clear it.
        if (PendingRequestHolder.guardState != null) {
            when (PendingRequestHolder.mode) {
                "0", "1", "2", "3", "4" -> PendingRequestHolder.guardState!!.signal(arrayOf(1))
                else -> synchronized(PendingRequestHolder.lock) {
                    PendingRequestHolder.guardState = null
                }
            }
        }
        // Each branch calls super.setVisibility, since this class's own setVisibility would call
        // applyState again.
        when (state) {
            EmptyViewState.NULL -> {
                super.setVisibility(View.GONE)
                emptyLayout.visibility = VISIBLE
                loadingView.hideLoadingAndGone()
            }
            EmptyViewState.EMPTY -> {
                super.setVisibility(View.VISIBLE)
                emptyLayout.visibility = VISIBLE
                loadingView.hideLoadingAndGone()
                // The text is pushed only when non-empty; otherwise the text view keeps its
                // current text and visibility.
                if (!TextUtils.isEmpty(emptyText)) {
                    emptyTextView.text = emptyText
                    emptyTextView.visibility = VISIBLE
                }
                if (emptyDrawable != null) {
                    emptyImageView.setImageDrawable(emptyDrawable)
                }
                reloadView.visibility = View.GONE
            }
            // The error text and picture come from fixed resources and overwrite the views without
            // changing emptyText or emptyDrawable, so a later EMPTY brings them back only if those
            // fields are set.
            EmptyViewState.ERROR -> {
                super.setVisibility(View.VISIBLE)
                emptyLayout.visibility = VISIBLE
                loadingView.hideLoadingAndGone()
                reloadView.visibility = VISIBLE
                emptyTextView.visibility = VISIBLE
                emptyTextView.setText(R.string.network_loading_exception)
                emptyImageView.setImageResource(R.drawable.common_no_network)
            }
            EmptyViewState.LOADING -> {
                super.setVisibility(View.VISIBLE)
                // Hiding the whole empty layout means its text, image and reload children need no
                // change here.
                emptyLayout.visibility = GONE
                loadingView.showLoadingAndVisible()
            }
        }
    }

    override fun onFinishInflate() {
        if (PendingRequestHolder.guardState != null) {
            when (PendingRequestHolder.mode) {
                "0", "1", "2", "3", "4" -> PendingRequestHolder.guardState!!.signal(arrayOf(1))
                else -> synchronized(PendingRequestHolder.lock) {
                    PendingRequestHolder.guardState = null
                }
            }
        }
        super.onFinishInflate()
        // Taps on the reload view go to an EmptyViewClickListener built around this view.
        findViewById<View>(R.id.to_reload).setOnClickListener(EmptyViewClickListener(this))
    }


    interface EmptyViewListener2 {
        fun onReload()
    }


    /**
     * Only stores the picture; it is shown on the next applyState(EMPTY).
     */
    fun setEmptyImage(@DrawableRes res: Int) {
        this.emptyDrawable = viewContext.resources.getDrawable(res)
    }


    fun setEmptyImage(drawable: Drawable?) {
        this.emptyDrawable = drawable
    }


    /**
     * Only stores the text; it is shown on the next applyState(EMPTY) if non-empty.
     */
    fun setEmptyText(@StringRes res: Int) {
        this.emptyText = viewContext.getString(res)
    }


    fun setEmptyText(text: String?) {
        this.emptyText = text
    }


    fun setIEmptyViewListener(emptyViewListener2: EmptyViewListener2?) {
        this.listener = emptyViewListener2
    }

    @Deprecated("Use applyState instead")
    override fun setVisibility(visibility: Int) {
        // VISIBLE becomes EMPTY; INVISIBLE and GONE both become NULL, which hides the view with
        // GONE.
        if (visibility == VISIBLE) {
            applyState(EmptyViewState.EMPTY)
        } else {
            applyState(EmptyViewState.NULL)
        }

    }

}
