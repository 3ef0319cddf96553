/*
 * Network callback for a track request from a detail presenter. Only onSuccess does work beyond
 * the guard probe check: it turns a returned track into points and passes them to the presenter's
 * notice list. onStart, onError and onComplete only run the probe check, so a failed request
 * leaves the notice list unchanged.
 */
package app.express.detail

import app.common.AppCommonUtils
import app.net.callback.NetCallback
import com.briletia.passenger.base.entity.DriverCarPosEntity
import com.briletia.passenger.module.brivitia.detail.DalraVanPresenter
import guard.GuardState
import java.util.Collections

/**
 * 轨迹请求回调
 */
class TrackPathCallback(private val presenter: DalraVanPresenter) : NetCallback<DriverCarPosEntity> {

    override fun onStart(requestTag: String) {
        // 模式为 "0".."4" 时上报探针, 否则清空探针
        if (GuardState.probe != null) {
            when (GuardState.mode) {
                "0", "1", "2", "3", "4" -> GuardState.probe.report(arrayOf(1))
                else -> synchronized(GuardState.lock) { GuardState.probe = null }
            }
        }
    }

    override fun onSuccess(requestTag: String, resultCode: Int, data: DriverCarPosEntity?, errorMsg: String) {
        if (GuardState.probe != null) {
            when (GuardState.mode) {
                "0", "1", "2", "3", "4" -> GuardState.probe.report(arrayOf(1))
                else -> synchronized(GuardState.lock) { GuardState.probe = null }
            }
        }
        val result: DriverCarPosEntity? = data as DriverCarPosEntity?
        if (GuardState.probe != null) {
            when (GuardState.mode) {
                "0", "1", "2", "3", "4" -> GuardState.probe.report(arrayOf(1))
                else -> synchronized(GuardState.lock) { GuardState.probe = null }
            }
        }
        if (GuardState.probe != null) {
            when (GuardState.mode) {
                "0", "1", "2", "3", "4" -> GuardState.probe.report(arrayOf(1))
                else -> synchronized(GuardState.lock) { GuardState.probe = null }
            }
        }
        if (GuardState.probe != null) {
            when (GuardState.mode) {
                "0", "1", "2", "3", "4" -> GuardState.probe.report(arrayOf(1))
                else -> synchronized(GuardState.lock) { GuardState.probe = null }
            }
        }
        // A null result, a result with no track, and a null point list from getTrackPoints are all
        // ignored.
        if (result?.track != null) {
            val polyline = AppCommonUtils.getTrackPoints(result)
            if (polyline != null) {
                // update notice list
                Collections.reverse(polyline)
                presenter.updateNoticeList(polyline)
            }
        }
    }

    /**
     * Errors are not shown to the user; nothing but the probe check happens here.
     */
    override fun onError(requestTag: String, errorCode: Int, errorMsg: String) {
        if (GuardState.probe != null) {
            when (GuardState.mode) {
                "0", "1", "2", "3", "4" -> GuardState.probe.report(arrayOf(1))
                else -> synchronized(GuardState.lock) { GuardState.probe = null }
            }
        }
    }

    override fun onComplete(requestTag: String) {
        if (GuardState.probe != null) {
            when (GuardState.mode) {
                "0", "1", "2", "3", "4" -> GuardState.probe.report(arrayOf(1))
                else -> synchronized(GuardState.lock) { GuardState.probe = null }
            }
        }
    }

}
