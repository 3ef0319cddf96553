/*
 * Holds the new-order ring. playRing vibrates and starts a raw ring sound once for each distinct
 * url, and a 3 s Rx timer then hands off to RingTimeoutConsumer, which stops and releases the
 * shared player. The other helpers report request errors as toasts and edit the PopManager pop
 * list, either by removing one entry by fragment tag or by marking every entry inactive.
 */
package app.order.ring

import android.content.Context
import android.media.MediaPlayer
import android.os.Vibrator
import android.text.TextUtils
import f.j.init.AppContext
import app.common.AppCommonUtils
import app.permission.PopInfo
import app.permission.PopManager
import app.util2.PassengerUtils
import app.util2.RxTransformers
import com.briletia.componentbusiness.R
import io.reactivex.Observable
import io.reactivex.disposables.Disposable
import monitor.CallMonitor
import java.net.ConnectException
import java.util.concurrent.TimeUnit
import app.util2.showLongText
import app.util2.showLongToast

/**
 * 接单铃工具类
 */
object OrderRingUtil {

    /**
     * Shared with RingTimeoutConsumer, which stops, releases and nulls it when the timer fires, so
     * it is null whenever nothing is ringing.
     */
    @JvmField
    var ringPlayer: MediaPlayer? = null
    /**
     * Keeps the last ringing url after the sound stops, so the same url never rings again until a
     * different url replaces it.
     */
    @JvmField
    var lastRingUrl: String? = null
    /**
     * Pending stop timer for the current player.
     */
    private var ringTimer: Disposable? = null

    /**
     * 播放新订单接收铃声，同一订单只播放一次
     */
    @JvmStatic
    fun playRing(url: String?) {
        // 模式为0~4时上报，否则清空上报器
        if (CallMonitor.reporter != null) {
            when (CallMonitor.mode) {
                "0", "1", "2", "3", "4" -> CallMonitor.reporter!!.report(arrayOf(1))
                else -> synchronized(CallMonitor.lock) { CallMonitor.reporter = null }
            }
        }
        try {
            // Null or empty urls return before lastRingUrl is touched, so they never reset the
            // once-only check.
            if (url.isNullOrEmpty()) return
            // A repeated url is ignored, so the same order rings only once; a different url
            // releases the old player and replaces it.
            if (lastRingUrl.isNullOrEmpty() || lastRingUrl != url) {
                (AppContext.getContext()
                    .getSystemService(Context.VIBRATOR_SERVICE) as Vibrator)
                    .vibrate(1000L)
                // Dispose and release come before create, so the replaced player is freed and its
                // old timer cannot fire and stop the new player early.
                ringTimer?.dispose()
                ringPlayer?.release()
                ringPlayer =
                    MediaPlayer.create(AppContext.getContext(), R.raw.order_received_ring)
                ringPlayer!!.start()
                // After 3000 ms RingTimeoutConsumer stops the sound, so each ring lasts at most 3
                // s; timer errors go to ErrorLogConsumer.
                ringTimer = Observable.timer(3000L, TimeUnit.MILLISECONDS)
                    .compose(RxTransformers.observableTransformer())
                    .subscribe(RingTimeoutConsumer, ErrorLogConsumer)
            }
            // Set even for a repeated url; an exception thrown earlier skips this line and keeps
            // the old url.
            lastRingUrl = url
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    /**
     * 网络错误提醒
     */
    @JvmStatic
    fun showNetworkError(throwable: Throwable?) {
        // 模式为0~4时上报，否则清空上报器
        if (CallMonitor.reporter != null) {
            when (CallMonitor.mode) {
                "0", "1", "2", "3", "4" -> CallMonitor.reporter!!.report(arrayOf(1))
                else -> synchronized(CallMonitor.lock) { CallMonitor.reporter = null }
            }
        }
        // A null throwable or a ConnectException only gets the generic network message and never
        // reaches handleRequestError.
        if (throwable == null || throwable is ConnectException) {
            PassengerUtils.showLongToast(R.string.network_error)
            return
        }
        // Messages containing either fragment also get the generic message; any other non-empty
        // message is shown as it is.
        if (!TextUtils.isEmpty(throwable.message) &&
            (throwable.message!!.contains("Unsatisfiable Request")
                    || throwable.message!!.contains("UnknowHostException"))
        ) {
            PassengerUtils.showLongToast(R.string.network_error)
            return
        }
        if (!TextUtils.isEmpty(throwable.message)) {
            PassengerUtils.showLongText(throwable.message)
        }
        // Reached by every throwable that passes both early returns, even one with an empty
        // message.
        AppCommonUtils.handleRequestError(throwable)
    }

    /**
     * 从队列中移除
     */
    @JvmStatic
    fun removeFromQueue(activity: Context?, info: PopInfo) {
        // 模式为0~4时上报，否则清空上报器
        if (CallMonitor.reporter != null) {
            when (CallMonitor.mode) {
                "0", "1", "2", "3", "4" -> CallMonitor.reporter!!.report(arrayOf(1))
                else -> synchronized(CallMonitor.lock) { CallMonitor.reporter = null }
            }
        }
        // Called only for its side effect before the static popList is read; the returned instance
        // is not kept.
        PopManager.getInstance()
        val list = PopManager.popList ?: return
        if (list.size == 0) return
        var i = 0
        while (i < list.size) {
            val item = list[i]
            // Entries match by fragmentTag; an empty tag in info matches nothing, so the loop
            // walks the whole list and removes no entry.
            if (item == null || TextUtils.isEmpty(info.fragmentTag) || info.fragmentTag != item.fragmentTag) {
                i++
                continue
            }
            // Only the first match is removed, and break stops the index from running over the
            // list after removeAt shifts it.
            list.removeAt(i)
            break
        }
    }

    /**
     * 清除通知标识
     */
    @JvmStatic
    fun clearNotifiedFlags(context: Context?) {
        // 模式为0~4时上报，否则清空上报器
        if (CallMonitor.reporter != null) {
            when (CallMonitor.mode) {
                "0", "1", "2", "3", "4" -> CallMonitor.reporter!!.report(arrayOf(1))
                else -> synchronized(CallMonitor.lock) { CallMonitor.reporter = null }
            }
        }
        // A null context skips the reset; otherwise every entry's active flag becomes false and no
        // entry is removed.
        if (context != null) {
            PopManager.getInstance()
            if (PopManager.popList != null) {
                for (i in PopManager.popList!!.indices) {
                    PopManager.popList!!.get(i).active = false
                }
            }
        }
    }
}
