/*
 * Holds the tag of an ad request and declares the callback type that goes with it.
 */
package app.shell.ad

class AdRequest {
    @JvmField
    var requestTag: String = ""

    interface AdCallback
}
