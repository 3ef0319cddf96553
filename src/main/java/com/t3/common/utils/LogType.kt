package com.t3.common.utils

/**
 * Log level; the order gives printLogByLevel its mapping (verbose, debug, info, warning, error).
 */
enum class LogType {
    LEVEL_VERBOSE, LEVEL_DEBUG, LEVEL_INFO, LEVEL_WARNING, LEVEL_ERROR
}
