package com.briletia.passenger.module.brivitia.detail.evaluate

import javax.inject.Inject

/**
 * Model handed to ExpressEvaluatePresenter; it carries no state of its own.
 */
class ExpressEvaluateModel @Inject constructor()
