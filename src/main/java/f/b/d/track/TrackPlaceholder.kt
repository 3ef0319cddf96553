/*
 * Declares an empty class with no members, body or supertype.
 */
package f.b.d.track

class TrackPlaceholder
