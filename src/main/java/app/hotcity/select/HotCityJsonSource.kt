/*
 * Observable source that reads hotcity_list.json from the app assets and emits its text as one
 * ResponseBody, then completes. Any exception while reading is printed and ends in onError with a
 * "not found json file" throwable. A subscriber therefore sees either exactly one item followed by
 * completion, or exactly one error. A set GuardState callback is first invoked for status "0" to
 * "4", or cleared otherwise.
 */
package app.hotcity.select

import f.j.init.AppContext
import com.briletia.passenger.base.utils.FileUtils
import io.reactivex.ObservableEmitter
import io.reactivex.ObservableOnSubscribe
import java.io.BufferedReader
import java.io.IOException
import java.io.InputStreamReader
import okhttp3.ResponseBody
import guard.GuardState

/**
 * 从本地 assets 读热城列表。
 */
object HotCityJsonSource : ObservableOnSubscribe<ResponseBody> {

    override fun subscribe(e: ObservableEmitter<ResponseBody>) {
        if (GuardState.callback != null) {
            when (GuardState.status) {
                "0", "1", "2", "3", "4" -> GuardState.callback!!.onGuard(arrayOf(1))
                else -> synchronized(GuardState.lock) { GuardState.callback = null }
            }
        }
        var responseBody: ResponseBody? = null

        val fileUtils = FileUtils.cacheDir
        try {
            val sb = StringBuilder()
            val open = AppContext.getContext().getAssets().open("hotcity_list.json")
            val inputStreamReader = InputStreamReader(open)
            val br = BufferedReader(inputStreamReader)
            var output_text: String?
            while ((br.readLine().also { output_text = it }) != null) {
                // readLine strips line terminators, so the lines are joined without newlines.
                sb.append(output_text)
            }
            br.close()

            // A null media type gives the body no content type; HotCityParser only reads it as a
            // string.
            responseBody = ResponseBody.create(null, sb.toString())

        } catch (e: IOException) {
            e.printStackTrace()
        } catch (e: Exception) {
            e.printStackTrace()
        }

        // responseBody stays null only if an exception was caught before this assignment.
        if (responseBody == null)
            e.onError(Throwable("not found json file"))
        else {
            e.onNext(responseBody)
            e.onComplete()
        }
    }
}
