// Stand-in for AdMob's MobileAds: initialization does nothing; mute and volume are kept.
package com.google.android.gms.ads

import android.content.Context

object MobileAds {
    @JvmField var appMuted = false
    @JvmField var appVolume = 1.0f

    @JvmStatic
    fun initialize(context: Context) {}

    @JvmStatic
    fun setAppMuted(muted: Boolean) { appMuted = muted }

    @JvmStatic
    fun setAppVolume(volume: Float) { appVolume = volume }
}
