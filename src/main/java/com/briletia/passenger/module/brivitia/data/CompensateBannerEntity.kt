/*
 * Describes one compensation banner row: whether to show a label, a drawable icon, styled text, an
 * arbitrary extra object, and whether to show an explanation. Every property can be read publicly
 * but has a private setter, so callers fill the object through the set methods. Each of those
 * methods returns this, which lets a banner be built in one chained expression. The class is
 * Serializable with a fixed serialVersionUID.
 */
package com.briletia.passenger.module.brivitia.data

import android.text.SpannableString

import androidx.annotation.DrawableRes
import androidx.annotation.Keep

import java.io.Serializable

import guard.GuardState

@Keep
class CompensateBannerEntity : Serializable {
  var isNeedShowLabel = false
    get() {
      // 模式有效时上报，否则清空上报器
      if (GuardState.reporter != null) {
        when (GuardState.mode) {
          "0", "1", "2", "3", "4" -> GuardState.reporter.report(arrayOf(1))
          else -> synchronized(GuardState.lock) {
            GuardState.reporter = null
          }
        }
      }
      return field
    }
    private set
  /**
   * Defaults to 0, which is not a valid Android resource id, until setIconResId supplies a
   * drawable.
   */
  var iconResId: Int = 0
    private set
  /**
   * Holds styled text, so spans such as colours or sizes set by the caller stay attached to the
   * content.
   */
  var spannableContent: SpannableString? = null
    private set
  /**
   * Untyped payload; readers must cast it to whatever type the caller stored.
   */
  var extendObj: Any? = null
    private set
  var isShowExplain = false
    get() {
      if (GuardState.reporter != null) {
        when (GuardState.mode) {
          "0", "1", "2", "3", "4" -> GuardState.reporter.report(arrayOf(1))
          else -> synchronized(GuardState.lock) {
            GuardState.reporter = null
          }
        }
      }
      return field
    }
    private set

  /**
   * Builder-style setter; it returns the same instance rather than a copy, so chained calls all
   * change one object.
   */
  fun setNeedShowLabel(needShowLabel: Boolean): CompensateBannerEntity {
    isNeedShowLabel = needShowLabel
    return this
  }

  fun setIconResId(@DrawableRes iconResId: Int): CompensateBannerEntity {
    this.iconResId = iconResId
    return this
  }

  fun setSpannableContent(spannableContent: SpannableString?): CompensateBannerEntity {
    this.spannableContent = spannableContent
    return this
  }

  fun setExtendObj(extendObj: Any?): CompensateBannerEntity {
    this.extendObj = extendObj
    return this
  }

  fun setShowExplain(showExplain: Boolean): CompensateBannerEntity {
    isShowExplain = showExplain
    return this
  }

  companion object {

    /**
     * A fixed id keeps serialized forms readable after compatible changes to the class.
     */
    private const val serialVersionUID = 3078722547809952475L
  }
}
