/*
 * Maps each named environment to a fixed base URL; enum constructors are always private, so only
 * these five values exist.
 */
package com.t3.disktoken

enum class EnvironmentDiskToken private constructor(val baseUrl: String) {
    LOCAL("https://local.udid.example:7772/udid/m1"),
    DEVELOP("https://dev.udid.example:7772/udid/m1"),
    TEST("http://test.udid.example:8088/udid/m1"),
    HOTFIX("http://10.5.7.188:8088/udid/m1"),
    PRODUCT("https://udid.example:8663/udid/m1"); // 正式环境

    companion object
}
