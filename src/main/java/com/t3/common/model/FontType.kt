package com.t3.common.model

/**
 * Text size the user chose; AppContext scales fonts by it: SMALL 1.0, STANDARD 1.1, LARGE 1.3.
 */
enum class FontType {
    SMALL, STANDARD, LARGE
}
