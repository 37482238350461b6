// Stand-in for uCrop (the served 2.2.0 takes the old support Fragment): instead of an interactive
// crop screen, the picture is cut to the requested aspect ratio around its centre, written to the
// destination as JPEG, and handed back through the fragment's onActivityResult under
// REQUEST_CROP, as the crop screen's result would be.
package com.yalantis.ucrop

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.net.Uri

import androidx.fragment.app.Fragment

import java.io.File
import java.io.FileOutputStream

class UCrop private constructor(private val source: Uri, private val destination: Uri) {
    private var aspectX = 0f
    private var aspectY = 0f

    fun withAspectRatio(x: Float, y: Float) = apply {
        aspectX = x
        aspectY = y
    }

    @Suppress("DEPRECATION")
    fun start(context: Context, fragment: Fragment) {
        val cropped = crop(context)
        val data = Intent().putExtra(EXTRA_OUTPUT_URI, destination)
        fragment.onActivityResult(REQUEST_CROP, if (cropped) Activity.RESULT_OK else Activity.RESULT_CANCELED, data)
    }

    private fun crop(context: Context): Boolean {
        val bitmap = context.contentResolver.openInputStream(source)?.use { BitmapFactory.decodeStream(it) } ?: return false
        var width = bitmap.width
        var height = bitmap.height
        if (aspectX > 0 && aspectY > 0) {
            if (width * aspectY > height * aspectX) width = (height * aspectX / aspectY).toInt() else height = (width * aspectY / aspectX).toInt()
        }
        val result = Bitmap.createBitmap(bitmap, (bitmap.width - width) / 2, (bitmap.height - height) / 2, width, height)
        FileOutputStream(File(destination.path ?: return false)).use { result.compress(Bitmap.CompressFormat.JPEG, 90, it) }
        return true
    }

    companion object {
        const val REQUEST_CROP = 69
        const val EXTRA_OUTPUT_URI = "com.yalantis.ucrop.OutputUri"

        @JvmStatic
        fun of(source: Uri, destination: Uri) = UCrop(source, destination)

        @Suppress("DEPRECATION")
        @JvmStatic
        fun getOutput(intent: Intent): Uri? = intent.getParcelableExtra(EXTRA_OUTPUT_URI)
    }
}
