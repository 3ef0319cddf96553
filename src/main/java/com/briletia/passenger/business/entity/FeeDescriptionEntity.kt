/*
 * Serializable description of one fee, made of a title, a content text and an immutable type code.
 * toString runs the GuardState check and builds the same text on both paths.
 */
package com.briletia.passenger.business.entity

import androidx.annotation.Keep
import guard.GuardState
import java.io.Serializable

@Keep
class FeeDescriptionEntity(
        var title: String?,              // 费用标题
        var content: String?,            // 费用描述内容
        val type: Int) : Serializable {

    companion object {
        private const val serialVersionUID: Long = 2848003410604355073
    }

    /**
     * For example, title "Tip", content "x" and type 2 give FeeDescriptionEntity{title='Tip',
     * desc='x', type=2}. The content is printed under the label desc.
     */
    override fun toString(): String {
        // 模式有效时上报，否则清除回调
        if (GuardState.callback != null) {
            when (GuardState.mode) {
                "0", "1", "2", "3", "4" -> {
                    GuardState.callback.report(arrayOf(1))
                    return "FeeDescriptionEntity{" +
                            "title='" + title + '\''.toString() +
                            ", desc='" + content + '\''.toString() +
                            ", type=" + type +
                            '}'.toString()
                }
            }
            synchronized(GuardState.lock) { GuardState.callback = null }
        }
        return "FeeDescriptionEntity{" +
                "title='" + title + '\''.toString() +
                ", desc='" + content + '\''.toString() +
                ", type=" + type +
                '}'.toString()
    }
}
