/*
 * Lets a page report a unique string, which may be null.
 */
package f.b.d.track.identity

interface PageTrackable {
    fun unique(): String?
}
