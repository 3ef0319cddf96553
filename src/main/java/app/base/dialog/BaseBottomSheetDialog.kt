/*
 * Provides a base bottom sheet dialog that checks the shared GuardState in show, onStart and
 * onDismiss. If a callback is set and the mode is one of "0" to "4", it dispatches an array
 * holding 1 to that callback. Otherwise it clears the callback under GuardState.lock. show then
 * finds the hosting Activity through the context's wrapper chain and shows only while that
 * Activity is alive, logging any exception. onStart makes the window full screen with a
 * transparent sheet background, and onDismiss sets a light status bar on the top activity.
 */
package app.base.dialog

import android.app.Activity
import android.content.Context
import android.content.ContextWrapper
import android.content.DialogInterface
import android.graphics.Color
import android.view.View
import android.view.WindowManager
import app.common.ActivityStack
import app.common.AppCommonUtils
import app.log.logDefault
import app.log.logErrorStack
import com.briletia.componentbusiness.R
import com.briletia.passenger.base.view.T3BottomSheetDialog
import guard.GuardState

/**
 * The init block turns off needStatusBar and turns on animation, and routes dismiss events back to
 * this class's onDismiss.
 */
open class BaseBottomSheetDialog(context: Context) : T3BottomSheetDialog (context, R.style.common_light_dialog_theme),DialogInterface.OnDismissListener{
    init {
        needStatusBar = false
        animationEnabled = true
        setOnDismissListener(this)
    }
    override fun onDismiss(dialog: DialogInterface?) {
        GuardState.callback?.let {
            when(GuardState.mode){
                "0", "1", "2", "3", "4" -> {
                    GuardState.callback.dispatch(arrayOf(1))
                    // Both branches set the light status bar, so this early return only skips the
                    // same call further down.
                    AppCommonUtils.setStatusBarLight(ActivityStack.getTopActivity())
                    return
                }
                else -> {
                    val lock = GuardState.lock
                    synchronized(lock) {
                        GuardState.callback = null
                    }
                }
            }
        }
        AppCommonUtils.setStatusBarLight(ActivityStack.getTopActivity())
    }

    override fun onStart() {
        GuardState.callback?.let {
            when(GuardState.mode){
                "0", "1", "2", "3", "4" -> {
                    GuardState.callback.dispatch(arrayOf(1))

                }
                else -> {
                    val lock = GuardState.lock
                    synchronized(lock) {
                        GuardState.callback = null
                    }
                }
            }
        }
        super.onStart()
        val window = window
        if (null != window) {
            // MATCH_PARENT in both directions makes the container cover the whole screen, and the
            // transparent design_bottom_sheet background leaves the area around the content
            // see-through.
            window.setLayout(WindowManager.LayoutParams.MATCH_PARENT,WindowManager.LayoutParams.MATCH_PARENT)
            val windowBackground: View? = window.findViewById(R.id.design_bottom_sheet)
            windowBackground?.let {
                it.setBackgroundColor(Color.TRANSPARENT)
            }
        }
    }

    override fun show() {
        GuardState.callback?.let {
            when(GuardState.mode){
                "0", "1", "2", "3", "4" -> {
                    GuardState.callback.dispatch(arrayOf(1))
                }
                else -> {
                    synchronized(GuardState.lock) {
                        GuardState.callback = null
                    }
                }
            }
        }
        //宿主Activity存在且未结束、未销毁时才显示
        var context = context
        var activity : Activity? = null
        // Unwraps ContextWrapper layers until one of them is an Activity. If the chain ends
        // without one, activity stays null, and the dialog is logged but never shown.
        while (context is ContextWrapper) {
            if (context is Activity) {
                activity = context
                break
            }
            context = context.baseContext
        }
        if(activity != null && !activity.isFinishing && !activity.isDestroyed){
            try{
                super.show()
            }catch (e:Exception){
                logErrorStack( "BaseBottomSheetDialog",e)
                e.printStackTrace()
            }
        }
        else {
            logDefault( "BaseBottomSheetDialog","show---activity="+activity)
        }
    }
}
