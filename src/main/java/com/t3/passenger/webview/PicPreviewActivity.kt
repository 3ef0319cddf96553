package com.t3.passenger.webview

import android.content.Context
import android.content.Intent
import android.graphics.Bitmap
import android.graphics.Color
import android.os.Bundle
import androidx.appcompat.app.AppCompatActivity
import app.auth.support.SaveImageTarget
import app.webview.PicPreviewTarget
import com.bumptech.glide.Glide
import com.bumptech.glide.request.target.CustomTarget
import com.t3.passenger.webview.view.scaleimage.RxScaleImageView

/**
 * Full-screen, zoomable preview of one picture the web page asks to show; a tap closes it, a long
 * press saves it.
 */
class PicPreviewActivity : AppCompatActivity() {

    lateinit var previewImage: RxScaleImageView

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        previewImage = RxScaleImageView(this)
        previewImage.setBackgroundColor(Color.BLACK)
        previewImage.setOnClickListener { finish() }
        // A long press saves the picture to the album.
        previewImage.setOnLongClickListener {
            @Suppress("UNCHECKED_CAST")
            Glide.with(this).asBitmap().load(intent.getStringExtra("imgUrl"))
                .into(SaveImageTarget(this) as CustomTarget<Bitmap>)
            true
        }
        setContentView(previewImage)
        @Suppress("UNCHECKED_CAST")
        Glide.with(this).asBitmap().load(intent.getStringExtra("imgUrl"))
            .into(PicPreviewTarget(this) as CustomTarget<Bitmap>)
    }

    companion object {
        @JvmStatic
        fun startAction(context: Context?, imgUrl: String?) {
            if (context == null) return
            context.startActivity(Intent(context, PicPreviewActivity::class.java).putExtra("imgUrl", imgUrl))
        }
    }
}
