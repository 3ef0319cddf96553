package app.mvp.lifecycle

/**
 * 网络故障回调
 */
interface NetExceptionHandler<Presenter> {
    /**
     * code暂时无用
     */
    fun onNetException(code:Int, message: String?)
}
