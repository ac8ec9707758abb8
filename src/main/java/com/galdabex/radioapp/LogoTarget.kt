/*
 * Receives a station logo bitmap from Glide, paints it onto a white background, sets it as the
 * large icon on the builder RadioService passed in, and posts that notification again under the
 * service's notification id.
 */
package com.galdabex.radioapp

import android.app.NotificationManager
import android.content.Context
import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.Color

import androidx.core.app.NotificationCompat

import com.bumptech.glide.request.target.SimpleTarget

import com.bumptech.glide.request.transition.Transition

class LogoTarget(private val builder: NotificationCompat.Builder, private val service: RadioService) : SimpleTarget<Bitmap>() {
    override fun onResourceReady(resource: Bitmap, transition: Transition<in Bitmap>?) {
        // The copy has the source's size and config; drawing the logo over white makes its
        // transparent areas white.
        val defaultBitmap = Bitmap.createBitmap(resource.width, resource.height, resource.config)
        val canvas = Canvas(defaultBitmap)
        canvas.drawColor(Color.WHITE)
        canvas.drawBitmap(resource, 0f, 0f, null)
        builder.setLargeIcon(defaultBitmap)
        val notificationManager =
            service.getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager
        notificationManager.notify(RadioService.getNotificationId(), builder.build())
    }
}
