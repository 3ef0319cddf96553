package com.briletia.passenger.base.entity

import androidx.annotation.Keep

/** One banner of the safety centre: its image and the page it links to. */
@Keep
class SafeBannerEntity {
    var imageUrl: String = ""
    var linkUrl: String = ""
}
