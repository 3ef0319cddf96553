package com.briletia.passenger.base.utils

import app.util2.PreferenceStore

/**
 * Helper the evaluate presenter creates and keeps for its evaluation screen; it holds no state.
 */
class EvaluateHelper {
    /** The value the app stored under the key (its preferences), or the default. */
    fun getStringOr(key: String, default: String?): String = PreferenceStore().getStringOr(key, default)
}
