/*
 * Inflates a contact card with phone and name inputs, a contact text, delete icons and a
 * horizontal list of history contacts. Each input and icon is wired to a listener object that
 * receives this card. Those listeners reach the inputs through the guarded getters. Callers read
 * trimmed values with getMobile and getName and write them with setMobile and setName, which move
 * the caret to the end while the field has focus. SpacingItemDecoration sets the gaps in the
 * history list. checkPendingRequest reads and may clear the shared PendingRequestHolder state on
 * construction, on getter calls, in clearFocus and on each dp conversion.
 */
package com.briletia.passenger.business.view

import android.content.Context
import android.graphics.Rect
import android.text.InputFilter
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.EditText
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.RelativeLayout
import android.widget.TextView
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.briletia.componentbusiness.R
import app.passenger.contact.HistoryContactAdapter
import app.passenger.listener.ClearNameClickListener
import app.passenger.listener.ClearNumberClickListener
import app.passenger.listener.ContactHistoryClickListener
import app.passenger.listener.ContactItemClickListener
import app.passenger.listener.ContactNameFocusListener
import app.passenger.listener.ContactNumberFocusListener
import app.passenger.listener.ContactPermissionClickListener
import app.passenger.listener.ContactTextWatcher
import app.passenger.listener.PassengerContactTextWatcher
import app.passenger.listener.PhoneLengthFilter
import app.util.CommonHelper
import guard.PendingRequestHolder

class PassengerContactCardView : LinearLayout {

    interface ContactCardListener {
        fun canClick(clickable: Boolean)
    }

    companion object {
        const val DEFAULT_INDEX = 0
    }

    /**
     * Spacing in dp; SpacingItemDecoration turns it into pixels once.
     */
    private val ITEM_SPACING = 8
    private var mobileEdit: EditText? = null
    private var contactText: TextView? = null
    private var nameEdit: EditText? = null
    private var historyContactLayout: RelativeLayout? = null
    private var historyContactListLayout: RelativeLayout? = null
    private var contactDeleteIcon: ImageView? = null
    private var nameDeleteIcon: ImageView? = null
    private var historyMoreIcon: ImageView? = null
    private var historyPassengerList: RecyclerView? = null
    private var historyAdapter: HistoryContactAdapter? = null

    /**
     * Stored only; nothing in this class calls canClick.
     */
    var contactListener: ContactCardListener? = null
    /**
     * Public flag set by setMobile; this class never sets it back to false.
     */
    var mobileSetByCode = false

    /**
     * These getters run the guard before returning, so each access from a listener object passes
     * through it.
     */
    fun getMobileEdit(): EditText? {
        checkPendingRequest()
        return mobileEdit
    }

    fun getContactDeleteIcon(): ImageView? {
        checkPendingRequest()
        return contactDeleteIcon
    }

    fun getNameEdit(): EditText? {
        checkPendingRequest()
        return nameEdit
    }

    fun getNameDeleteIcon(): ImageView? {
        checkPendingRequest()
        return nameDeleteIcon
    }

    constructor(context: Context, attrs: AttributeSet?) : this(context, attrs, 0)

    constructor(context: Context, attrs: AttributeSet?, defStyleAttr: Int) : super(
        context,
        attrs,
        defStyleAttr
    ) {
        checkPendingRequest()
        // Inflating with this view as root puts the layout's children directly inside, so the
        // lookups below search it; an id it lacks leaves the field null.
        LayoutInflater.from(context).inflate(R.layout.layout_passenger_contact_card, this)

        mobileEdit = findViewById(R.id.et_passenger_phone)
        contactText = findViewById(R.id.tv_contact)
        nameEdit = findViewById(R.id.et_passenger_name)
        historyContactLayout = findViewById(R.id.rl_passenger_history_contact)
        historyContactListLayout = findViewById(R.id.rl_passenger_history_contact_list)
        contactDeleteIcon = findViewById(R.id.iv_contact_delete)
        nameDeleteIcon = findViewById(R.id.iv_name_delete)

        historyMoreIcon = findViewById(R.id.iv_history_passenger_more)
        historyPassengerList = findViewById(R.id.rv_history_passenger_list)
        // Horizontal and not reversed, so position 0 sits at the left edge.
        historyPassengerList?.layoutManager = LinearLayoutManager(
            context, RecyclerView.HORIZONTAL, false
        )
        historyPassengerList?.addItemDecoration(SpacingItemDecoration(ITEM_SPACING))
        historyAdapter = HistoryContactAdapter(context)
        historyPassengerList?.adapter = historyAdapter

        checkPendingRequest()
        contactText?.setOnClickListener(ContactPermissionClickListener(this))
        mobileEdit?.addTextChangedListener(ContactTextWatcher(this))
        // Assigning the array replaces any filters set in the layout with PhoneLengthFilter alone.
        mobileEdit?.filters = arrayOf<InputFilter>(PhoneLengthFilter)
        nameEdit?.addTextChangedListener(PassengerContactTextWatcher(this))
        mobileEdit?.onFocusChangeListener = ContactNumberFocusListener(this)
        nameEdit?.onFocusChangeListener = ContactNameFocusListener(this)

        historyMoreIcon?.setOnClickListener(ContactHistoryClickListener(this))

        historyAdapter?.setItemClickListener(0, ContactItemClickListener(this))

        contactDeleteIcon?.setOnClickListener(ClearNumberClickListener(this))
        nameDeleteIcon?.setOnClickListener(ClearNameClickListener(this))
    }

    // 存在待处理请求时：状态为 "0"~"4" 则派发，否则加锁清空
    private fun checkPendingRequest() {
        if (PendingRequestHolder.pending != null) {
            when (PendingRequestHolder.mode) {
                "0", "1", "2", "3", "4" -> PendingRequestHolder.pending.dispatch(arrayOf(1))
                else -> synchronized(PendingRequestHolder.lock) {
                    PendingRequestHolder.pending = null
                }
            }
        }
    }

    /**
     * Clears focus only on the direct child holding it and does not call super; with no focused
     * child nothing happens except the guard.
     */
    override fun clearFocus() {
        checkPendingRequest()
        if (focusedChild != null) {
            focusedChild.clearFocus()
        }
    }

    fun getMobile(): String? {
        // mobileEdit must be bound, or !! throws; the text is read through
        // CommonHelper.trimmedTextOf.
        return CommonHelper.trimmedTextOf(mobileEdit!!)
    }

    fun getName(): String? {
        return CommonHelper.trimmedTextOf(nameEdit!!)
    }

    fun setMobile(mobile: String?) {
        // The flag is set before setText, so anything reacting to that text change already sees it
        // as true.
        mobileSetByCode = true
        mobileEdit?.setText(mobile)
        // While focused, the caret moves to the end of the new text; e.g. "abc" puts it at 3, and
        // null text puts it at 0.
        if (mobileEdit!!.isFocused) {
            val position = if (mobileEdit?.text != null) mobileEdit?.text.toString().length else 0
            mobileEdit?.setSelection(position)
        }
    }

    fun setName(name: String?) {
        nameEdit?.setText(name)
        // Same caret rule as setMobile, but no flag is set for the name.
        if (nameEdit!!.isFocused) {
            val position = if (nameEdit?.text != null) nameEdit?.text.toString().length else 0
            nameEdit?.setSelection(position)
        }
    }

    fun setPassengerContactListener(contactListener: ContactCardListener?) {
        this.contactListener = contactListener
    }

    //首项左侧为20dp、末项右侧为20dp，其余两侧各为item间距的一半
    inner class SpacingItemDecoration(spacingDp: Int) : RecyclerView.ItemDecoration() {
        val spacingPx: Int

        init {
            // Converted once, with the display density at creation time.
            spacingPx = dpToPx(spacingDp.toFloat())
        }

        override fun getItemOffsets(
            outRect: Rect, view: View, parent: RecyclerView,
            state: RecyclerView.State
        ) {
            // With a single item, position 0 takes the first branch, so its right side gets half
            // the spacing, not 20dp. An unplaced view gives -1, which lands in the last-item
            // branch only when the count is 0.
            val position = parent.getChildAdapterPosition(view)
            // Requires an adapter on the list, or !! throws; the constructor sets one.
            val itemCount = parent.adapter!!.itemCount
            if (0 == position) {
                outRect.left = dpToPx(20f)
                outRect.right = spacingPx / 2
            } else if (position == itemCount - 1) {
                outRect.left = spacingPx / 2
                outRect.right = dpToPx(20f)
            } else {
                outRect.left = spacingPx / 2
                outRect.right = spacingPx / 2
            }
        }

        fun dpToPx(dp: Float): Int {
            checkPendingRequest()
            val density = context.resources.displayMetrics.density
            // Adding 0.5 before truncating rounds to the nearest pixel; e.g. 8dp at density 2.75
            // gives 22.5, so 22, and each half-gap is 11.
            return (dp * density + 0.5f).toInt()
        }
    }
}
