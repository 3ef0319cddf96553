/*
 * Groups a request id with a download's description and the callback receiving its status.
 */
package download.task

import app.net.callback.DownloadProtocol
import app.net.callback.DownloadStatus
import app.net.callback.NetCallback

data class DownloadMission(val requestId: String, val bean: DownloadProtocol, val callback: NetCallback<DownloadStatus>)
