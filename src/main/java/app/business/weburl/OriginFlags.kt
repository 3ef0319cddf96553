package app.business.weburl

/**
 * Whether the home origin still follows the current location; cleared once the user picks an
 * origin by hand.
 */
object OriginFlags {
    @JvmField
    var followLocation = true
}
