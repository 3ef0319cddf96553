/*
 * Adapts the base image loader to Glide. The View-typed override checks that the target is an
 * ImageView and forwards it to the typed overload, which loads the path into that view.
 */
package com.briletia.passenger.module.entrance.home.home.negativescreen.adapter

import android.content.Context
import android.view.View
import android.widget.ImageView
import com.briletia.passenger.base.view.ImageLoader
import com.bumptech.glide.Glide
import guard.GuardState

class NegativeScreenAdapterImageLoader : ImageLoader() {

    override fun displayImage(context: Context, path: Any, imageView: View) {
        // Hand the call to the guard handler for a known mode, otherwise drop the handler.
        if (GuardState.handler != null) {
            when (GuardState.mode) {
                "0", "1", "2", "3", "4" -> GuardState.handler.dispatch(arrayOf(1))
                else -> synchronized(GuardState.lock) { GuardState.handler = null }
            }
        }
        // Casting path to Any? makes the View overload unusable for this call, so the ImageView
        // overload is chosen instead of this method calling itself. A view that is not an
        // ImageView throws ClassCastException here.
        displayImage(context, path as Any?, imageView as ImageView)
    }

    fun displayImage(context: Context, path: Any?, imageView: ImageView) {
        // The guard check runs again here, so a call that arrives through the View overload passes
        // it twice.
        if (GuardState.handler != null) {
            when (GuardState.mode) {
                "0", "1", "2", "3", "4" -> GuardState.handler.dispatch(arrayOf(1))
                else -> synchronized(GuardState.lock) { GuardState.handler = null }
            }
        }
        // Glide is bound to the given context, and load accepts any object type, such as a URL
        // string, Uri or resource id. A null path leaves Glide to show its fallback instead of an
        // image.
        Glide.with(context).load(path)
                .into(imageView)
    }
}
