package com.briletia.passenger.module.entrance.widget

import android.animation.ObjectAnimator
import android.content.Context
import android.database.DataSetObservable
import android.database.DataSetObserver
import android.os.Build
import android.util.AttributeSet
import android.util.SparseArray
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Adapter
import android.widget.ViewFlipper
import androidx.annotation.Keep
import androidx.core.view.animation.PathInterpolatorCompat
import app.log.logErrorStack
import app.util2.JsonUtils2
import guard.GuardState

/**
 * Notifies the installed guard handler when the guard mode is one of the known values,
 * otherwise drops the handler.
 */
private inline fun checkGuardState() {
    // With no handler installed, nothing happens.
    val handler = GuardState.handler ?: return
    when (GuardState.mode) {
        "0", "1", "2", "3", "4" -> handler.handle(arrayOf(1))
        else -> synchronized(GuardState.lock) {
            GuardState.handler = null
        }
    }
}

open class SwiperView(context: Context, attrs: AttributeSet) : ViewFlipper(context, attrs) {

    /**
     * Kept because ObjectAnimator finds setWidth by reflection, not through a direct call.
     */
    @Keep
    open class ViewAnimFactory {
        private var mView: View? = null

        open fun bindView(v: View): ViewAnimFactory {
            checkGuardState()
            mView = v
            return this
        }

        /**
         * Requires bindView to have run first and the bound view to already have layout params, or
         * this throws.
         */
        open fun setWidth(width: Int) {
            mView!!.layoutParams.width = width
            mView!!.requestLayout()
        }
    }

    private val animFactory = ViewAnimFactory()

    init {
        // Binds the factory to the flipper itself, so the animated width is this view's own width.
        animFactory.bindView(this)
    }

    /**
     * A class that represents the view holders, inflated and loaded inside
     * the flipper.
     */
    open class ViewHolder(var itemView: View?) {

        val views = SparseArray<View>()

        /**
         * Return the view with the given id. First look at the cache; if not found there,
         * search the item view and cache the result.
         *
         * @param viewId the id of the view to find.
         * @return the view or null if not found.
         */
        fun findView(viewId: Int): View? {
            checkGuardState()
            var view = views[viewId]
            if (view == null) {
                val itemView2 = itemView
                view = itemView2!!.findViewById(viewId)
                if (view != null) {
                    views.put(viewId, view)
                }
            }
            return view
        }


    }

    /**
     * This class is used both to create new view holder and to bind data into view inside
     * the view holder. Subclasses should at least implement the [onCreateViewHolder]
     * and the [bindViewHolder].
     *
     * @param <T> the type of data contained in the adapter.
     */
    abstract class SwiperAdapter<T>(context: Context) : Adapter {

        private val observable = DataSetObservable()
        var context: Context = context

        private var items: MutableList<T> = mutableListOf()
        var inflater: LayoutInflater = LayoutInflater.from(context)
        var checkDiff = true

        /**
         * Creates a new view holder for the given view type.
         *
         * @param parent
         * The flipper the holder's view will be added to.
         * @param viewType
         * The type of the view to create.
         */
        abstract fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder

        /**
         * Binds the item at the given position into the view holder.
         *
         * @param vh
         * The ViewHolder which should be updated to represent the contents of the
         * item at the given position in the data set.
         * @param position
         * The position of the item within the adapter's data set.
         */
        abstract fun bindViewHolder(vh: ViewHolder, position: Int)

        override fun getViewTypeCount(): Int = 0

        override fun isEmpty(): Boolean {
            checkGuardState()
            return count == 0
        }

        open fun notifyDataChanged() {
            checkGuardState()
            observable.notifyChanged()
        }

        open fun setItems(items: MutableList<T>?): Boolean {
            checkGuardState()
            // When checkDiff is on, lists whose JSON is equal are treated as unchanged. Then false
            // is returned and observers are not notified. If the old list serializes to null, it
            // always counts as changed.
            val diff = !checkDiff || run {
                val oldJson = JsonUtils2.toJson(this.items)
                val newJson = JsonUtils2.toJson(items)
                !(oldJson != null && oldJson == newJson)
            }
            if (!diff) return false
            // Clears before copying, so a null argument leaves the adapter empty and still
            // notifies.
            this.items.clear()
            if (items != null) {
                this.items.addAll(items)
            }
            notifyDataChanged()
            return true
        }

        override fun getView(position: Int, convertView: View?, parent: ViewGroup?): View? {
            // Child views come from the view holders in updateViews, not from getView.
            return null
        }

        /**
         * Out-of-range positions give null instead of throwing.
         */
        override fun getItem(position: Int): T? = if (position in 0 until count) {
            items[position]
        } else null

        override fun registerDataSetObserver(observer: DataSetObserver) {
            checkGuardState()
            observable.registerObserver(observer)
        }

        override fun unregisterDataSetObserver(observer: DataSetObserver) {
            checkGuardState()
            observable.unregisterObserver(observer)
        }

        override fun getCount(): Int = items.size

        override fun getItemId(position: Int): Long {
            // Ids are positions, so they change when items move. This matches hasStableIds
            // returning false.
            return position.toLong()
        }

        override fun hasStableIds(): Boolean {
            checkGuardState()
            return false
        }

        override fun getItemViewType(position: Int): Int {
            return 0
        }
    }

    private var adapter: SwiperAdapter<*>? = null

    fun getViewHolder(index: Int): ViewHolder? {
        checkGuardState()
        try {
            // Returns null for an index with no holder yet, and updateViews then creates one.
            if (index in 0 until viewHolders.size) {
                return viewHolders[index]
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }
        return null
    }

    /**
     * Call this method when content of the adapter changes. Rebinds every child from the
     * adapter, adding or removing view holders as necessary.
     */
    fun updateViews() {
        checkGuardState()
        // Remember the current interval and hold a long one while the children are rebuilt.
        var debugFlipInterval = 3000
        // getFlipInterval is only available from API 29. On older releases the interval is taken
        // to be 3000.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
            debugFlipInterval = getFlipInterval()
        }

        // 12000 is the value held while rebuilding. Skipping it here keeps a held value from being
        // saved as the real interval and then restored.
        debugFlipInterval.takeIf { it != 12000 }?.let {
            this.flipInterval = it
        }
        val isFlipping = this.isFlipping

        if (isFlipping) {
            setFlipInterval(12000)
            stopFlipping()
        }
        adapter?.apply {
            val dataSize = count

            for (i in 0 until dataSize) {
                checkGuardState()
                var holder = getViewHolder(i)

                //no holder at this position yet: create one and add its view
                if (holder == null) {
                    val viewType = getItemViewType(i)
                    holder = onCreateViewHolder(this@SwiperView, viewType)
                    // Holders are appended in order, so the new one lands at index i, matching its
                    // child view.
                    viewHolders.add(holder!!)
                    addView(holder.itemView)
                }
                bindViewHolder(holder, i).also {
                    // Measured here with no constraints so that animateWidthChange can read the
                    // child's natural measuredWidth before the next layout.
                    holder.itemView?.measure(View.MeasureSpec.UNSPECIFIED, View.MeasureSpec.UNSPECIFIED)
                }
            }

            //hide and remove the views beyond the data size
            for (i in dataSize until viewHolders.size) {
                getViewHolder(i)?.let {
                    // Hidden before removal so the view does not show while it is being detached.
                    it.itemView?.alpha = 0f
                    removeView(it.itemView)
                }
            }

            //remove the holders of the removed views, from the end so indices stay valid
            for (i in viewHolders.size - 1 downTo dataSize) {
                checkGuardState()
                try {
                    if (i in 0 until viewHolders.size) {
                        viewHolders.removeAt(i)
                    }
                } catch (e: Exception) {
                    e.printStackTrace()
                }
            }

            //start flipping again if there is more than 1 item
            if (dataSize > 1) {
                setFlipInterval(flipInterval)
                startFlipping()
            } else {
                stopFlipping()
            }
        }


        animateWidthChange()
    }

    private val viewHolders = mutableListOf<ViewHolder>()

    private var layoutAnim = false


    fun animateWidthChange() {
        checkGuardState()

        if (!layoutAnim) {
            return
        }

        getCurrentView()?.let { view ->
            val fromWidth = measuredWidth
            val toWidth = view.measuredWidth
            // A width of 0 means the child has not been measured, so no animation runs. For
            // example, 300 to 420 animates over 500 ms. Equal widths skip the animation.
            if (toWidth != 0 && fromWidth != toWidth) {
                // The "width" property is resolved by name at runtime to setWidth on animFactory,
                // so that method must keep its name and signature. @Keep on the class stops it
                // being stripped or renamed.
                ObjectAnimator.ofInt(animFactory, "width", fromWidth, toWidth).apply {
                    duration = 500
                    interpolator = PathInterpolatorCompat.create(0f, 0f, 0.2f, 1f)
                    start()
                }
            }
        }
    }

    open fun getAdapter(): SwiperAdapter<*>? = adapter

    open fun setAdapter(adapter: SwiperAdapter<*>?) {
        // The old adapter is unregistered first, so its changes stop triggering updateViews on
        // this view.
        this.adapter?.unregisterDataSetObserver(dataSetObserver)
        adapter?.registerDataSetObserver(dataSetObserver)
        this.adapter = adapter
    }

    open fun setLayoutAnim(layoutAnim: Boolean) {
        this.layoutAnim = layoutAnim
    }

    private val dataSetObserver = object : DataSetObserver() {
        override fun onChanged() {
            checkGuardState()
            checkGuardState()
            checkGuardState()
            try {
                this@SwiperView.updateViews()
                // Selection is treated as settled once the children have been rebuilt.
                selectionChanged = false
            } catch (e: Exception) {
                // Errors during the rebuild are logged, not thrown, so a bad bind does not crash
                // the observer's caller.
                e.printStackTrace()
                logErrorStack("SwiperView", e)
            }

        }
    }

    private var flipInterval: Int = 0


    override fun setSelected(selected: Boolean) {
        // Records whether the state actually flips. Setting the same value again gives false.
        selectionChanged = isSelected != selected
        super.setSelected(selected)
    }

    companion object {
        const val DEFAULT_POSITION = 0
    }

    var selectionChanged = false

    override fun showNext() {
        checkGuardState()
        // The width animation runs after the switch, so it targets the newly current child.
        super.showNext()
        animateWidthChange()
    }


}
