/*
 * A destination-input header for the elderly address screen. It inflates its layout into itself
 * and keeps the city label, the address field and the clear button. It hands itself to the cancel,
 * text-change, city and clear listeners so they can read and change those views. setCityInfo is
 * where the city changes: when the new city really differs, it updates the label, empties the
 * field and asks the destination listener to reload care addresses. initView and setCityInfo also
 * run the GuardState check.
 */
package com.briletia.passenger.module.selectaddress.elderlycar.dest

import android.content.Context
import android.os.Handler
import android.text.TextUtils
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView

import app.miteren.listeners.DestCityClickListener
import app.miteren.listeners.DestClearTextClickListener
import app.miteren.listeners.DestCloseClickListener
import app.passenger.core.module.address.select.miteren.DestInputHandler
import app.miteren.listeners.DestTextChangeListener
import app.select.elderly.dest.task.CityRecordTask
import app.select.elderly.dest.task.PageMarker
import app.order.util.ActivityNavigator

import com.briletia.componentaddressselect.R
import com.briletia.passenger.module.entity.CityInfo
import com.briletia.passenger.module.view.AddressEditTextView

import guard.GuardState

class DestInputViewElderly : LinearLayout {

    /**
     * Label showing the current city's name; it is bound in initView and rewritten only by
     * setCityInfo.
     */
    @JvmField
    var cityText: TextView? = null
    /**
     * Address text field, bound in initView; getContent reads it and setCityInfo empties it
     * whenever the city changes.
     */
    @JvmField
    var addressInput: AddressEditTextView? = null
    @JvmField
    var clearButton: ImageView? = null

    /**
     * Last city accepted by setCityInfo; its cityCode decides whether a later call is a real
     * change.
     */
    @JvmField
    var cityInfo: CityInfo? = null

    @JvmField
    var selectionListener: CityRecordTask? = null
    /**
     * Receives the reload request when the city changes; setCityInfo casts it to DestInputHandler,
     * so any other PageMarker throws a ClassCastException there.
     */
    @JvmField
    var destInputListener: PageMarker? = null

    /**
     * Handler() with no arguments binds to the Looper of the constructing thread, so the view has
     * to be created on a thread that has one.
     */
    @JvmField
    val uiHandler = Handler()

    /**
     * Both constructors need an AttributeSet, so the view is built from layout XML or with
     * explicit attributes, and both end by calling initView.
     */
    constructor(context: Context, attrs: AttributeSet) : super(context, attrs) {
        initView()
    }

    constructor(context: Context, attrs: AttributeSet, defStyle: Int) : super(
        context, attrs,
        defStyle
    ) {
        initView()
    }

    fun initView() {
        // Report to the guard callback while its mode is active, otherwise drop the callback.
        if (GuardState.callback != null) {
            if (listOf<String>(
                    "0",
                    "1",
                    "2",
                    "3",
                    "4"
                ).contains(GuardState.mode)
            ) {
                GuardState.callback?.report(arrayOf(1))
            } else {
                synchronized(GuardState.lock) {
                    GuardState.callback = null
                }
            }
        }
        if (GuardState.callback != null) {
            if (listOf<String>(
                    "0",
                    "1",
                    "2",
                    "3",
                    "4"
                ).contains(GuardState.mode)
            ) {
                GuardState.callback?.report(arrayOf(1))
            } else {
                synchronized(GuardState.lock) {
                    GuardState.callback = null
                }
            }
        }
        // Inflating with this as the root attaches the layout's children to this view, which is
        // why the findViewById calls below can find them.
        LayoutInflater.from(context).inflate(R.layout.layout_point_dest_input_view_elderly, this)
        addressInput = findViewById(R.id.et_dest_address)
        (addressInput as AddressEditTextView).setCurrentAddressType(1)
        cityText = findViewById(R.id.tv_dest_city)
        clearButton = findViewById(R.id.iv_dest_clear)
        if (GuardState.callback != null) {
            if (listOf<String>(
                    "0",
                    "1",
                    "2",
                    "3",
                    "4"
                ).contains(GuardState.mode)
            ) {
                GuardState.callback?.report(arrayOf(1))
            } else {
                synchronized(GuardState.lock) {
                    GuardState.callback = null
                }
            }
        }

        findViewById<View>(R.id.text_cancel).setOnClickListener(DestCloseClickListener(this))
        (addressInput as AddressEditTextView).setListener(DestTextChangeListener(this))
        findViewById<View>(R.id.view_city).setOnClickListener(DestCityClickListener(this))
        // The !! throws if the inflated layout has no iv_dest_clear view.
        clearButton!!.setOnClickListener(DestClearTextClickListener(this))
    }

    fun getContent(): String? {
        return (addressInput as AddressEditTextView).content
    }

    /**
     * Switches city only on a real change: with the current cityCode C1, a call with C1 returns
     * and keeps the typed text, while a call with C2 updates the label, clears the field and
     * reloads addresses.
     */
    fun setCityInfo(cityInfo: CityInfo?) {
        // Cities rejected by ActivityNavigator.isValidCity are ignored, leaving the current city,
        // label and text unchanged; the cityInfo!! below depends on this check passing.
        if (!ActivityNavigator.isValidCity(cityInfo)) {
            return
        }
        val preCity: CityInfo? = this.cityInfo
        if (GuardState.callback != null) {
            if (listOf<String>(
                    "0",
                    "1",
                    "2",
                    "3",
                    "4"
                ).contains(GuardState.mode)
            ) {
                GuardState.callback?.report(arrayOf(1))
            } else {
                synchronized(GuardState.lock) {
                    GuardState.callback = null
                }
            }
        }
        var sameCity = false
        // An empty code on the previous city never counts as a match, so the same city is applied
        // again and the typed text is cleared.
        if (preCity != null && cityInfo != null) {
            sameCity =
                (!TextUtils.isEmpty(preCity.cityCode)
                        && preCity.cityCode.equals(cityInfo.cityCode))
        }

        if (sameCity) {
            return
        }
        this.cityInfo = cityInfo
        this.cityText!!.text = cityInfo!!.cityName
        addressInput!!.setText(null)
        val inputListener = destInputListener
        // With no listener set, the city still changes but nothing is reloaded.
        if (inputListener != null) {
            (inputListener as DestInputHandler).loadCareAddresses(cityInfo)
        }
    }

    fun setDestInputListener(listener: PageMarker?) {
        this.destInputListener = listener
    }
}
