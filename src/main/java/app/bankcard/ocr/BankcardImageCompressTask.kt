/*
 * Compresses the image on a worker thread and reports the outcome through the Rx emitter it was
 * given. It compresses the image at imagePath, deletes the file passed in, and checks that the
 * compressed file exists. It then emits the compressed path, or emits an error if any step throws.
 */
package app.bankcard.ocr

import com.briletia.camera.utils.BitmapTools
import com.briletia.passenger.usercenter.person.realname.bankcard.VerifyBankCardPresenter
import app.log.logDefault
import io.reactivex.ObservableEmitter
import probe.Probe
import java.io.File

class BankcardImageCompressTask(private val presenter: VerifyBankCardPresenter,
  private val imagePath: String, private val file: File, private val emitter: ObservableEmitter<String>) : Runnable {

  override fun run() {
    // 探针：模式为 "0"~"4" 时上报，其余情况清除探针
    if (Probe.sink != null) {
      when (Probe.mode) {
        "0", "1", "2", "3", "4" -> Probe.sink!!.hit(arrayOf(1))
        else -> synchronized(Probe.lock) { Probe.sink = null }
      }
    }
    try {
      val compressImagePath = BitmapTools.compressBitmapByQualit(imagePath, 2)
      // A failed delete is only printed, so it never stops the compressed path from being emitted.
      try {
        if (file.exists()) {
          file.delete()
        }
      } catch (e: Exception) {
        e.printStackTrace()
      }
      val compressImageFile = File(compressImagePath)
      // If the compressed file is missing, onError is emitted and onNext is still called after it;
      // once the emitter has errored, RxJava drops that later value.
      if (!compressImageFile.exists()) {
        emitter.onError(RuntimeException("压缩后图片不存在"))
      } else {
        // Size is logged in whole kilobytes by integer division, for example 3,500 bytes logs as 3
        // KB.
        val KB = 1024
        logDefault(presenter.TAG,
          "getBankcardId-压缩后 图片大小 = " + compressImageFile.length() / KB + " KB")
      }
      emitter.onNext(compressImagePath)
    } catch (e: Exception) {
      emitter.onError(e)
    }
  }
}
