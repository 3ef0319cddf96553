package com.briletia.aui.base.dropdown

import android.content.Context
import android.util.AttributeSet
import android.widget.LinearLayout

/**
 * Drop-down menu bar of the aui kit; its items are views the page adds.
 */
class T3DropDownMenuView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null
) : LinearLayout(context, attrs)
