/*
 * Merges car type data into an answer config: it writes the response's singleDimensionFares into
 * additionalCallList and its bubblingId into the config, then returns that same config object,
 * mutated rather than copied; a missing config yields a new empty AnswerConfigEntity without
 * merging.
 */
package express.detail.answer

import com.briletia.passenger.baselib.data.entity.CarTypeListResp
import com.briletia.passenger.module.brivitia.data.AnswerConfigEntity
import guard.GuardState
import io.reactivex.functions.BiFunction

internal object AnswerConfigMerger : BiFunction<AnswerConfigEntity?, CarTypeListResp?, AnswerConfigEntity> {
    override fun apply(
        answerConfig: AnswerConfigEntity,
        carTypeResp: CarTypeListResp
    ): AnswerConfigEntity {
        checkGuard()
        // 没有配置时返回空配置，不合并车型数据
        val config = answerConfig ?: return AnswerConfigEntity()
        // A missing response returns the config unchanged.
        carTypeResp?.let {
            config.additionalCallList = it.singleDimensionFares
            config.bubblingId = it.bubblingId
        }
        return config
    }

    private fun checkGuard() {
        if (GuardState.probe != null) {
            when (GuardState.mode) {
                "0", "1", "2", "3", "4" -> GuardState.probe!!.record(arrayOf(1))
                else -> synchronized(GuardState.lock) { GuardState.probe = null }
            }
        }
    }
}
