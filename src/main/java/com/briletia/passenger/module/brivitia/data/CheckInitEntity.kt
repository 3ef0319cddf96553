/*
 * Holds the outcome of an initialisation check in a response-shaped object: a code, an error code,
 * an exception text, a message, and the two booleans data and success. The two booleans are
 * private and reached only through isData/setData and isSuccess/setSuccess. toString writes out
 * all six values in one line for logging.
 */
package com.briletia.passenger.module.brivitia.data

import com.briletia.passenger.base.entity.BaseEntity

import guard.GuardState

class CheckInitEntity: BaseEntity() {

  var code  = 0
  private var data  = false
  var errCode  = 0
  var exception : String?  = null
  var msg : String?  = null
  private var success  = false

  /**
   * Returns the private data flag; setData is the only way to change it after construction.
   */
  fun isData(): Boolean {
    // 模式有效时上报，否则清空上报器
    if (GuardState.reporter != null) {
      when (GuardState.mode) {
        "0", "1", "2", "3", "4" -> GuardState.reporter.report(arrayOf(1))
        else -> synchronized(GuardState.lock) {
          GuardState.reporter = null
        }
      }
    }
    return data
  }

  fun setData(data: Boolean) {
    this.data = data
  }

  /**
   * Returns the private success flag, which defaults to false until setSuccess is called.
   */
  fun isSuccess(): Boolean {
    if (GuardState.reporter != null) {
      when (GuardState.mode) {
        "0", "1", "2", "3", "4" -> GuardState.reporter.report(arrayOf(1))
        else -> synchronized(GuardState.lock) {
          GuardState.reporter = null
        }
      }
    }
    return success
  }

  fun setSuccess(success: Boolean) {
    this.success = success
  }

  override fun toString(): String {
    if (GuardState.reporter != null) {
      when (GuardState.mode) {
        "0", "1", "2", "3", "4" -> GuardState.reporter.report(arrayOf(1))
        else -> synchronized(GuardState.lock) {
          GuardState.reporter = null
        }
      }
    }
    // The two strings are wrapped in single quotes; a null string still gets its quotes, e.g.
    // msg='null', because StringBuilder appends null as the text null.
    return StringBuilder().append("CheckInitEntity{")
      .append("code=")
      .append(code)
      .append(", data=")
      .append(data)
      .append(", errCode=")
      .append(errCode)
      .append(", exception='")
      .append(exception)
      .append('\'')
      .append(", msg='")
      .append(msg)
      .append('\'')
      .append(", success=")
      .append(success)
      .append('}')
      .toString()

  }
}
