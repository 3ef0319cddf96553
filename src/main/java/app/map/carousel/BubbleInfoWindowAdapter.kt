/*
 * Supplies one prebuilt view as the map's info window: the layout is inflated once at
 * construction, its child views get their starting visibility, and both adapter callbacks return
 * that same view whatever the marker. Callers then control the wait animations through
 * stopWaitAnim and refreshAnim, which act only on the two animation views held here.
 */
package app.map.carousel

import android.graphics.Color
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import android.widget.TextView

import com.t3.common.map.T3Map
import com.briletia.componnetmaplib.R
import com.briletia.aui.display.loading.T3TwoBallLoading
import com.briletia.passenger.map.view.MapWaitAnimView
import com.briletia.passenger.map.view.T3StrokeTextView

import app.common.ScreenUtils2
import f.j.init.AppContext
import app.map.marker.MapMarker

class BubbleInfoWindowAdapter : T3Map.InfoWindowAdapter {

    private var titleText: String? = null
    private var subtitleText: String? = null

    var isExpanded: Boolean = false
    /**
     * Assigned in init, so it exists before any callback runs; it is the single view shown for
     * every marker this adapter serves.
     */
    lateinit var root: View
    private var waitAnim: MapWaitAnimView? = null
    private var loading: T3TwoBallLoading? = null
    private var topLayout: LinearLayout? = null
    private var positiveTimeGroup: ViewGroup? = null
    private var countdownGroup: ViewGroup? = null
    private var positiveTimeText: TextView? = null
    private var infoPositiveText: TextView? = null
    private var positiveWaitAnim: MapWaitAnimView? = null

    //限制停靠
    private var limitStopLayout: LinearLayout? = null
    private var limitStopTitle: TextView? = null
    private var limitStopSubTitle: TextView? = null

    private var addressText: T3StrokeTextView? = null

    init {
        root = LayoutInflater.from(AppContext.get()).inflate(R.layout.bubble_waitting_time, null)
        val infoText = root.findViewById<TextView>(R.id.tv_bubble_info)
        waitAnim = root.findViewById(R.id.map_wait_anim)
        loading = root.findViewById(R.id.two_ball_data_loading)
        // These are the starting states: the loading indicator is hidden and the top bubble row is
        // shown; the !! calls fail at construction if the layout lacks these ids.
        loading!!.visibility = View.GONE
        topLayout = root.findViewById(R.id.ly_bubble_top)
        topLayout!!.visibility = View.VISIBLE

        positiveTimeGroup = root.findViewById(R.id.group_positive_time)
        countdownGroup = root.findViewById(R.id.group_countdown_time)
        positiveTimeText = root.findViewById(R.id.tv_bubble_positive_time)
        infoPositiveText = root.findViewById(R.id.tv_bubble_info_positive)
        positiveWaitAnim = root.findViewById(R.id.positive_map_wait_anim)

        limitStopLayout = root.findViewById(R.id.ll_limit_stop)
        limitStopTitle = root.findViewById(R.id.tv_limit_stop_title)
        limitStopSubTitle = root.findViewById(R.id.tv_limit_stop_sub_title)

        // With the positive-time group hidden, refreshAnim restarts only the countdown animation
        // until this group is made visible.
        positiveTimeGroup!!.visibility = View.GONE

        addressText = root.findViewById(R.id.tv_bubble_info_address)
        // The address text gets a white outline 3dp wide, converted to pixels for the screen
        // density.
        addressText!!.setStrokeColor(Color.WHITE)
        addressText!!.setStrokeWidth(
            ScreenUtils2.dp2px(
                AppContext.get(),
                3.0f
            )
        )
    }


    fun stopWaitAnim(){
        waitAnim?.cancelAnimation()
        positiveWaitAnim?.cancelAnimation()
    }

    /**
     * Restarts an animation only when its own group is VISIBLE, so an animation stopped by
     * stopWaitAnim in a hidden group stays stopped.
     */
    fun refreshAnim() {
        if (waitAnim != null && countdownGroup != null && countdownGroup?.visibility == View.VISIBLE) {
            waitAnim!!.cancelAnimation()
            waitAnim!!.startAnimation()
        }
        if (positiveWaitAnim != null && positiveTimeGroup != null && positiveTimeGroup?.visibility == View.VISIBLE) {
            positiveWaitAnim!!.cancelAnimation()
            positiveWaitAnim!!.startAnimation()
        }
    }

    /**
     * Both callbacks ignore the marker and return the same root, so a change to these views shows
     * on every marker using this adapter.
     */
    override fun getInfoContents(marker: MapMarker): View? {
        return root
    }

    override fun getInfoWindow(marker: MapMarker): View? {
        return root
    }
}
