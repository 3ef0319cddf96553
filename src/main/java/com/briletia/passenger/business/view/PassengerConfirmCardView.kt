/*
 * Inflates a passenger call-info card with name and phone, a booking time, and origin and
 * destination addresses. Clicks on those areas go to separate listener objects, each given this
 * card. Callers fill the card through setOriginAddress and setDestAddress and register a
 * ConfirmCardListener. setPickTimeList opens a TimeRangeDialog; a pick or a cancel is passed to
 * that listener and then written into the time text through setBookingTime. checkPendingRequest
 * runs in the constructor, the listener getter and both dialog callbacks, and reads and may clear
 * the shared PendingRequestHolder state.
 */
package com.briletia.passenger.business.view

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.widget.LinearLayout
import android.widget.RelativeLayout
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.content.ContextCompat
import com.android.track.sdk.TrackDataAPI
import com.briletia.componentbusiness.R
import com.briletia.passenger.baselib.data.entity.AvailableSelectTimeEntity
import app.datepicker.TimeRangeDialog
import app.passenger.contact.PassengerConfirmFragment.ConfirmCardHandler
import app.passenger.listener.ConfirmSwitchClickListener
import app.passenger.listener.OriginAddressClickListener
import app.passenger.listener.PassengerConfirmClickListener
import app.passenger.listener.PassengerDestinationClickListener
import app.util.CommonHelper
import app.util2.PassengerUtils
import app.util2.createTextBundle
import app.util2.getDayLabel
import guard.PendingRequestHolder
import java.text.SimpleDateFormat
import java.util.Locale

class PassengerConfirmCardView : LinearLayout {

    interface ConfirmCardListener {
        fun onNext(time: Long)
    }

    private var contactListener: ConfirmCardListener? = null
    private var nameAndPhoneLayout: RelativeLayout? = null
    /**
     * Public, and this class never writes them, so their content is set from outside.
     */
    var nameText: TextView? = null
    var phoneText: TextView? = null
    private var timeText: TextView? = null

    private var addressStartLayout: ConstraintLayout? = null
    private var originAddressText: TextView? = null
    private var originSubText: TextView? = null
    private var destEnterLayout: LinearLayout? = null
    private var destAddressText: TextView? = null

    constructor(context: Context, attrs: AttributeSet?) : this(context, attrs, 0)

    constructor(context: Context, attrs: AttributeSet?, defStyleAttr: Int) : super(
        context,
        attrs,
        defStyleAttr
    ) {
        // The guard runs once before inflation and again after the views are bound, before any
        // click listener is attached.
        checkPendingRequest()
        // Inflating with this view as root attaches the layout's children directly, so the
        // findViewById calls below search that layout; an id it lacks leaves the field null, and
        // later ?. calls on it do nothing.
        LayoutInflater.from(context).inflate(R.layout.layout_passenger_call_info_card, this)

        nameAndPhoneLayout = findViewById(R.id.rl_passenger_name_phone)
        nameText = findViewById(R.id.tv_passenger_name)
        phoneText = findViewById(R.id.tv_passenger_phone)
        timeText = findViewById(R.id.tv_passenger_time)

        addressStartLayout = findViewById(R.id.cl_address_start)
        originAddressText = findViewById(R.id.tv_origin_address)
        originSubText = findViewById(R.id.tv_origin_subtitle)
        destEnterLayout = findViewById(R.id.ll_dest_enter)
        destAddressText = findViewById(R.id.tv_dest_address)

        checkPendingRequest()
        // Each click listener is built with this card, so it can reach the card's public fields
        // and methods.
        timeText?.setOnClickListener(PassengerConfirmClickListener(this))

        nameAndPhoneLayout?.setOnClickListener(ConfirmSwitchClickListener(this))

        addressStartLayout?.setOnClickListener(OriginAddressClickListener(this))

        destEnterLayout?.setOnClickListener(PassengerDestinationClickListener(this))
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

    //设置预约时间
    private fun setBookingTime(bookingTime: Long) {
        // Zero or a negative value shows the go_now string; cancel passes 0 to reach this branch.
        if (bookingTime <= 0) {
            timeText?.text = resources.getString(R.string.go_now)
            return
        }
        // The full date-time string is only the input to getDayLabel; the shown text uses shorter
        // formats.
        val simpleDateFormat = SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.CHINA)
        val date = simpleDateFormat.format(bookingTime)
        val day = PassengerUtils.getDayLabel(date)
        // Label "3" shows month, day and time; any other label and a space go to buildPair, and
        // HH:mm is appended, giving the label then e.g. 14:05.
        if ("3" == day) {
            val sdf = SimpleDateFormat("MM月dd日 HH:mm", Locale.CHINA)
            timeText?.text = sdf.format(bookingTime)
        } else {
            val sdf = SimpleDateFormat("HH:mm", Locale.CHINA)
            val ss = CommonHelper.buildPair(day!!, " ").append(sdf.format(bookingTime))
            timeText?.text = ss.toString()
        }
    }

    //设置目的地
    fun setDestAddress(destAddress: String?) {
        destAddressText?.text = destAddress
    }

    /**
     * 设置上车点，超过15字则截断显示
     */
    fun setOriginAddress(originAddress: String?) {
        // Null or empty input returns early, so the previous text stays.
        if (originAddress.isNullOrEmpty()) return
        // A 20-character address becomes its first 14 characters plus "...", 17 in all; exactly 15
        // is kept whole, and 16 is already cut.
        val address = if (originAddress.length > 15) {
            originAddress.substring(0, 14) + "..."
        } else {
            originAddress
        }
        // The from string is followed by the address, then color and bold are applied, then the go
        // string is appended; originAddressText must be bound or !! throws.
        PassengerUtils.createTextBundle(context.getString(R.string.from)).apply {
            appendText(address)
            color(ContextCompat.getColor(context, R.color.color_ff8533))
            bold()
            appendText(context.getString(R.string.go))
        }.applyTo(originAddressText!!)
    }

    fun setPassengerContactListener(contactListener: ConfirmCardListener?) {
        this.contactListener = contactListener
    }

    /**
     * Runs the guard on each read; the dialog callbacks read through here twice in a row.
     */
    fun getContactListener(): ConfirmCardListener? {
        checkPendingRequest()
        return contactListener
    }

    /**
     * 设置可选的预约时间
     */
    fun setPickTimeList(selectTime: AvailableSelectTimeEntity?) {
        // selectTime must not be null.
        val start = selectTime!!.start //开始时间
        //结束时间
        val end = if (selectTime.end > start + 60 * 60 * 1000) {
            selectTime.end
        } else {
            //3天
            start + 3 * 24 * 60 * 60 * 1000
        }
        // The go_now string is passed to the dialog together with the start and end of the range.
        val pickerDialog = TimeRangeDialog(
            context,
            start,
            end,
            resources.getString(R.string.go_now),
            object : TimeRangeDialog.Callback {
                override fun onSelected(timestamp: Long) {
                    checkPendingRequest()
                    // Selection records its event before notifying the listener; cancel records a
                    // different id only after the text is reset.
                    TrackDataAPI.instance().track("02", "0199.004.005.012")
                    // The cast requires the registered listener to be a ConfirmCardHandler; it
                    // receives the picked timestamp before the time text changes.
                    if (getContactListener() != null) {
                        (getContactListener() as ConfirmCardHandler).onNext(timestamp)
                    }
                    checkPendingRequest()
                    setBookingTime(timestamp)
                }

                override fun cancel() {
                    checkPendingRequest()
                    if (getContactListener() != null) {
                        (getContactListener() as ConfirmCardHandler).onNext(0)
                    }
                    checkPendingRequest()
                    setBookingTime(0)
                    TrackDataAPI.instance().track("02", "0199.004.005.011")
                }
            })
        pickerDialog.show()
    }
}
