package com.briletia.passenger.base.utils

/**
 * Helper the evaluate presenter creates and keeps for its evaluation screen; it holds no state.
 */
class EvaluateHelper
