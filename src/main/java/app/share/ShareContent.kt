/*
 * Holds the one share object chosen by setShareObject, in the slot that share uses to pick how to
 * share.
 */
package app.share

import share.model.ShareImageObject
import share.model.ShareMiniProgramObject
import share.model.ShareTextObject
import share.model.ShareWebObject

class ShareContent {

    var link: ShareTextObject? = null
    var text: ShareWebObject? = null
    var image: ShareImageObject? = null
    var video: ShareMiniProgramObject? = null

}
