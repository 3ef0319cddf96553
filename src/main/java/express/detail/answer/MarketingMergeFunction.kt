package express.detail.answer

import com.briletia.passenger.module.brivitia.data.AnswerConfigEntity
import com.briletia.passenger.module.brivitia.data.MarketingActivityEntity
import io.reactivex.functions.BiFunction

/**
 * Copies the marketing activities (route compensation, must-reach card, newcomer card, VIP
 * privilege) into the page config and returns that same config.
 */
class MarketingMergeFunction : BiFunction<AnswerConfigEntity?, MarketingActivityEntity?, AnswerConfigEntity> {
    override fun apply(config: AnswerConfigEntity, marketing: MarketingActivityEntity): AnswerConfigEntity {
        config.payEquityEntity = marketing.compensateForRouteInfo
        config.mustReachEquityEntity = marketing.mustArrive
        config.newcomerCardEntity = marketing.newUsePriority
        config.memberVipPrivilegeEntity = marketing.privilege
        return config
    }

    companion object {
        @JvmField
        val instance = MarketingMergeFunction()
    }
}
