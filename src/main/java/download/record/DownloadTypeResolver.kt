package download.record

import io.reactivex.Observable
import io.reactivex.ObservableSource
import io.reactivex.functions.Function

/** A way a task gets its file; start() emits its DownloadStatus updates. */
interface DownloadType {
    fun start(): Observable<Any>
}

/** Turns the chosen DownloadType into its stream of DownloadStatus. */
class DownloadTypeResolver private constructor() : Function<Any?, ObservableSource<Any>> {
    override fun apply(type: Any): ObservableSource<Any> = (type as DownloadType).start()

    companion object {
        @JvmField
        val instance = DownloadTypeResolver()
    }
}
