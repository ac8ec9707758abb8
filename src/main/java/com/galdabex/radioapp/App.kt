/*
 * Application subclass run once at process start: it fetches the RemoteConfig singleton and calls
 * its setup with the application context, registers two notification channels on Android O and
 * above, and installs MultiDex below Lollipop.
 */
package com.galdabex.radioapp

import android.app.NotificationChannel
import android.app.NotificationManager
import android.content.Context
import android.os.Build
import android.app.Application
import com.galdabex.hktwradio.R
import androidx.multidex.MultiDex
import app.radio.RemoteConfig

class App : Application() {
    /**
     * Id of the playback-controls channel; on Android O and above, a notification must name an
     * existing channel id to be shown.
     */
    private val controlsChannelId = "radioServiceChannel"
    private var remoteConfig: RemoteConfig? = null
    private fun createNotificationChannels() {
        // NotificationChannel exists only from API 26, so older devices skip channel creation
        // entirely.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            val radioServiceChannel = NotificationChannel(
                controlsChannelId,
                getString(R.string.notification_channel_controls),
                NotificationManager.IMPORTANCE_LOW
            )
            // IMPORTANCE_MIN means no sound and no status bar icon for retry notices.
            val retryChannel = NotificationChannel(
                "retryNotificationChannel",
                getString(R.string.notification_retry_channel),
                NotificationManager.IMPORTANCE_MIN
            )
            (getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager).createNotificationChannel(
                radioServiceChannel
            )
            (getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager).createNotificationChannel(
                retryChannel
            )
        }
    }

    override fun onCreate() {
        super.onCreate()
        remoteConfig = RemoteConfig.getInstance()
        remoteConfig?.setup(applicationContext)
        createNotificationChannels()
        // From Lollipop on, the runtime loads multiple dex files natively, so MultiDex is needed
        // only below it.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.LOLLIPOP) {
            try {
                MultiDex.install(this)
            } catch (e: Exception) {
                // Failures on pre-Lollipop devices are ignored
            }
        }
    }

    companion object
}
