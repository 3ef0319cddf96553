/*
 * Holds the configuration for an order's response page as a mutable object whose fields are filled
 * one by one. Most members are plain properties with defaults of 0, false or null. payEquityEntity
 * and mustReachEquityEntity only pass through to private backing fields. isPriorityOrder is
 * derived from priorityOrderFlag each time it is read. The nested TipsConfigEntity holds the tip
 * settings that pageCall, additionalCall and priorityPageCall point to.
 */
package com.briletia.passenger.module.brivitia.data

import androidx.annotation.Keep

import com.briletia.passenger.baselib.data.entity.CarDimensionFaresEntity

import guard.GuardState

/**
 * 应答接口配置数据
 */
@Keep
class AnswerConfigEntity {

    /**
     * 是否展示等待页
     */
    var showTime: Int = 0

    /**
     * 是否展示打字页
     */
    var typeTime: Int = 0

    /**
     * 应答后的滞留时长
     */
    var lazyTime: Int = 0

    /**
     * 正向时长
     */
    var positiveTime: Int = 0

    /**
     * 最大等待时间
     */
    var maxWaitTime: Int = 0

    /**
     * 爆单相关id
     */
    var bubblingId: String? = null
    /**
     * 应答页 提示配置
     */
    var pageCall: TipsConfigEntity? = null

    /**
     * 轮播提示配置
     */
    var carouselCall: List<String>? = null

    /**
     * 加价应答页 提示配置
     */
    var additionalCall: TipsConfigEntity? = null

    /**
     * 订单创建时间
     */
    var createTime: Long = 0

    /**
     * 气泡底部跳转图
     */
    var bottomImage: String? = null


    var additionalCallList: List<CarDimensionFaresEntity>? = null
    var orderUuid:String? = null
    var priorityPageCall:TipsConfigEntity? = null

    /**
     * Only the value 1 makes isPriorityOrder true; 0, 2 or any other value reads as false.
     */
    var priorityOrderFlag:Int = 0

    /***
     * 抵价加速时间
     */
    var feedbackTime:Long = 0
    /***
     * 用车时间
     */
     var departureTime:Long = 0


    /**
     * Backing field for payEquityEntity, whose getter and setter read and write it with no other
     * logic.
     */
    private var mExpressEquityEntity: ExpressEquityEntity? = null

    /**
     * 支付权益
     */
    var payEquityEntity: ExpressEquityEntity?
        get() = mExpressEquityEntity
        set(value) {
            mExpressEquityEntity = value
        }

    /**
     * 会员机场专车权益
     */
    var memberVipPrivilegeEntity: MemberVipPrivilegeEntity? = null


    /**
     * 新人卡
     */
    var newcomerCardEntity: NewcomerCardEntity?=null

    /**
     * Backing field for mustReachEquityEntity, used in the same direct way as
     * mExpressEquityEntity.
     */
    private var mMustReachEquityEntity: MustReachEquityEntity? = null

    /**
     * 必达权益
     */
    var mustReachEquityEntity: MustReachEquityEntity?
        get() = mMustReachEquityEntity
        set(value) {
            mMustReachEquityEntity = value
        }

    /**
     * 是否是优先接单
     */
    val isPriorityOrder:Boolean
    get() {
        // When GuardState.probe is set, modes "0" to "4" record arrayOf(1), and any other mode
        // clears probe under GuardState.lock. The boolean returned below does not depend on this
        // branch.
        if (GuardState.probe != null) {
            when (GuardState.mode) {
                "0", "1", "2", "3", "4" -> GuardState.probe.record(arrayOf(1))
                else -> synchronized(GuardState.lock) { GuardState.probe = null }
            }
        }
        return priorityOrderFlag == 1
    }


    /**
     * 提示配置Entity
     */
    @Keep
    class TipsConfigEntity {
        var changeFlag = false
        var startTip: String? = null
        var endTip: String? = null
        var secondCount: Int = 0
    }
}
