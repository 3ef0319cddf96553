/*
 * Watches the city search box. Each finished edit cancels the presenter's previous filter
 * subscription and starts a new one over fragment.allCities. That filter runs on the io scheduler
 * and hands the matching list to CityListUpdateConsumer on the main thread. Each text change also
 * toggles the delete button, and the shared EventProbe check runs in all three callbacks.
 */
package app.selectcity.ui

import android.text.Editable
import android.text.TextUtils
import android.text.TextWatcher
import android.view.View
import app.selectcity.ui.EventProbe.State.callback
import app.selectcity.ui.EventProbe.State.lock
import app.selectcity.ui.EventProbe.State.mode
import com.briletia.passenger.module.entity.T3BusinessLineCityEntity
import io.reactivex.Observable
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers
import java.util.Objects

/**
 * 搜索框文本变化监听器，触发异步城市过滤
 */
open class CitySearchWatcher(@JvmField val fragment: SelectCityFragment) : TextWatcher {
    override fun afterTextChanged(editable: Editable) {
        // 探针：模式为 0~4 时通知回调，否则清除回调
        callback?.let {
            if (mode in listOf("0", "1", "2", "3", "4")) {
                it.onEvent(arrayOf(1))
            } else {
                synchronized(lock) {
                    callback = null
                }
            }
        }
        val presenter = fragment.presenter
        // Strips leading and trailing characters at or below space, so "  Wuhan\n" becomes
        // "Wuhan".
        val keyword = editable.toString().trim { it <= ' ' }
        callback?.let {
            if (mode in listOf("0", "1", "2", "3", "4")) {
                it.onEvent(arrayOf(1))
            } else {
                synchronized(lock) {
                    callback = null
                }
            }
        }
        val allCities: List<T3BusinessLineCityEntity>? = fragment.allCities
        Objects.requireNonNull(presenter)
        callback?.let {
            if (mode in listOf("0", "1", "2", "3", "4")) {
                it.onEvent(arrayOf(1))
            } else {
                synchronized(lock) {
                    callback = null
                }
            }
        }
        // Removing the stored subscription before a new one starts keeps only the latest keyword's
        // filter registered in presenter.disposables.
        val previous = presenter.disposable
        if (previous != null) {
            presenter.disposables.remove(previous)
        }
        // With no city data, nothing new starts, and presenter.disposable still refers to the
        // removed subscription.
        if (allCities == null) {
            return
        }
        // toList emits a single list even when nothing matches, so an empty list reaches the
        // consumer. Errors go to ErrorLogConsumer instead of being thrown.
        val disposable = Observable.fromIterable(allCities)
            .filter(CityFilterPredicate(presenter, keyword))
            .toList()
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(CityListUpdateConsumer(presenter), ErrorLogConsumer)
        // Stored so that the next edit can remove it.
        presenter.disposable = disposable
        presenter.disposables.add(disposable)
    }

    override fun beforeTextChanged(charSequence: CharSequence?, start: Int, count: Int, after: Int) {
        callback?.let {
            if (mode in listOf("0", "1", "2", "3", "4")) {
                it.onEvent(arrayOf(1))
            } else {
                synchronized(lock) {
                    callback = null
                }
            }
        }
    }

    override fun onTextChanged(charSequence: CharSequence?, start: Int, before: Int, count: Int) {
        callback?.let {
            if (mode in listOf("0", "1", "2", "3", "4")) {
                it.onEvent(arrayOf(1))
            } else {
                synchronized(lock) {
                    callback = null
                }
            }
        }
        // This checks the untrimmed text, so typing only spaces shows the delete button even
        // though the search keyword is empty.
        if (TextUtils.isEmpty(charSequence)) {
            fragment.deleteButton.setVisibility(View.GONE)
        } else {
            fragment.deleteButton.setVisibility(View.VISIBLE)
        }
    }
}
