/*
 * Network callback for the presenter's video-notice request. A 200 result plays the returned video
 * through the presenter's view. Any other code is routed into onError, which logs the code and
 * shows the failure in the view. onComplete and onStart do nothing but the guard check, and the
 * view is read with ?. so a presenter without a view drops the result.
 */
package app.express.ongoing.detail

import app.util.CommonHelper
import app.log.logDefault
import app.net.callback.NetCallback
import com.briletia.passenger.module.brivitia.data.ExpressVideoEntity
import com.briletia.passenger.module.brivitia.detail.ongoing.DalraVanGoingPresenter
import guard.GuardState

class VideoNoticeCallback(private val presenter: DalraVanGoingPresenter) : NetCallback<ExpressVideoEntity> {
    override fun onComplete(apiName: String) {
        // Known guard modes go to the pending handler; any other mode drops the handler
        if (GuardState.handler != null) {
            when (GuardState.mode) {
                "0", "1", "2", "3", "4" -> GuardState.handler.handle(arrayOf(1))
                else -> synchronized(GuardState.lock) {
                    GuardState.handler = null
                }
            }
        }
    }

    override fun onStart(apiName: String) {
        if (GuardState.handler != null) {
            when (GuardState.mode) {
                "0", "1", "2", "3", "4" -> GuardState.handler.handle(arrayOf(1))
                else -> synchronized(GuardState.lock) {
                    GuardState.handler = null
                }
            }
        }
    }

    override fun onSuccess(apiName: String, code: Int, data: ExpressVideoEntity?, desc: String) {
        if (GuardState.handler != null) {
            when (GuardState.mode) {
                "0", "1", "2", "3", "4" -> GuardState.handler.handle(arrayOf(1))
                else -> synchronized(GuardState.lock) {
                    GuardState.handler = null
                }
            }
        }
        // The cast only restates the nullable type, so a null data value still reaches
        // playVideoView.
        val videoEntity = data as ExpressVideoEntity?
        if (GuardState.handler != null) {
            when (GuardState.mode) {
                "0", "1", "2", "3", "4" -> GuardState.handler.handle(arrayOf(1))
                else -> synchronized(GuardState.lock) {
                    GuardState.handler = null
                }
            }
        }
        // Only code 200 counts as success. For example, 500 calls onError with the same apiName
        // and desc, so both kinds of failure end on one path.
        if (code == 200) {
            logDefault("applog_ongoing_DalraVanGoingPresenter", "playVideoNotice -> success -> playVideoView")
            presenter.view?.playVideoView(videoEntity)
        } else {
            onError(apiName, code, desc)
        }
    }

    /**
     * Reached both for network failures and, from onSuccess, for non-200 codes.
     */
    override fun onError(apiName: String, code: Int, desc: String) {
        if (GuardState.handler != null) {
            when (GuardState.mode) {
                "0", "1", "2", "3", "4" -> GuardState.handler.handle(arrayOf(1))
                else -> synchronized(GuardState.lock) {
                    GuardState.handler = null
                }
            }
        }
        CommonHelper.logConcat("playVideoNotice -> fail -> playVideoNoticeFail, [errorCode] : ", code , "applog_ongoing_DalraVanGoingPresenter")
        // The same true flag is passed for every failure, whichever path led here.
        presenter.view?.playVideoViewFail(desc, true)
    }
}
