package com.t3.passenger.webview

import android.content.Context
import android.content.Intent
import android.graphics.Color
import android.os.Bundle
import android.widget.ImageView
import androidx.appcompat.app.AppCompatActivity
import com.bumptech.glide.Glide

/**
 * Full-screen preview of one picture the web page asks to show; a tap closes it.
 */
class PicPreviewActivity : AppCompatActivity() {

    lateinit var previewImage: ImageView

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        previewImage = ImageView(this)
        previewImage.setBackgroundColor(Color.BLACK)
        previewImage.setOnClickListener { finish() }
        setContentView(previewImage)
        Glide.with(this).load(intent.getStringExtra("imgUrl")).into(previewImage)
    }

    companion object {
        @JvmStatic
        fun startAction(context: Context?, imgUrl: String?) {
            if (context == null) return
            context.startActivity(Intent(context, PicPreviewActivity::class.java).putExtra("imgUrl", imgUrl))
        }
    }
}
