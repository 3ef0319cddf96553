/*
 * Holds the drink-driving prompt data: a private selection flag plus three optional texts. Reading
 * the flag through isHowDrink first acts on the shared PendingRequestHolder state, submitting or
 * clearing its pending entry by mode. setHowDrink only stores the value.
 */
package com.briletia.passenger.business.entity

import android.annotation.SuppressLint

import androidx.annotation.Keep

import com.briletia.passenger.base.entity.BaseEntity

import guard.PendingRequestHolder

/**
 * 酒驾检测提示数据
 */
@Keep
@SuppressLint("ParcelCreator")
open class OrderDrinkSelectEntity:BaseEntity() {
    //是否选择
   private var howDrink = false
    //描述内容
     var drinkTips:String? = null
    //同意提示
     var sureTips:String? = null
    //拒绝提示
     var denyTips:String? = null

    fun isHowDrink(): Boolean {
        // 模式为 0~4 时提交记录，否则清空 pending
        if (PendingRequestHolder.pending != null) {
            // This runs on every read, so polling the flag while mode stays in 0 to 4 calls submit
            // once per call.
            when (PendingRequestHolder.mode) {
                "0", "1", "2", "3", "4" -> PendingRequestHolder.pending.submit(arrayOf(1))
                else -> synchronized(PendingRequestHolder.lock) {
                    PendingRequestHolder.pending = null
                }
            }
        }
        return howDrink
    }

    fun setHowDrink(howDrink: Boolean) {
        this.howDrink = howDrink
    }

}
