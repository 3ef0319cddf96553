package com.t3.common

/**
 * Prepares the debug log folder under logRoot ("" is the default folder): .xlog files older than
 * logTime days are deleted. Called on a worker thread at startup.
 */
fun setDebugGlobalFileName(logRoot: String, logTime: Int) {
    OldLogCleaner(logRoot, logTime)()
}
