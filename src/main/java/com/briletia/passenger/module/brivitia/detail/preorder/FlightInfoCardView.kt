/*
 * Inflates a flight-information card into this ConstraintLayout and fills its text views from an
 * order detail entity. setData always writes the departure time. It shows or hides the
 * flight-number and arrival lines depending on whether flightInfo is present. It updates the tips
 * text only when serviceInfo exists.
 */
package com.briletia.passenger.module.brivitia.detail.preorder

import android.content.Context
import android.util.AttributeSet
import android.view.ViewGroup
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import app.common.AppCommonUtils
import app.util2.PassengerUtils
import com.briletia.passenger.module.brivitia.R
import com.briletia.passenger.module.brivitia.data.ExpressOrderDetailEntity
import app.util2.formatDate

class FlightInfoCardView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet?,
    defStyleAttr: Int = 0
) : ConstraintLayout(context, attrs, defStyleAttr) {

    val flightTimeText: TextView
    val flightNoText: TextView
    val flightArriveTimeText: TextView
    val tipsText: TextView
    val tipsContentText: TextView

    init {
        // Using this as the root attaches the inflated children to the card, so the findViewById
        // lookups below only work after this call.
        ViewGroup.inflate(context, R.layout.view_flight_info_card, this)
        flightTimeText = findViewById(R.id.tv_flight_time)
        flightNoText = findViewById(R.id.tv_flight_no)
        flightArriveTimeText = findViewById(R.id.tv_flight_arrive_time)
        tipsText = findViewById(R.id.tv_tips)
        tipsContentText = findViewById(R.id.tv_tips_content)
    }

    fun setData(data: ExpressOrderDetailEntity) {
        // The "M月d日 HH:mm" pattern has no zero padding on month and day; the result fills
        // use_car_time_desc.
        flightTimeText.text = context.getString(
            R.string.use_car_time_desc,
            PassengerUtils.formatDate(data.deparTime, "M月d日 HH:mm")
        )

        val info = data.flightInfo
        if (info == null) {
            // GONE removes both rows from layout instead of leaving empty space.
            flightNoText.visibility = GONE
            flightArriveTimeText.visibility = GONE
        } else {
            // Setting VISIBLE again restores rows hidden by an earlier call when the same card is
            // bound more than once.
            flightNoText.visibility = VISIBLE
            flightArriveTimeText.visibility = VISIBLE

            // The address is added after one space only when it is non-empty: "A" and "B" give "A
            // B", while an empty address leaves just "A".
            val text = StringBuilder().apply {
                append(info.flightNumberDesc)
                append(
                    if (AppCommonUtils.isEmptyString(info.flightAddress)) "" else " " + info.flightAddress
                )
            }.toString()
            flightNoText.text = text
            // This pattern zero-pads month and day and adds the weekday through EE.
            flightArriveTimeText.text = context.getString(
                R.string.flight_arrive_time_desc,
                PassengerUtils.formatDate(info.flightArriveTime, "MM月dd日 EE HH:mm")
            )
        }

        // With no serviceInfo, both tips views keep whatever text they already had.
        data.serviceInfo?.let {
            tipsText.text = it.carefreeTitle
            tipsContentText.text = it.carefreeContent
        }
    }


}
