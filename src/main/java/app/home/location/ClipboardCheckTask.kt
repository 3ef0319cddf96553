/*
 * Runs on the fixed thread pool (MainStartupTask schedules it) and reads the clipboard. When the
 * text matches a fixed code pattern, it opens the member bind web page, unless a web view was on
 * top when the task was scheduled.
 */
package app.home.location

import android.text.TextUtils
import com.alibaba.android.arouter.launcher.ARouter
import app.auth.support.ClipboardHelper
import app.common.AppCommonUtils
import app.log.logDefault
import com.briletia.passenger.home.MainActivity
import guard.GuardState

internal class ClipboardCheckTask(
    private val clipboardHelper: ClipboardHelper,
    private val skipBindPage: Boolean,
) : Runnable {
    override fun run() {
        // static read, value unused
        MainActivity.zeroFlag
        GuardState.runIfInitialized()
        val clipText = clipboardHelper.clipText
        logDefault("MainActivity", "ClipboardHelper $clipText")
        // Example: "123456789012345678,ABCDEFGH" (18 digits, a comma, 8 capitals) matches. Any
        // extra character before or after fails, because matches needs the whole text to fit.
        if (!TextUtils.isEmpty(clipText) && clipText.matches(Regex("\\d{18},[A-Z]{8}$")) && !skipBindPage) {
            ARouter.getInstance()
                .build("/t3go_web_view/home")
                .withString("url", AppCommonUtils.getMemberWebUrl() + "bind")
                .navigation()
        }
    }
}
