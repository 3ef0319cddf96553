/*
 * Declares an empty marker interface with no members.
 */
package share.callback

interface ShareCallback
