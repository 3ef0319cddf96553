package app.express.evaluate

import android.view.View
import app.log.logDefault
import app.net.callback.NetCallback
import com.briletia.passenger.baselib.data.entity.T3EvaluateLabelEntity
import com.briletia.passenger.business.evalate.EvaluateView
import com.briletia.passenger.module.brivitia.detail.evaluate.ExpressEvaluatePresenter
import tracking.Tracker

/**
 * Records a hit on the active tracker session when the tracker mode is "0".."4",
 * otherwise drops the session.
 */
internal fun touchTracker() {
    // Only a live session is touched; with no session nothing is recorded or cleared.
    if (Tracker.session != null) {
        when (Tracker.mode) {
            "0", "1", "2", "3", "4" -> Tracker.session.record(arrayOf(1))
            else -> synchronized(Tracker.lock) {
                Tracker.session = null
            }
        }
    }
}

/**
 * Callback for the evaluate list request.
 *
 *   - onSuccess: configures the evaluation UI (stars, tags, titles) if showEvaluateList is set;
 *                renders the first QA question if showQaList is set
 *   - onComplete: presenter.getView().startAnimation()
 */
class EvaluateListCallback(
    val presenter: ExpressEvaluatePresenter,
    val showEvaluateList: Boolean,
    val showQaList: Boolean,
) : NetCallback<T3EvaluateLabelEntity> {

    // -------------------------------------------------------------------------
    // onComplete — call presenter.getView().startAnimation()
    // -------------------------------------------------------------------------
    override fun onComplete(tag: String) {
        touchTracker()
        presenter.view?.startAnimation()
    }

    // -------------------------------------------------------------------------
    // onSuccess — parse response and configure UI
    // -------------------------------------------------------------------------
    override fun onSuccess(
        tag: String,
        code: Int,
        data: T3EvaluateLabelEntity?,
        message: String,
    ) {
        touchTracker()
        touchTracker()

        // Both the view and the payload must be present; a null data payload ends the callback
        // with no UI change, including the QA section.
        if (presenter.view == null || data == null) return

        // --- Evaluate list section ---
        if (showEvaluateList) {
            val view = presenter.view!!
            touchTracker()
            // A detached fragment or a null context means the fragment is gone; touching its views
            // would fail, so only a log line is written.
            if (!view.isDetached && view.context != null) {
                logDefault("ExpressEvaluateFragment", "onGetEvaluateListSuccess")

                view.startLabel = data.starList

                // Build nested map: evaluationTarget -> (evaluationStar -> labelList)
                view.labelMap = HashMap()

                val list = data.list
                if (list != null && list.size > 0) {
                    // Set dialog titles from configMap
                    if (data.configMap != null) {
                        view.dialogTitle = data.configMap.blockHint
                        view.dialogContent = data.configMap.submitHint
                    }

                    // Set black-config entity on the driver evaluate child view
                    view.driverEvaluateView.setEvaluateBlackConfigEntity(data.configMap)

                    // Build two-level map
                    for (i in 0 until list.size) {
                        val labelEntity: T3EvaluateLabelEntity.LabelEntity = list[i]

                        // Several entries may share one evaluationTarget; they are merged into one
                        // inner map keyed by evaluationStar, and a repeated star for the same
                        // target overwrites the earlier labelList.
                        var inner = view.labelMap[labelEntity.evaluationTarget]
                        if (inner == null) {
                            inner = HashMap()
                            view.labelMap[labelEntity.evaluationTarget] = inner
                        }
                        inner[labelEntity.evaluationStar] = labelEntity.labelList
                    }

                    // Bind maps per target to sub-views
                    view.driverEvaluateView.setMap(view.labelMap[1])
                    view.platformEvaluateView.setMap(view.labelMap[2])
                    view.carEvaluateView.setMap(view.labelMap[3])
                }

                // --- Show or hide evaluation view based on whether map is populated ---
                if (view.labelMap != null && view.labelMap.isNotEmpty()) {
                    view.switchEvaluateType(EvaluateView.EvaluateType.EVALUATE)

                    var initialStar = 5
                    val headerText: String
                    // A single target means only one sub-view is shown, so stars start at 0
                    // instead of 5 and the layout starts expanded.
                    if (view.labelMap.size == 1) {
                        // Only one evaluation target — simplify header and hide feel text
                        initialStar = 0
                        headerText = "对本次行程司机服务是否满意?"
                        view.feelText.visibility = View.GONE
                        view.shouldExpand = true
                    } else {
                        headerText = "对本次行程是否满意?"
                    }

                    // Show each target view only if the map has an entry for that target
                    view.driverEvaluateView.visibility =
                        if (view.labelMap[1] != null) View.VISIBLE else View.GONE
                    view.platformEvaluateView.visibility =
                        if (view.labelMap[2] != null) View.VISIBLE else View.GONE
                    view.carEvaluateView.visibility =
                        if (view.labelMap[3] != null) View.VISIBLE else View.GONE

                    view.driverEvaluateView.setStar(initialStar)
                    view.platformEvaluateView.setStar(initialStar)
                    view.carEvaluateView.setStar(initialStar)

                    view.evaluateTitle.text = headerText

                    // Show sub-title in driver view only when at least one secondary view is visible
                    if (view.platformEvaluateView.visibility != View.VISIBLE &&
                        view.carEvaluateView.visibility != View.VISIBLE
                    ) {
                        view.driverEvaluateView.setVisibleTitle(View.GONE)
                    } else {
                        view.driverEvaluateView.setVisibleTitle(View.VISIBLE)
                    }
                } else {
                    // Empty map — hide the entire evaluate layout block
                    view.evaluateLayout.visibility = View.GONE
                }

                // Runs in both map branches so the newly laid-out content is brought into view.
                view.scrollToBottom()
            } else {
                logDefault("ExpressEvaluateFragment", "onGetEvaluateListSuccess return")
            }
        }

        // --- QA (question) section ---
        if (showQaList) {
            val qaList = data.qaList
            if (qaList != null && qaList.size > 0) {
                // Safe to dereference here because the early return already rejected a null view.
                val view = presenter.view!!
                // Only the first question is shown; later entries in qaList are ignored, and a
                // null first entry is logged rather than bound.
                val qaItem: T3EvaluateLabelEntity.QAEntity? = qaList[0]
                touchTracker()

                if (qaItem != null && !view.isDetached && view.context != null) {
                    logDefault("ExpressEvaluateFragment", "onGetQAContentSuccess")
                    view.bindQuestion(qaItem)
                    view.scrollToBottom()
                } else {
                    logDefault("ExpressEvaluateFragment", "onGetEvaluateSuccess return")
                }
            }
        }
    }

    override fun onError(tag: String, code: Int, message: String) {
        touchTracker()
    }

    override fun onStart(tag: String) {
        touchTracker()
    }
}
