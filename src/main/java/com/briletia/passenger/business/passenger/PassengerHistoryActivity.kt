/*
 * Shows a list of past passenger contacts in a vertical RecyclerView. onCreate sets up the title,
 * the list and the back button, then asks PassengerHistoryPresenter to load the stored contacts,
 * and the presenter passes them back through initPassenger. The activity registers with Router in
 * onCreate and unregisters in onDestroy, and sends one track event at each of those two points.
 * Almost every method first runs the same PendingRequestHolder check.
 */
package com.briletia.passenger.business.passenger

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.View
import android.widget.TextView
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.alibaba.android.arouter.facade.annotation.Route
import com.android.track.sdk.TrackDataAPI
import com.sensorsdata.analytics.android.sdk.ScreenAutoTracker
import com.briletia.componentbusiness.R
import com.briletia.passenger.base.mvp.BaseMvpActivity
import com.briletia.passenger.baselib.router.IValuationArouterService
import com.briletia.passenger.business.entity.PassengerContactEntity
import app.common.ScreenUtils2
import app.router.RouterBody
import app.router.RouteSubscriber
import app.router.Router
import app.passenger.contact.FinishClickListener
import app.passenger.contact.PassengerContactHistoryAdapter
import app.passenger.contact.PassengerHistoryListener
import app.util2.PassengerUtils
import app.util2.createScreenProperties
import guard.PendingRequestHolder
import org.json.JSONObject

/**
 * The ARouter path lets this screen be opened by route path as well as through startIntent.
 */
@Route(path = "/passenger_history/home")
class PassengerHistoryActivity : BaseMvpActivity<PassengerHistoryPresenter>(), RouteSubscriber, ScreenAutoTracker {
    /**
     * These lateinit fields are only assigned in onCreate, so reading them before that throws
     * UninitializedPropertyAccessException.
     */
    lateinit var historyRecyclerView: RecyclerView
    lateinit var titleView: TextView;
    lateinit var historyAdapter: PassengerContactHistoryAdapter

    companion object {
        const val TAG = "PassengerHistoryActivity"
        const val KEY_PASSENGER_CONTACT = "key_passenger_contact"

        @JvmStatic
        fun startIntent(context: Context, entity: PassengerContactEntity) {
            // While a guard state is pending, record the hit for known modes; otherwise release it.
            if (PendingRequestHolder.state != null) {
                when (PendingRequestHolder.mode) {
                    "0", "1", "2", "3", "4" -> PendingRequestHolder.state.record(arrayOf(1))
                    else -> synchronized(PendingRequestHolder.lock) {
                        PendingRequestHolder.state = null
                    }
                }
            }
            // putExtra only compiles here because PassengerContactEntity is Parcelable or
            // Serializable, which are the two overloads that take an object.
            val contanctIntent = Intent(context, PassengerHistoryActivity::class.java)
            contanctIntent.putExtra(KEY_PASSENGER_CONTACT, entity)
            context.startActivity(contanctIntent)
        }
    }


    override fun onCreate(savedInstanceState: Bundle?) {
        // onCreate runs this check three times: here, after Router.register and after the adapter
        // is set. With mode "2", a launch through startIntent records 1 + 3 = 4 hits, plus one
        // more if the presenter calls initPassenger. With any other mode, the first check clears
        // state, so the later checks are skipped.
        if (PendingRequestHolder.state != null) {
            when (PendingRequestHolder.mode) {
                "0", "1", "2", "3", "4" -> PendingRequestHolder.state.record(arrayOf(1))
                else -> synchronized(PendingRequestHolder.lock) {
                    PendingRequestHolder.state = null
                }
            }
        }
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_passenger_contact_history)
        // This registration is paired with Router.unregister in onDestroy, and the activity is a
        // RouteSubscriber through moduleNameByRouter and responseByRouter.
        Router.register(this)
        ScreenUtils2.setStatusBarStyle(this, false,true)
        if (PendingRequestHolder.state != null) {
            when (PendingRequestHolder.mode) {
                "0", "1", "2", "3", "4" -> PendingRequestHolder.state.record(arrayOf(1))
                else -> synchronized(PendingRequestHolder.lock) {
                    PendingRequestHolder.state = null
                }
            }
        }

        titleView = findViewById(R.id.id_top_title)
        titleView.text = getString(R.string.history_passenger)
        titleView.visibility = View.VISIBLE
        historyRecyclerView = findViewById(R.id.rv_history_contact)

        // The list is vertical and not reversed, so the first contact in the list appears at the
        // top.
        val layoutManager = LinearLayoutManager(
                this,
                LinearLayoutManager.VERTICAL,
                false
        )
        historyRecyclerView.layoutManager = layoutManager
        historyAdapter = PassengerContactHistoryAdapter(this, PassengerHistoryListener(this))
        historyRecyclerView.adapter = historyAdapter
        if (PendingRequestHolder.state != null) {
            when (PendingRequestHolder.mode) {
                "0", "1", "2", "3", "4" -> PendingRequestHolder.state.record(arrayOf(1))
                else -> synchronized(PendingRequestHolder.lock) {
                    PendingRequestHolder.state = null
                }
            }
        }

        // Clicks on the back view are handled by FinishClickListener, which is built with this
        // activity.
        findViewById<View>(R.id.id_top_back).setOnClickListener(FinishClickListener(this))

        // The load must come after the adapter is assigned, because its result arrives in
        // initPassenger, and initPassenger writes to historyAdapter.
        presenter.loadHistoryPassenger()
        // Event "03" here and event "04" in onDestroy use the same id, so they bracket the life of
        // this screen.
        TrackDataAPI.instance().track("03", "0199.048.000.000")
    }


    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        if (PendingRequestHolder.state != null) {
            when (PendingRequestHolder.mode) {
                "0", "1", "2", "3", "4" -> PendingRequestHolder.state.record(arrayOf(1))
                else -> synchronized(PendingRequestHolder.lock) {
                    PendingRequestHolder.state = null
                }
            }
        }
        // Each fragment in supportFragmentManager gets the same requestCode, resultCode and data
        // after the activity's own handling. With no fragments, the loop does nothing.
        super.onActivityResult(requestCode, resultCode, data)
        val fragmentList = supportFragmentManager.fragments
        if (fragmentList != null && fragmentList.size > 0) {
            for (i in 0 until fragmentList.size) {
                fragmentList[i].onActivityResult(requestCode, resultCode, data)
            }

        }
    }


    /**
     * A non-null list replaces the adapter's items rather than adding to them. For example, if 3
     * items are shown and a list of 2 arrives, 2 are shown. An empty list clears the screen, and
     * null leaves the current items untouched.
     */
    fun initPassenger(pList: List< PassengerContactEntity>?) {
        if (PendingRequestHolder.state != null) {
            when (PendingRequestHolder.mode) {
                "0", "1", "2", "3", "4" -> PendingRequestHolder.state.record(arrayOf(1))
                else -> synchronized(PendingRequestHolder.lock) {
                    PendingRequestHolder.state = null
                }
            }
        }
        if (pList != null) {
            historyAdapter.items.clear()
            historyAdapter.items.addAll(pList)
            // notifyDataSetChanged redraws the whole list, because the clear-and-add step leaves
            // no per-item change to report.
            historyAdapter.notifyDataSetChanged()

        }
    }


    /**
     * Returning null gives ScreenAutoTracker no screen URL for this page.
     */
    override fun getScreenUrl(): String? {
        return null
    }


    /**
     * IValuationArouterService is the only class this subscriber names to Router.
     */
    override fun moduleNameByRouter(): Array<Class<*>>? {
        if (PendingRequestHolder.state != null) {
            when (PendingRequestHolder.mode) {
                "0", "1", "2", "3", "4" -> PendingRequestHolder.state.record(arrayOf(1))
                else -> synchronized(PendingRequestHolder.lock) {
                    PendingRequestHolder.state = null
                }
            }
        }
        return arrayOf(
                IValuationArouterService::class.java
        )
    }


    /**
     * Apart from the guard check, a router response is ignored here.
     */
    override fun responseByRouter(clazz: Class<*>, bundle: RouterBody?) {
        if (PendingRequestHolder.state != null) {
            when (PendingRequestHolder.mode) {
                "0", "1", "2", "3", "4" -> PendingRequestHolder.state.record(arrayOf(1))
                else -> synchronized(PendingRequestHolder.lock) {
                    PendingRequestHolder.state = null
                }
            }
        }
    }

    override fun onDestroy() {
        if (PendingRequestHolder.state != null) {
            when (PendingRequestHolder.mode) {
                "0", "1", "2", "3", "4" -> PendingRequestHolder.state.record(arrayOf(1))
                else -> synchronized(PendingRequestHolder.lock) {
                    PendingRequestHolder.state = null
                }
            }
        }
        // super.onDestroy runs before Router.unregister, so the activity is still registered while
        // the base class tears down.
        super.onDestroy()
        Router.unregister(this)
        TrackDataAPI.instance().track("04", "0199.048.000.000")
    }

    override fun getTrackProperties(): JSONObject? {
        // The screen properties sent with ScreenAutoTracker events are built from one fixed screen
        // title.
        return PassengerUtils.createScreenProperties("历史乘车人")
    }


}
