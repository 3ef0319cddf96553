/*
 * ARouter service at "/user_center/service" that exposes user-center actions. Login-dependent
 * flows are chained through LoginCallback and AuthCheckCallback, and user info reads and fetches
 * go through a UserInfoManager repository. init must run before any method that touches
 * repository, and it also records the instance that getInstance returns. When nothing has been
 * recorded, the companion getter resolves the instance through ARouter.
 */
package usercenter.service

import android.app.Activity
import android.content.Context
import androidx.appcompat.app.AppCompatActivity
import app.callback.ResultCallback
import app.callback2.ServiceRouter
import app.core.instance.EvaluateCheckCallback
import app.core.instance.InstanceHolder
import app.cynetia.ui.ShareTypeLauncher
import app.usercenter.userinfo.UserInfoManager
import com.alibaba.android.arouter.facade.annotation.Route
import com.alibaba.android.arouter.launcher.ARouter
import com.t3.network.common.ModelNetMap
import com.t3.upgrade.T3UpgradeManager
import com.briletia.passenger.service.entity.PassengerEntity
import com.briletia.passenger.service.entity.UserInfo
import com.briletia.passenger.service.router.IUserCenterArouterService
import probe.ProbeState

@Route(path = "/user_center/service")
class UserCenterServiceImpl : IUserCenterArouterService {

    /**
     * Created only in init; reading it earlier throws UninitializedPropertyAccessException.
     */
    lateinit var repository: UserInfoManager

    override fun refreshUserInfo() {
        reportProbe()
        ServiceRouter.checkLoginState(LoginCallback(this))
    }

    override fun checkCertification(callback: ResultCallback<Boolean>?) {
        reportProbe()
        repository.fetchUserInfo(callback)
    }

    override fun verifyUserAction(activity: Activity, type: String, callback: ResultCallback<Boolean>?) {
        reportProbe()
        ShareTypeLauncher.getInstance().fetchShareTypes(activity, type, callback)
    }

    /**
     * Same call as checkCertification.
     */
    override fun checkRealName(callback: ResultCallback<Boolean>?) {
        reportProbe()
        repository.fetchUserInfo(callback)
    }

    override fun openAccountSettings() {
        reportProbe()
        ServiceRouter.checkLoginState(AuthCheckCallback(this))
    }

    override fun getUserInfo(): UserInfo? {
        // Returns null when logged out without touching repository; otherwise returns the cached
        // value, which may itself be null.
        return if (!ServiceRouter.isLoggedIn()) {
            null
        } else repository.loadUserInfo()
    }

    fun getPassengerEntity(): PassengerEntity? {
        if (!ServiceRouter.isLoggedIn()) {
            return null
        }
        val entity = repository.loadUserInfo()
        // A missing entity starts a fetch with no callback, and this call still returns null.
        if (entity == null) {
            checkCertification(null)
            return null
        }
        return entity
    }

    override fun init(context: Context) {
        reportProbe()
        instance = this
        repository = UserInfoManager()
    }

    override fun launchUserCenter(
        activity: AppCompatActivity,
        driverRating: Int,
        platformRating: Int,
        vehicleRating: Int,
        evaluationTableId: String,
        extra: String
    ) {
        reportProbe()
        val holder = InstanceHolder.getInstance()
        reportProbe()
        // Sends the three ratings as text, plus the evaluation id, to the evaluation check
        // endpoint; EvaluateCheckCallback handles the reply.
        val params = ModelNetMap("orion-app-api/api/v1/orion/evaluation/evaluationCheck")
        params.put("driverRatingStar", driverRating.toString() + "")
        params.put("platformRatingStar", platformRating.toString() + "")
        params.put("vehicleRatingStar", vehicleRating.toString() + "")
        params.put("clientId", evaluationTableId)
        params.put("clientType", "passenger")
        var bizType = extra
        var campanyId = "0"
        // extra is either a business type alone or "bizType-companyId". For example, "2-15" gives
        // bizType "2" and campanyId "15", while "2" keeps campanyId "0". Text is needed after the
        // dash: "2-" splits to one element, and ex[1] then throws.
        if (extra.contains("-")) {
            val ex: Array<String?> =
                extra.split("-").dropLastWhile { it.isEmpty() }.toTypedArray()
            bizType = ex[0]!!
            campanyId = ex[1]!!
        }
        // Without a netProvider the request is skipped and no callback runs.
        if (T3UpgradeManager.getInstance().netProvider != null) {
            T3UpgradeManager.getInstance().netProvider.request(
                params,
                EvaluateCheckCallback(
                    holder,
                    evaluationTableId,
                    bizType,
                    activity,
                    campanyId
                )
            )
        }
    }

    /**
     * Sets a declared UserInfo field by name through reflection and saves the changed object.
     * Returns false when nothing is cached, the name matches no field, or access fails. A value of
     * the wrong type throws IllegalArgumentException, which is not caught here.
     */
    override fun updateUserField(fieldName: String, value: Any?): Boolean {
        val info = repository.loadUserInfo() ?: return false
        try {
            val field = UserInfo::class.java.getDeclaredField(fieldName)
            field.isAccessible = true
            field[info] = value
            repository.saveUserInfo(info)
            return true
        } catch (e: NoSuchFieldException) {
            e.printStackTrace()
        } catch (e: IllegalAccessException) {
            e.printStackTrace()
        }
        return false
    }

    override fun openUserLink(
        activity: Activity,
        source: String
    ) {
        reportProbe()
        val launcher = ShareTypeLauncher.getInstance()
        reportProbe()
        // Same lookup as verifyUserAction, with no callback.
        launcher.fetchShareTypes(activity, source, null)
    }

    companion object {
        @JvmStatic
        fun getInstance(): UserCenterServiceImpl = instance!!

        /**
         * Renaming the getter for Java callers to instanceOrNull keeps it from clashing with the
         * explicit getInstance above.
         */
        @get:JvmName("instanceOrNull")
        var instance: UserCenterServiceImpl? = null
            get() {
                if (field != null) {
                    return field
                }
                val service = ARouter.getInstance().navigation(
                    IUserCenterArouterService::class.java
                )
                // The field is checked again because the ARouter lookup may create the service and
                // run init, which sets instance itself. Only otherwise is the result cast and
                // stored, and a different implementation would throw ClassCastException.
                if (field != null) {
                    return field
                }
                if (service != null) {
                    instance = service as UserCenterServiceImpl
                }
                return field
            }
            private set
    }
}

// Forwards a probe event while the probe is in one of its active modes; otherwise detaches the reporter.
internal fun reportProbe() {
    if (ProbeState.reporter != null) {
        when (ProbeState.mode) {
            "0", "1", "2", "3", "4" -> ProbeState.reporter.report(arrayOf(1))
            else -> synchronized(ProbeState.lock) {
                ProbeState.reporter = null
            }
        }
    }
}
