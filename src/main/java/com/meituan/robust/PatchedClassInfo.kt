/*
 * Holds two nullable class names: the patched class and its patch class.
 */
package com.meituan.robust

data class PatchedClassInfo(
    val patchedClassName: String?,
    val patchClassName: String?,
)
