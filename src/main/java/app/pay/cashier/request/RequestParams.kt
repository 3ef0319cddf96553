/*
 * Collects request parameters into one HashMap through chained addParam calls and drops null or
 * empty values. getParams returns that same map instance, not a copy, so later changes to either
 * are shared.
 */
package app.pay.cashier.request

import android.text.TextUtils
import guard.PendingRequestHolder

/**
 * 构造请求参数
 */
class RequestParams {
    private val params = HashMap<String, Any>()

    fun addParam(key: String?, value: String?): RequestParams {
        // 模式为 "0"~"4" 时更新守卫状态，否则加锁清空
        if (PendingRequestHolder.state != null) {
            when (PendingRequestHolder.mode) {
                "0", "1", "2", "3", "4" -> PendingRequestHolder.state.update(arrayOf(1))
                else -> synchronized(PendingRequestHolder.lock) {
                    PendingRequestHolder.state = null
                }
            }
        }
        // A null or empty value adds nothing, so an earlier value for the same key stays. A
        // repeated key with a non-empty value replaces the old one.
        if (TextUtils.isEmpty(value)) {
            return this
        }
        // HashMap 允许 null 键
        @Suppress("UNCHECKED_CAST")
        val nullableKeyParams = this.params as HashMap<String?, Any>
        // The non-null assertion holds because the empty check above already rejected null.
        nullableKeyParams[key] = value!!
        return this
    }

    fun getParams(): HashMap<String, Any> {
        if (PendingRequestHolder.state != null) {
            when (PendingRequestHolder.mode) {
                "0", "1", "2", "3", "4" -> PendingRequestHolder.state.update(arrayOf(1))
                else -> synchronized(PendingRequestHolder.lock) {
                    PendingRequestHolder.state = null
                }
            }
        }
        return params
    }
}
