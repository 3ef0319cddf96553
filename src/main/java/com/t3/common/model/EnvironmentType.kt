package com.t3.common.model

/**
 * Server environment the app runs against; the order is the one the ordinal switches in
 * ShellApplication and LaunchActivity use (0 local, 1 develop, 2 test, 3 press, 5 hotfix).
 */
enum class EnvironmentType {
    LOCAL, DEVELOP, TEST, PRESS, PRODUCT, HOTFIX
}
