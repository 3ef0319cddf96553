package app.callback

/**
 * Marker interface with no members; implementers add nothing required by this type.
 */
interface StatusCallback
