/*
 * Serves as the subscribe hook of an Observable that yields the compressed image's path. It logs
 * the original size, hands a BankcardImageCompressTask to the shared cached executor, and returns
 * at once. The emitter is then fed later from that pool thread.
 */
package app.bankcard.ocr

import app.log.logDefault
import app.threading.ThreadPools
import com.briletia.passenger.usercenter.person.realname.bankcard.VerifyBankCardPresenter
import io.reactivex.ObservableEmitter
import io.reactivex.ObservableOnSubscribe
import probe.Probe
import java.io.File

/**
 * 银行卡图片压缩
 */
class BankcardImageCompressor(private val presenter: VerifyBankCardPresenter,
  private val imagePath: String) : ObservableOnSubscribe<String> {

  override fun subscribe(emitter: ObservableEmitter<String>) {
    // 探针：模式为 "0"~"4" 时上报，其余情况清除探针
    if (Probe.sink != null) {
      when (Probe.mode) {
        "0", "1", "2", "3", "4" -> Probe.sink!!.hit(arrayOf(1))
        else -> synchronized(Probe.lock) { Probe.sink = null }
      }
    }
    // The same File object goes to the task, which deletes it after compressing, so the original
    // image is gone once the task has run.
    val bankcardFile = File(imagePath)
    // Integer division drops the remainder: 2,047 bytes logs as 1 KB, and a missing file has
    // length 0 and logs 0 KB.
    val beforeLength = bankcardFile.length() / 1024
    logDefault(
      presenter.TAG,
      "getBankcardId-压缩前 图片大小 = $beforeLength KB"
    )
    ThreadPools.getInstance().getCachedExecutor().execute(
        BankcardImageCompressTask(presenter, imagePath, bankcardFile, emitter)
    )
  }
}
