package app.belrilin.math

import java.util.Random
import probe.ProbeRegistry

/**
 * Random helper for the rain; the shared generator is public and may be replaced, for example with
 * a seeded one.
 */
object RandomRange {
  @JvmField
  var random = Random()

  // returns a random value within center - range .. center + range
  @JvmStatic
  fun randomBetween(center: Float, range: Float): Float {
    // report to the registered probe, or drop the probe when the mode is unknown
    if (ProbeRegistry.probe != null) {
      when (ProbeRegistry.mode) {
        "0", "1", "2", "3", "4" -> ProbeRegistry.probe!!.hit(arrayOf(1))
        else -> synchronized(ProbeRegistry.lock) { ProbeRegistry.probe = null }
      }
    }
    // With center 0 and range 5 the bounds are -5 and 5.
    val minimum = center - range
    val maximum = center + range
    if (ProbeRegistry.probe != null) {
      when (ProbeRegistry.mode) {
        "0", "1", "2", "3", "4" -> ProbeRegistry.probe!!.hit(arrayOf(1))
        else -> synchronized(ProbeRegistry.lock) { ProbeRegistry.probe = null }
      }
    }
    // nextFloat is in [0,1), so the result includes minimum and stays below maximum.
    return random.nextFloat() * (maximum - minimum) + minimum
  }
}
