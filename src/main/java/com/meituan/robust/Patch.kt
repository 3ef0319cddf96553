package com.meituan.robust

import java.io.File

/**
 * A patch jar kept under cache/robust, named "<patchVersion>.<patchBuild>.jar"; [name] is the file
 * name without the extension.
 */
data class Patch(val name: String, val patchVersion: Int, val patchBuild: Int, val patchFile: File) {
    /** The class in the jar that lists the patched classes (the one Robust generates). */
    val patchInfoClassFullName: String
        get() = "com.meituan.robust.patch.PatchesInfoImpl"
}
