/*
 * Shows the list of video authorisations as a titled page whose body is a VideoListFragment.
 * newInstance starts the page from another activity. onCreate sets the layout, makes the status
 * bar immersive, adds the network tip view, sets the title, adds the fragment into fl_container
 * and makes the back button finish through FinishListActivityClickListener. GuardState checks run
 * before the launch and at several points in onCreate. Each one reports [1] to a registered
 * callback when the flag is "0" to "4" and otherwise clears the callback.
 */
package com.briletia.passenger.safety.videoauth

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.view.View
import android.widget.TextView
import androidx.fragment.app.Fragment
import app.common.ScreenUtils2
import app.safety.videoauth.view.FinishListActivityClickListener
import app.safety.videoauth.view.VideoListFragment
import com.briletia.passenger.base.dagger.BaseDaggerActivity
import com.briletia.passenger.safety.R
import guard.GuardState

class T3SafeVideoAuthListActivity : BaseDaggerActivity() {

    companion object {
        /**
         * JvmStatic lets Java callers call newInstance on the class directly.
         */
        @JvmStatic
        fun newInstance(activity: Activity) {
            // 守护回调：标志为已知值时通知回调，否则解除回调
            if (GuardState.callback != null) {
                when (GuardState.INITIAL_FLAG) {
                    "0", "1", "2", "3", "4" -> GuardState.callback!!.report(arrayOf(1))
                    else -> synchronized(GuardState.lock) {
                        GuardState.callback = null
                    }
                }
            }
            // The intent carries no extras; this page takes nothing from its caller.
            val intent = Intent(activity, T3SafeVideoAuthListActivity::class.java)
            activity.startActivity(intent)
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        if (GuardState.callback != null) {
            when (GuardState.INITIAL_FLAG) {
                "0", "1", "2", "3", "4" -> GuardState.callback!!.report(arrayOf(1))
                else -> synchronized(GuardState.lock) {
                    GuardState.callback = null
                }
            }
        }
        super.onCreate(savedInstanceState)
        setContentView(R.layout.safety_video_auth_list)
        ScreenUtils2.setStatusBarImmersive(this, true, true)
        // Runs after setContentView, so the content view already exists when the tip view is
        // added.
        addNetTipViewAfterSetContentView()
        if (GuardState.callback != null) {
            when (GuardState.INITIAL_FLAG) {
                "0", "1", "2", "3", "4" -> GuardState.callback!!.report(arrayOf(1))
                else -> synchronized(GuardState.lock) {
                    GuardState.callback = null
                }
            }
        }
        val titleView = findViewById<TextView>(R.id.id_top_title)
        titleView.setText(R.string.safety_trip_auth_list_title)
        titleView.visibility = View.VISIBLE
        val transaction = supportFragmentManager.beginTransaction()
        val state = VideoListFragment.STATE_NONE
        if (GuardState.callback != null) {
            when (GuardState.INITIAL_FLAG) {
                "0", "1", "2", "3", "4" -> GuardState.callback!!.report(arrayOf(1))
                else -> synchronized(GuardState.lock) {
                    GuardState.callback = null
                }
            }
        }
        // The fragment is given an empty Bundle as its arguments.
        val bundle = Bundle()
        val fragment: Fragment = VideoListFragment()
        fragment.arguments = bundle
        transaction.add(R.id.fl_container, fragment)
                .commitAllowingStateLoss()
        findViewById<View>(R.id.id_top_back).setOnClickListener(FinishListActivityClickListener(this))
    }
}
