package com.t3.passenger.webview

import app.webview.WebViewFragment
import com.briletia.passenger.base.mvp.BasePresenter
import io.reactivex.disposables.Disposable
import javax.inject.Inject

/**
 * Presenter of the web page: its net group tags the page's requests, and it holds the running
 * compress-and-upload of a picked photo.
 */
class WebViewPresenter @Inject constructor(view: WebViewFragment) : BasePresenter<WebViewFragment>(view) {
    var compressDisposable: Disposable? = null
}
