package download.record

import app.net.callback.DownloadProtocol
import io.reactivex.functions.Action

/** Once a download ends (done, failed or cancelled) its url leaves the running map. */
class DownloadCleanup(private val manager: DownloadRecordManager, private val bean: DownloadProtocol) : Action {
    override fun run() {
        manager.recordMap.remove(bean.downloadUrl)
    }
}
