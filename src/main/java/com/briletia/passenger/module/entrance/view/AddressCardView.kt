/*
 * Builds a card view that shows a pickup time, an origin, a destination, saved home and company
 * tags, a time-based recommendation bubble and a flipper of local recommendations. Callers push
 * data in through the public setters, and the view reports user actions through the
 * AddressCardListener held in addressCardListener. Time picking runs through TimeRangeDialog: a
 * chosen time passes through the companion helpers, which store bookingTime, notify the listener
 * and then redraw the time label. Many methods first run the same GuardState step, which reports
 * when a pending request exists and the status is "0" to "4", and otherwise clears the request
 * under GuardState.lock.
 */
package com.briletia.passenger.module.entrance.view

import android.content.Context
import android.text.TextUtils
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.view.animation.AnimationUtils
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.content.ContextCompat
import com.android.track.sdk.TrackDataAPI
import com.briletia.passenger.base.view.T3BottomSheetDialog
import com.briletia.passenger.baselib.data.entity.AvailableSelectTimeEntity
import com.briletia.passenger.baselib.data.entity.RecomDestBubbleEntity
import com.briletia.passenger.module.entrance.R
import com.briletia.passenger.module.entrance.widget.BubbleView
import com.briletia.passenger.module.entrance.widget.BubbleViewFlipper
import com.briletia.passenger.service.entity.AddressEntity
import app.address.card.binding.AddressCardBookTimeClickListener
import app.address.card.binding.AddressCardPickClickListener
import app.address.card.binding.AddressCardCloseListener
import app.address.card.binding.AddressCardBubbleListener
import app.address.card.binding.AddressCardSelectListener
import app.address.card.binding.AddressCardPayClick
import app.address.card.binding.AddressCardRecordClick
import app.address.card.binding.AddressCardResetClick
import app.entrance.view.adapter.BubbleFlipperCloseClick
import app.entrance.view.adapter.BubbleFlipperItemClick
import app.datepicker.TimeRangeDialog
import app.common.AppCommonUtils
import app.util2.PassengerUtils
import app.util2.SpanTextBuilder as SpanTextBundle
import guard.GuardState
import java.text.SimpleDateFormat
import java.util.Locale
import app.util2.createTextBundle

/**
 * Inflates its own layout in init, so every view field below is ready as soon as construction
 * finishes.
 */
class AddressCardView(
    context: Context, attrs: AttributeSet?, defStyleAttr: Int
) : LinearLayout(context, attrs, defStyleAttr) {

    /**
     * Set only by setRecommendAddressInfo, and only when the entity has a non-empty addressDetail.
     */
    var recommendDest: RecomDestBubbleEntity? = null
    /**
     * Set by setCommonAddress from the entry whose type is 0; it keeps its last value when a later
     * list has no such entry.
     */
    var homeAddress: AddressEntity? = null
    /**
     * Set by setCommonAddress from the entry whose type is 1; like homeAddress, it is not cleared
     * by later lists.
     */
    var companyAddress: AddressEntity? = null
    /**
     * Receives onBookingTimeSelected from the time dialogs and from setBookingTime, and may be
     * null, so every call on it is null-safe.
     */
    var addressCardListener: AddressCardListener? = null

    var confirmPickTimeUpdate = true
    /**
     * Becomes false once setNowPickTimeList has opened its dialog, and nothing in this class sets
     * it back to true.
     */
    var nowPickTimeSet = true

    /**
     * Holds milliseconds, and 0 means no booking, which setBookingTime renders as the go-now
     * label. The setter is private, but the companion's updateBookingTime can still write it
     * because it sits inside the class.
     */
    var bookingTime: Long = 0 // 预约时间
        private set

    var mPickTimeText: TextView
    var mPickTimeLayout: LinearLayout
    var mOriginAddressText: TextView
    var mOriginSubtitleText: TextView
    var mOriginAddressLayout: ConstraintLayout

    var mDestAddressLayout: LinearLayout
    var mDestAddressText: TextView
    var mHomeAddressTag: TextView
    var mCompanyAddressTag: TextView
    var mRecommendBubble: BubbleView
    lateinit var mLocalRecommendFlipper: BubbleViewFlipper
    var mCommonAddressLayout: LinearLayout
    var mDividerLine: View

    var bottomSheetDialog: T3BottomSheetDialog? = null

    /**
     * Runs after the property initializers, so fields declared without a value are assigned here
     * before any method can touch them.
     */
    init {
        // 同步检查
        if (GuardState.pendingRequest != null) {
            // Reports only while a request is pending and the status is one of the five listed
            // strings; any other status drops the pending request under the shared lock.
            when (GuardState.status) {
                "0", "1", "2", "3", "4" -> GuardState.pendingRequest?.report(arrayOf(1))
                else -> synchronized(GuardState.lock) { GuardState.pendingRequest = null }
            }
        }

        // Attaches the inflated layout to this view, and the findViewById calls below depend on
        // that to find their children.
        LayoutInflater.from(context).inflate(R.layout.layout_address_card, this)
        mPickTimeLayout = findViewById(R.id.ll_pick_time)
        mPickTimeText = findViewById(R.id.tv_pick_time)
        mOriginAddressLayout = findViewById(R.id.cl_address_start)
        mOriginAddressText = findViewById(R.id.tv_origin_address)
        mOriginSubtitleText = findViewById(R.id.tv_origin_subtitle)
        mDestAddressLayout = findViewById(R.id.cl_address_end)
        mDestAddressText = findViewById(R.id.tv_dest_address)
        mRecommendBubble = findViewById(R.id.tag_recommend)
        mLocalRecommendFlipper = findViewById(R.id.bubble_local_recommend_address)
        mCommonAddressLayout = findViewById(R.id.ll_common_address)
        mHomeAddressTag = findViewById(R.id.tag_address_1)
        mCompanyAddressTag = findViewById(R.id.tag_address_2)
        mDividerLine = findViewById(R.id.v_line)

        // 同步检查
        if (GuardState.pendingRequest != null) {
            when (GuardState.status) {
                "0", "1", "2", "3", "4" -> GuardState.pendingRequest?.report(arrayOf(1))
                else -> synchronized(GuardState.lock) { GuardState.pendingRequest = null }
            }
        }

        // Each handler gets this view, so the handlers can reach its fields and
        // addressCardListener.
        mPickTimeLayout.setOnClickListener(AddressCardBookTimeClickListener(this))
        mOriginAddressLayout.setOnClickListener(AddressCardPickClickListener(this))
        mDestAddressLayout.setOnClickListener(AddressCardResetClick(this))
        mRecommendBubble.setBubbleClickListener(AddressCardBubbleListener(this))
        mLocalRecommendFlipper.setOnItemClickListener(AddressCardCloseListener(this))
        mLocalRecommendFlipper.setOnCloseClickListener(AddressCardSelectListener(this))
        mHomeAddressTag.setOnClickListener(AddressCardPayClick(this))
        mCompanyAddressTag.setOnClickListener(AddressCardRecordClick(this))
    }

    /**
     * This two-argument form is the one used when inflating from XML, and it passes 0 as
     * defStyleAttr.
     */
    constructor(context: Context, attrs: AttributeSet?) : this(context, attrs, 0)

    /**
     * 设置时间
     *
     * @param bookingTime 预约时间
     */
    private fun setBookingTime(bookingTime: Long) {
        // Zero or a negative value both mean leaving now: the label is reset and the listener is
        // told 0, even though callers may already have sent it the same value.
        if (bookingTime <= 0) {
            mPickTimeText.text = context.getString(R.string.go_now)
            addressCardListener?.onBookingTimeSelected(0L)
        } else {
            // Formats with a fixed month/day/hour pattern in the China locale, whatever the device
            // locale is.
            val bookingTimeText = SimpleDateFormat("MM月dd日 HH:mm", Locale.CHINA).format(bookingTime)
            mPickTimeText.text = bookingTimeText
        }
    }

    /**
     * Stores the entity and shows its title on the second tag; setCommonAddress hides the tag
     * first, so only a type 1 entry makes it visible.
     */
    private fun setTagCompanyAddress(entity: AddressEntity) {
        companyAddress = entity
        mCompanyAddressTag.text = entity.addressTitle
        mCompanyAddressTag.visibility = VISIBLE
    }

    /**
     * Same as setTagCompanyAddress, but it stores into homeAddress and uses the first tag.
     */
    private fun setTagHomeAddress(entity: AddressEntity) {
        homeAddress = entity
        mHomeAddressTag.text = entity.addressTitle
        mHomeAddressTag.visibility = VISIBLE
    }

    /**
     * 隐藏推荐目的地气泡
     */
    fun hideRecommendBubble() {
        // 同步检查
        if (GuardState.pendingRequest != null) {
            when (GuardState.status) {
                "0", "1", "2", "3", "4" -> GuardState.pendingRequest?.report(arrayOf(1))
                else -> synchronized(GuardState.lock) { GuardState.pendingRequest = null }
            }
        }

        mRecommendBubble.visibility = View.GONE
    }

    /**
     * 设置常用地址
     * @param list 常用地址集合
     */
    fun setCommonAddress(list: List<AddressEntity>?) {
        // A null or empty list hides the whole row and returns before the tags are touched, so
        // their old text and the stored entities stay as they were.
        if (list == null || AppCommonUtils.isEmptyCollection(list)) {
            mCommonAddressLayout.visibility = GONE
            return
        }
        // With a single entry only one tag can show, so the divider is hidden; with two or more it
        // is shown.
        if (list.size == 1) {
            mCommonAddressLayout.visibility = VISIBLE
            mDividerLine.visibility = GONE
        } else {
            mCommonAddressLayout.visibility = VISIBLE
            mDividerLine.visibility = VISIBLE
        }
        // Both tags are hidden first, so only entries of type 0 or 1 bring a tag back. For
        // example, a list holding a single type 2 entry leaves the row visible with both tags
        // hidden.
        mHomeAddressTag.visibility = GONE
        mCompanyAddressTag.visibility = GONE
        // When several entries share a type, the last one wins for both the tag text and the
        // stored field.
        for (entity in list) {
            if (entity.type == 0) {
                setTagHomeAddress(entity)
            } else if (entity.type == 1) {
                setTagCompanyAddress(entity)
            }
        }
    }

    /**
     * 设置目的地地址
     * @param address 目的地地址
     */
    fun setDestAddress(address: String?) {
        mDestAddressText.text = address
    }

    /**
     * 设置目的地地址提示
     *
     * @param hint 目的地地址提示
     */
    fun setDestAddressHint(hint: String?) {
        mDestAddressText.hint = hint
    }

    /**
     * 设置本地推荐目的地
     * @param list 目的地集合
     */
    fun setLocalRecommendDest(list: List<AddressEntity>?) {
        // The flipper's current list, which is compared against the incoming one to decide whether
        // the bubbles need rebuilding.
        val addresses = mLocalRecommendFlipper.addresses

        // 同步检查
        if (GuardState.pendingRequest != null) {
            when (GuardState.status) {
                "0", "1", "2", "3", "4" -> GuardState.pendingRequest?.report(arrayOf(1))
                else -> synchronized(GuardState.lock) { GuardState.pendingRequest = null }
            }
        }

        // A null input is treated as an empty list, which later hides the flipper.
        var addressesClone: List<AddressEntity>
        if (list != null) {
            addressesClone = list
        } else {
            addressesClone = ArrayList()
        }

        // 同步检查
        if (GuardState.pendingRequest != null) {
            when (GuardState.status) {
                "0", "1", "2", "3", "4" -> GuardState.pendingRequest?.report(arrayOf(1))
                else -> synchronized(GuardState.lock) { GuardState.pendingRequest = null }
            }
        }

        // When the caller passes the flipper's own list, nothing is done. Without this check,
        // clear() would empty the source before addAll copied from it.
        if (addresses !== addressesClone) {
            val lenThis = AppCommonUtils.sizeOrZero(addresses)
            val lenThat = AppCommonUtils.sizeOrZero(addressesClone)

            var isEqual = true
            // If the current list is null and the new one is empty, the two count as equal and
            // nothing changes. Otherwise, different sizes mean a rebuild.
            if (addresses != null || lenThat != 0) {
                if (lenThis != lenThat) isEqual = false
                else {
                    // 同步检查
                    if (GuardState.pendingRequest != null) {
                        when (GuardState.status) {
                            "0", "1", "2", "3", "4" -> GuardState.pendingRequest?.report(arrayOf(1))
                            else -> synchronized(GuardState.lock) { GuardState.pendingRequest = null }
                        }
                    }

                    // With equal sizes, the lists count as equal only when the current list is
                    // non-empty and contains every new element, so the same items in a new order
                    // do not rebuild. Two empty lists fail this test and do lead to a rebuild,
                    // which hides the flipper.
                    if (!AppCommonUtils.isNotEmptyCollection(addresses) || !addresses!!.containsAll(
                            addressesClone
                        )
                    ) {
                        isEqual = false
                    }
                }
            }
            if (!isEqual) {
                // The old items and their child views are replaced wholesale; the interval is
                // reset to 3 seconds before the children are rebuilt.
                mLocalRecommendFlipper.addresses.clear()
                mLocalRecommendFlipper.addresses.addAll(addressesClone)
                mLocalRecommendFlipper.flipIntervalSeconds = 3
                mLocalRecommendFlipper.removeAllViews()

                if (mLocalRecommendFlipper.addresses.size > 0) {
                    // 同步检查
                    if (GuardState.pendingRequest != null) {
                        when (GuardState.status) {
                            "0", "1", "2", "3", "4" -> GuardState.pendingRequest?.report(arrayOf(1))
                            else -> synchronized(GuardState.lock) { GuardState.pendingRequest = null }
                        }
                    }

                    // One bubble view per address; the close icon and the bubble itself each get a
                    // handler that holds the flipper, and the whole bubble's handler also holds
                    // this bubble view.
                    for (entity in mLocalRecommendFlipper.addresses) {
                        val view: View =
                            mLocalRecommendFlipper.inflater.inflate(R.layout.view_home_local_bubble, null)
                        view.findViewById<ImageView>(R.id.iv_bubble_close).setOnClickListener(
                            BubbleFlipperCloseClick(
                                mLocalRecommendFlipper
                            )
                        )
                        view.findViewById<TextView>(R.id.tv_bubble_info).setText(entity.addressTitle)
                        view.setOnClickListener(
                            BubbleFlipperItemClick(
                                mLocalRecommendFlipper, view
                            )
                        )
                        mLocalRecommendFlipper.addView(view)
                    }
                    // The interval is converted from seconds to milliseconds, so 3 becomes 3000.
                    mLocalRecommendFlipper.setFlipInterval(mLocalRecommendFlipper.flipIntervalSeconds * 1000)
                    mLocalRecommendFlipper.setInAnimation(
                        AnimationUtils.loadAnimation(mLocalRecommendFlipper.getContext(), R.anim.notify_local_in)
                    )
                    mLocalRecommendFlipper.setOutAnimation(
                        AnimationUtils.loadAnimation(mLocalRecommendFlipper.getContext(), R.anim.notify_local_out)
                    )


                    // 测量每个子view的宽度，用于宽度动画
                    val childCount = mLocalRecommendFlipper.getChildCount()
                    // Widths are measured with UNSPECIFIED specs, so each entry is the child's
                    // natural width, independent of the current layout. The array is only
                    // allocated when there are children, and this branch always has at least one.
                    if (childCount > 0) {
                        mLocalRecommendFlipper.widths = IntArray(childCount)
                    }
                    for (index in 0 until mLocalRecommendFlipper.getChildCount()) {
                        val wms: Int = MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED)
                        val hms: Int = MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED)
                        val childAt = mLocalRecommendFlipper.getChildAt(index)
                        if (childAt != null) {
                            childAt.measure(wms, hms)
                            mLocalRecommendFlipper.widths!![index] = childAt.measuredWidth
                        }
                    }
                    // If flipping is already running, the existing width animation is updated;
                    // otherwise it animates from 0 to the first child's width divided by the
                    // flipper's density. For example, 300 divided by 3 gives 100, with 500 passed
                    // as the third argument.
                    if (mLocalRecommendFlipper.isFlipping()) {
                        mLocalRecommendFlipper.updateWidthAnimation()
                    } else {
                        mLocalRecommendFlipper.animateWidth(
                            0f, mLocalRecommendFlipper.widths!![0] / mLocalRecommendFlipper.density, 500
                        )
                    }
                    // Flipping runs only with two or more bubbles; a single bubble stops any
                    // flipping left over from an earlier, longer list.
                    if (mLocalRecommendFlipper.addresses.size > 1) {
                        mLocalRecommendFlipper.startFlipping()
                    } else if (mLocalRecommendFlipper.isFlipping()) {
                        mLocalRecommendFlipper.stopFlipping()
                    }

                    // 有气泡显示
                    TrackDataAPI.instance().track("01", "0199.004.005.022")

                } else {
                    // Reached when the new list is empty, including a null input.
                    mLocalRecommendFlipper.setFlipperVisible(false)
                }
            }
        }
    }

    /**
     * 设置现在出发时间选择列表
     * @param selectTime 时间段
     */
    fun setNowPickTimeList(selectTime: AvailableSelectTimeEntity) {
        // Unlike setPickTimeList, this variant marks the flag false and passes the go-now label to
        // the dialog.
        nowPickTimeSet = false
        val startTime = selectTime.start
        // The end of the range is kept only if it is more than one hour (3600000 ms) after the
        // start; otherwise the range becomes three days (259200000 ms) from the start. For
        // example, start 0 and end 1800000 give an end of 259200000.
        val endTime =
            if (selectTime.end > startTime + 3600000) selectTime.end else startTime + 259200000
        val dialog = TimeRangeDialog(
            context, startTime, endTime, resources.getString(com.briletia.componentbusiness.R.string.go_now),
            object : TimeRangeDialog.Callback {
        override fun onSelected(time: Long) {
            // 同步检查
            if (GuardState.pendingRequest != null) {
                when (GuardState.status) {
                    "0", "1", "2", "3", "4" -> GuardState.pendingRequest?.report(arrayOf(1))
                    else -> synchronized(GuardState.lock) { GuardState.pendingRequest = null }
                }
            }

            // The field is stored first, then the choice is tracked, the listener is told, and
            // finally the label is redrawn from the same time.
            updateBookingTime(this@AddressCardView, time)
            TrackDataAPI.instance().track("02", "0199.004.005.012")
            if (getAddressCardListener(this@AddressCardView) != null) {
                getAddressCardListener(this@AddressCardView)?.onBookingTimeSelected(time)
            }
            applyBookingTime(this@AddressCardView, time)
        }

        override fun cancel() {
            // 同步检查
            if (GuardState.pendingRequest != null) {
                when (GuardState.status) {
                    "0", "1", "2", "3", "4" -> GuardState.pendingRequest?.report(arrayOf(1))
                    else -> synchronized(GuardState.lock) { GuardState.pendingRequest = null }
                }
            }

            // Cancelling this dialog resets the booking to 0 and notifies the listener. Redrawing
            // with 0 then makes setBookingTime notify the listener with 0 a second time.
            updateBookingTime(this@AddressCardView, 0)
            if (getAddressCardListener(this@AddressCardView) != null) {
                getAddressCardListener(this@AddressCardView)?.onBookingTimeSelected(0)
            }
            applyBookingTime(this@AddressCardView, 0)
            TrackDataAPI.instance().track("02", "0199.004.005.011")
        }
    })
        dialog.show()
    }

    /**
     * 修改出发地
     * @param address 出发地地址
     */
    fun setOriginAddress(address: String?) {
        // A null or empty address leaves the previous text in place rather than clearing it.
        if (address == null || TextUtils.isEmpty(address)) {
            return
        }
        // 超过15个字时截取前14个字，拼接省略号
        var tempAddress = address
        // Addresses longer than 15 characters are cut to 14 and given an ellipsis, so a
        // 20-character address shows as 17 characters; one of exactly 15 is shown whole.
        if (address.length > 15) {
            tempAddress = address.substring(0, 14)
            tempAddress += "..."
        }
        // The address sits between two string resources, and only the appended address part is
        // coloured and bolded.
        val builder: SpanTextBundle = PassengerUtils.createTextBundle(context.getString(R.string.address_form1))
        builder.appendText(tempAddress)
        builder.color(ContextCompat.getColor(context, R.color.color_ff8533))
        builder.bold()
        builder.appendText(context.getString(R.string.address_form2))
        builder.applyTo(mOriginAddressText)
    }

    /**
     * 设置出发地副标题
     *
     * @param text 副标题文字
     */
    fun setOriginSubTitle(text: String?) {
        // Empty or null text hides the subtitle, so it takes no space in the layout.
        if (TextUtils.isEmpty(text)) {
            mOriginSubtitleText.visibility = View.GONE
        } else {
            mOriginSubtitleText.text = text
            mOriginSubtitleText.visibility = View.VISIBLE
        }
    }

    /**
     * 设置预约时间选择列表
     * @param selectTime 时间段
     */
    fun setPickTimeList(selectTime: AvailableSelectTimeEntity) {
        val startTime = selectTime.start
        // Uses the same one-hour rule and three-day default for the range end as
        // setNowPickTimeList.
        val endTime =
            if (selectTime.end > startTime + 3600000) selectTime.end else startTime + 259200000
        val dialog = TimeRangeDialog(
            context, startTime, endTime,
            object : TimeRangeDialog.Callback {
        override fun onSelected(time: Long) {
            // 同步检查
            if (GuardState.pendingRequest != null) {
                when (GuardState.status) {
                    "0", "1", "2", "3", "4" -> GuardState.pendingRequest?.report(arrayOf(1))
                    else -> synchronized(GuardState.lock) { GuardState.pendingRequest = null }
                }
            }

            updateBookingTime(this@AddressCardView, time)
            TrackDataAPI.instance().track("02", "0199.004.005.012")
            if (getAddressCardListener(this@AddressCardView) != null) {
                getAddressCardListener(this@AddressCardView)?.onBookingTimeSelected(time)
            }
            applyBookingTime(this@AddressCardView, time)
        }

        // Cancelling here only records the event; bookingTime and the label keep their earlier
        // values.
        override fun cancel() {
            // 同步检查
            if (GuardState.pendingRequest != null) {
                when (GuardState.status) {
                    "0", "1", "2", "3", "4" -> GuardState.pendingRequest?.report(arrayOf(1))
                    else -> synchronized(GuardState.lock) { GuardState.pendingRequest = null }
                }
            }

            TrackDataAPI.instance().track("02", "0199.004.005.011")
        }
    })
        dialog.show()
    }

    /**
     * 设置预约时间入口显示与隐藏
     * @param visible 是否可见
     */
    fun setPickTimeViewVisible(visible: Boolean) {
        mPickTimeLayout.visibility = if (visible) VISIBLE else GONE
    }

    /**
     * 设置按照时间推荐的目的地
     * @param recomDestBubbleEntity 气泡类
     */
    fun setRecommendAddressInfo(recomDestBubbleEntity: RecomDestBubbleEntity?) {
        // Nothing changes when the entity is null or its addressDetail is empty, and the earlier
        // bubble and recommendDest stay.
        if (recomDestBubbleEntity == null || AppCommonUtils.isEmptyString(
                recomDestBubbleEntity.addressDetail
            )
        ) {
            return
        }
        recommendDest = recomDestBubbleEntity
        val address = recomDestBubbleEntity.address
        // The bubble shows the address field, while the emptiness check above tested
        // addressDetail.
        mRecommendBubble.infoText.text = address
        // Visibility is animated to match whether the address is empty, and then forced to VISIBLE
        // either way.
        mRecommendBubble.animateVisibility(!TextUtils.isEmpty(address), true)
        mRecommendBubble.visibility = View.VISIBLE
    }

    /**
     * Callbacks through which the card reports user actions and the chosen booking time to its
     * host.
     */
    interface AddressCardListener {

        /**
         * 设置出发时间
         */
        fun onPickTimeClick()

        /**
         * 重新设置出发地
         */
        fun onOriginAddressClick()

        /**
         * 重新设置目的地
         */
        fun onDestAddressClick()

        /**
         * 选择回家地址
         */
        fun onHomeAddressClick(home: AddressEntity)

        /**
         * 选择公司地址
         */
        fun onCompanyAddressClick(company: AddressEntity)

        /**
         * 点击时间推荐的目的地
         */
        fun onRecommendBubbleClick()

        /**
         * 关闭时间推荐的目的地
         */
        fun onRecommendCloseClick()

        /**
         * 点击本地推荐的目的地
         */
        fun onLocalBubbleClick(v: View, position: AddressEntity)

        /**
         * 点击本地推荐的目的地外的常用地址
         */
        fun onCommonAddressClick(address: AddressEntity)

        /**
         * 回调选择的预约时间
         * @param selectTime 预约时间
         */
        fun onBookingTimeSelected(selectTime: Long)
    }

    companion object {
        @JvmStatic
        fun updateBookingTime(view: AddressCardView, bookingTime: Long): Long {
            // 同步检查
            if (GuardState.pendingRequest != null) {
                when (GuardState.status) {
                    "0", "1", "2", "3", "4" -> GuardState.pendingRequest?.report(arrayOf(1))
                    else -> synchronized(GuardState.lock) { GuardState.pendingRequest = null }
                }
            }

            // Returns the same value it stores, so a caller can chain it.
            view.bookingTime = bookingTime
            return bookingTime
        }

        @JvmStatic
        fun getAddressCardListener(view: AddressCardView): AddressCardListener? {
            // 同步检查
            if (GuardState.pendingRequest != null) {
                when (GuardState.status) {
                    "0", "1", "2", "3", "4" -> GuardState.pendingRequest?.report(arrayOf(1))
                    else -> synchronized(GuardState.lock) { GuardState.pendingRequest = null }
                }
            }

            return view.addressCardListener
        }

        @JvmStatic
        fun applyBookingTime(view: AddressCardView, bookingTime: Long) {
            // 同步检查
            if (GuardState.pendingRequest != null) {
                when (GuardState.status) {
                    "0", "1", "2", "3", "4" -> GuardState.pendingRequest?.report(arrayOf(1))
                    else -> synchronized(GuardState.lock) { GuardState.pendingRequest = null }
                }
            }

            // Goes through the private setBookingTime, which redraws the label and, for 0 or less,
            // also notifies the listener.
            view.setBookingTime(bookingTime)
        }
    }
}
