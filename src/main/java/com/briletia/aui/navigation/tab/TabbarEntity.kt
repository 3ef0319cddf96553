package com.briletia.aui.navigation.tab

/**
 * One tab of the aui tab bar: its title and whether it is the selected one.
 */
class TabbarEntity(var title: String? = null) {
    var isSelected = false
}
