/*
 * Sets Glide's app-wide defaults: manifest module parsing is off, and every request defaults to
 * decoding bitmaps as RGB_565. Both overrides first run the PendingRequestHolder check, which
 * reports [1] for modes "0" to "4" and otherwise clears pending under its lock.
 */
package com.briletia.passenger.base.image

import android.content.Context

import com.bumptech.glide.GlideBuilder
import com.bumptech.glide.annotation.GlideModule
import com.bumptech.glide.load.DecodeFormat
import com.bumptech.glide.module.AppGlideModule
import com.bumptech.glide.request.RequestOptions

import app.log.logDefault

import guard.PendingRequestHolder

@GlideModule
class MyAppGlideModule : AppGlideModule() {

    override fun isManifestParsingEnabled(): Boolean {
        if (PendingRequestHolder.pending != null) {
            when (PendingRequestHolder.mode) {
                "0", "1", "2", "3", "4" -> PendingRequestHolder.pending.report(arrayOf(1))
                else -> synchronized(PendingRequestHolder.lock) {
                    PendingRequestHolder.pending = null
                }
            }
        }
        // Returning false stops Glide from scanning the manifest for modules, so only annotated
        // modules supply options.
        return false
    }

    override fun applyOptions(context: Context, builder: GlideBuilder) {
        if (PendingRequestHolder.pending != null) {
            when (PendingRequestHolder.mode) {
                "0", "1", "2", "3", "4" -> PendingRequestHolder.pending.report(arrayOf(1))
                else -> synchronized(PendingRequestHolder.lock) {
                    PendingRequestHolder.pending = null
                }
            }
        }
        logDefault("MyAppGlideModule", "-----applyOptions----")
        // RGB_565 uses two bytes per pixel instead of four, halving bitmap memory at the cost of
        // colour depth; it is a preference, so Glide can still decode images with alpha as
        // ARGB_8888.
        val requestOptions = RequestOptions()
            .format(DecodeFormat.PREFER_RGB_565)
        builder.setDefaultRequestOptions(requestOptions)
    }

}
