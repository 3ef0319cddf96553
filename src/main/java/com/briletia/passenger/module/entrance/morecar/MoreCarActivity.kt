/*
 * Hosts one fragment chosen by the business type passed in the intent. The companion start methods
 * fill the extras, and onCreate reads them back to set carType, menuId, enterpriseModel and
 * isApprove, then places an airport-transfer or ordered-car fragment. The activity registers with
 * Router in onCreate and unregisters in onDestroy. While registered, it finishes itself when the
 * valuation service class it declares sends a create_order event.
 */
package com.briletia.passenger.module.entrance.morecar

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.text.TextUtils
import androidx.fragment.app.Fragment
import airport.transfer.fragment.AirportTransferFragment
import airport.transfer.fragment.OrderedCarFragment
import app.common.ScreenUtils2
import app.router.RouterBody
import app.router.RouteSubscriber
import app.router.Router
import com.briletia.passenger.base.BaseActivity
import com.briletia.passenger.baselib.router.IValuationArouterService
import com.briletia.passenger.module.enterprise.data.entity.EnterpriseDataModel
import com.briletia.passenger.module.entrance.R
import guard.GuardState

/**
 * more car entry
 *
 */
class MoreCarActivity : BaseActivity(), RouteSubscriber {


    /**
     * Read from KEY_BUSINESS_TYPE. If the extra is missing this is null, and onCreate then falls
     * through to the ordered-car branch.
     */
    var carType: MoreCarType? = null

    /**
     * Only the first two start methods put "keyMenuId", so a launch with an enterprise model
     * leaves this null.
     */
    var menuId: String? = null
        private set

    /**
     * Only the startIntent overload that takes a model puts KEY_ENTERPRISE. Both menu-id starters
     * leave this null.
     */
    var enterpriseModel: EnterpriseDataModel? = null
        private set

    /**
     * Whether the enterprise model carries an approval.
     */
    var isApprove = false
        get() {
            // Hand the call to the guard handler for a known mode, otherwise drop the handler.
            if (GuardState.handler != null) {
                when (GuardState.mode) {
                    "0", "1", "2", "3", "4" -> GuardState.handler.dispatch(arrayOf(1))
                    else -> synchronized(GuardState.lock) { GuardState.handler = null }
                }
            }
            // The value is written once, in onCreate, so any read before that returns false.
            return field
        }
        private set

    /**
     * The class returned here is the one responseByRouter compares against, so the two must stay
     * in step.
     */
    override fun moduleNameByRouter(): Array<Class<*>>? {
        if (GuardState.handler != null) {
            when (GuardState.mode) {
                "0", "1", "2", "3", "4" -> GuardState.handler.dispatch(arrayOf(1))
                else -> synchronized(GuardState.lock) { GuardState.handler = null }
            }
        }
        return arrayOf(IValuationArouterService::class.java)
    }

    override fun onCreate(bundle: Bundle?) {
        if (GuardState.handler != null) {
            when (GuardState.mode) {
                "0", "1", "2", "3", "4" -> GuardState.handler.dispatch(arrayOf(1))
                else -> synchronized(GuardState.lock) { GuardState.handler = null }
            }
        }
        super.onCreate(bundle)
        setContentView(R.layout.activity_more_car)
        // Registration must happen before any route event can arrive. onDestroy undoes it.
        Router.register(this)
        ScreenUtils2.applyStatusBar(this, false, true)
        // A missing or null extra gives null rather than throwing.
        carType = intent.getSerializableExtra(KEY_BUSINESS_TYPE) as MoreCarType?
        if (GuardState.handler != null) {
            when (GuardState.mode) {
                "0", "1", "2", "3", "4" -> GuardState.handler.dispatch(arrayOf(1))
                else -> synchronized(GuardState.lock) { GuardState.handler = null }
            }
        }
        enterpriseModel = intent.getSerializableExtra(KEY_ENTERPRISE) as EnterpriseDataModel?
        menuId = intent.getStringExtra("keyMenuId")
        val model = enterpriseModel
        // isApprove is true only when a model is present and its approveAndSceneEntity uuid is
        // non-empty. A model whose approveAndSceneEntity is null throws NullPointerException
        // because of the !! operator.
        isApprove = model != null && !TextUtils.isEmpty(model.approveAndSceneEntity!!.uuid)
        val pageTag: String
        val fragment: Fragment
        // PICK_UP and LEAVING build the same fragment class and differ only by type and tag.
        // Looking up the tag first reuses a fragment restored after the activity is recreated.
        if (carType == MoreCarType.PICK_UP) {
            pageTag = "PICK_UP"
            fragment = supportFragmentManager.findFragmentByTag(pageTag) ?: AirportTransferFragment.newInstance(carType!!)
        } else if (carType == MoreCarType.LEAVING) {
            pageTag = "LEAVING"
            fragment = supportFragmentManager.findFragmentByTag(pageTag) ?: AirportTransferFragment.newInstance(carType!!)
        } else {
            pageTag = "OrderedCarFragment"
            if (GuardState.handler != null) {
                when (GuardState.mode) {
                    "0", "1", "2", "3", "4" -> GuardState.handler.dispatch(arrayOf(1))
                    else -> synchronized(GuardState.lock) { GuardState.handler = null }
                }
            }
            // This branch never looks up its tag, so every onCreate builds a new fragment with
            // empty arguments.
            fragment = OrderedCarFragment().also { it.arguments = Bundle() }
        }
        // The tag given here is what the lookups in the branches above search for.
        // commitAllowingStateLoss lets the commit go through even after the state has been saved.
        supportFragmentManager.beginTransaction()
                .replace(R.id.container, fragment, pageTag)
                .commitAllowingStateLoss()
    }


    override fun onDestroy() {
        if (GuardState.handler != null) {
            when (GuardState.mode) {
                "0", "1", "2", "3", "4" -> GuardState.handler.dispatch(arrayOf(1))
                else -> synchronized(GuardState.lock) { GuardState.handler = null }
            }
        }
        super.onDestroy()
        // This pairs with Router.register in onCreate and runs after super.onDestroy.
        Router.unregister(this)
    }

    override fun responseByRouter(cls: Class<*>, routeEntity: RouterBody?) {
        if (GuardState.handler != null) {
            when (GuardState.mode) {
                "0", "1", "2", "3", "4" -> GuardState.handler.dispatch(arrayOf(1))
                else -> synchronized(GuardState.lock) { GuardState.handler = null }
            }
        }
        if (cls == IValuationArouterService::class.java) {
            // All three conditions must hold: the sender class, the eventKey create_order, and a
            // Boolean body. Either true or false finishes the activity, while a null or
            // non-Boolean body is ignored.
            if (routeEntity != null && "create_order" == routeEntity.eventKey) {
                if (routeEntity.eventBody is Boolean) {
                    finish()
                }
            }
        }
    }

    companion object {
        const val KEY_BUSINESS_TYPE = "key_business_type"
        const val KEY_ENTERPRISE = "key_enterprise"
        /**
         * Start with context.
         */
        @JvmStatic
        fun startIntent(context: Context, businessType: MoreCarType, menuId: String?) {
            if (GuardState.handler != null) {
                when (GuardState.mode) {
                    "0", "1", "2", "3", "4" -> GuardState.handler.dispatch(arrayOf(1))
                    else -> synchronized(GuardState.lock) { GuardState.handler = null }
                }
            }
            // No enterprise model is sent, so onCreate leaves isApprove false.
            val intent = Intent(context, MoreCarActivity::class.java)
            intent.putExtra(KEY_BUSINESS_TYPE, businessType)
            intent.putExtra("keyMenuId", menuId)
            context.startActivity(intent)
        }

        /**
         * Start with context.
         */
        @JvmStatic
        fun startIntentFromOutSide(context: Context, businessType: MoreCarType, menuId: String?) {
            if (GuardState.handler != null) {
                when (GuardState.mode) {
                    "0", "1", "2", "3", "4" -> GuardState.handler.dispatch(arrayOf(1))
                    else -> synchronized(GuardState.lock) { GuardState.handler = null }
                }
            }
            val intent = Intent(context, MoreCarActivity::class.java)
            intent.putExtra(KEY_BUSINESS_TYPE, businessType)
            intent.putExtra("keyMenuId", menuId)
            // FLAG_ACTIVITY_NEW_TASK lets a context that is not an Activity, such as the
            // application context, start this screen.
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
            context.startActivity(intent)
        }

        /**
         * This overload sends the enterprise model but no menu id. A null model leads onCreate to
         * set isApprove false.
         */
        @JvmStatic
        fun startIntent(context: Context, businessType: MoreCarType, model: EnterpriseDataModel?) {
            if (GuardState.handler != null) {
                when (GuardState.mode) {
                    "0", "1", "2", "3", "4" -> GuardState.handler.dispatch(arrayOf(1))
                    else -> synchronized(GuardState.lock) { GuardState.handler = null }
                }
            }
            val intent = Intent(context, MoreCarActivity::class.java)
            intent.putExtra(KEY_BUSINESS_TYPE, businessType)
            // onCreate reads this back with getSerializableExtra, so the model is passed as a
            // Serializable extra.
            intent.putExtra(KEY_ENTERPRISE, model)
            context.startActivity(intent)

        }
    }
}
