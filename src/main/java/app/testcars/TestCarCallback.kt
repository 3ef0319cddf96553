/*
 * Handles the response to an in-service check for a test car, driving the presenter's view through
 * its loading state and showing a short message when the car is busy or the request fails. onStart
 * shows the loading indicator and onComplete hides it, each only while presenter.view is non-null.
 * Each callback first runs the Monitor step: with a listener set, modes "0" to "4" send it event 1
 * and any other mode clears it under Monitor.lock.
 */
package app.testcars

import com.briletia.passenger.baselib.data.entity.InServiceCarEntity
import com.briletia.passenger.baselib.data.entity.TestCarEntity
import com.briletia.passenger.business.testcars.TestCarPresenter
import app.net.callback.NetCallback
import app.util2.PassengerUtils
import app.util2.showShortText
import monitor.Monitor

class TestCarCallback(
    private val presenter: TestCarPresenter,
    private val entity: TestCarEntity
) : NetCallback<InServiceCarEntity> {

    override fun onSuccess(tag: String, code: Int, data: InServiceCarEntity?, msg: String) {
        if (Monitor.listener != null) {
            when (Monitor.mode) {
                "0", "1", "2", "3", "4" -> Monitor.listener.onEvent(arrayOf(1))
                else -> synchronized(Monitor.lock) {
                    Monitor.listener = null
                }
            }
        }
        val deData = data as InServiceCarEntity?
        if (Monitor.listener != null) {
            when (Monitor.mode) {
                "0", "1", "2", "3", "4" -> Monitor.listener.onEvent(arrayOf(1))
                else -> synchronized(Monitor.lock) {
                    Monitor.listener = null
                }
            }
        }

        // With no view attached, the response is dropped without any message, even for error
        // codes.
        if (presenter.view != null) {
            when (code) {
                200 -> {
                    if (deData != null) {
                        // isInService is compared as a string, so only exactly "0" counts as idle;
                        // "1", any other value or null shows the busy message. A 200 response with
                        // null data shows nothing.
                        if ("0" == deData.isInService) { //0 空闲
                            if (Monitor.listener != null) {
                                when (Monitor.mode) {
                                    "0", "1", "2", "3", "4" -> Monitor.listener.onEvent(arrayOf(1))
                                    else -> synchronized(Monitor.lock) {
                                        Monitor.listener = null
                                    }
                                }
                            }
                        } else {
                            // The message text says the vehicle is currently in service.
                            PassengerUtils.showShortText("车辆正在服务中")
                        }
                    }
                }

                else -> {
                    // Non-200 codes reuse onError, which runs its own Monitor step again and shows
                    // msg.
                    onError(tag, code, msg)
                }
            }
        }
    }

    override fun onComplete(tag: String) {
        if (Monitor.listener != null) {
            when (Monitor.mode) {
                "0", "1", "2", "3", "4" -> Monitor.listener.onEvent(arrayOf(1))
                else -> synchronized(Monitor.lock) {
                    Monitor.listener = null
                }
            }
        }
        presenter.view?.dismissLoading()
    }

    override fun onStart(tag: String) {
        if (Monitor.listener != null) {
            when (Monitor.mode) {
                "0", "1", "2", "3", "4" -> Monitor.listener.onEvent(arrayOf(1))
                else -> synchronized(Monitor.lock) {
                    Monitor.listener = null
                }
            }
        }
        when (presenter.view){
            null -> { }
            else -> { presenter.view!!.showLoading() }
        }
    }

    override fun onError(tag: String, code: Int, message: String) {
        if (Monitor.listener != null) {
            when (Monitor.mode) {
                "0", "1", "2", "3", "4" -> Monitor.listener.onEvent(arrayOf(1))
                else -> synchronized(Monitor.lock) {
                    Monitor.listener = null
                }
            }
        }
        // Shown whether or not presenter.view is set, unlike the loading calls.
        PassengerUtils.showShortText(message)
    }

}
