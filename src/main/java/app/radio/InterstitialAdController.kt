/*
 * Decides when a full-screen interstitial is shown, based on calls to onUserAction and on remote
 * config values for an enable flag, an action counter limit, a minutes cap since the last
 * impression and a minimum launch count. onUserAction moves a counter and calls showAd or loadAd.
 * loadAd runs one request at a time, and loadCallback shows the ad at once if a show was pending.
 * fullScreenCallback records the impression time and drops the used ad.
 */
package app.radio

import android.app.Activity
import com.google.android.gms.ads.AdRequest
import com.google.android.gms.ads.FullScreenContentCallback
import com.google.android.gms.ads.LoadAdError
import com.google.android.gms.ads.interstitial.InterstitialAd
import com.google.android.gms.ads.interstitial.InterstitialAdLoadCallback
import com.galdabex.hktwradio.R
import java.util.concurrent.TimeUnit

class InterstitialAdController(val activity: Activity) {
    private var interstitialAd: InterstitialAd? = null
    /**
     * Counts user actions, not impressions; 0 means the next onUserAction tries to show.
     */
    private var impressionCount = 0
    private var pendingShow = false
    /**
     * Starts 15 hours back, so the minutes cap counts as passed on the first action unless the cap
     * is above 900 minutes.
     */
    private var lastImpressionTime = System.currentTimeMillis() - 15 * 3600000
    private var loading = false
    private var adLoaded = false

    /* Counts calls and shows or reloads the interstitial according to the remote counter and time caps. */
    fun onUserAction() {
        val remoteConfig = RemoteConfig.getInstance()
        if (!remoteConfig.getBoolean(ConfigKey.AdsEnabled)) return

        val interstitialCounterLimit = remoteConfig.getInt(ConfigKey.InterstitialCounterLimit)
        val minutesCap = remoteConfig.getInt(ConfigKey.InterstitialImpressionMinutesCap).toLong()
        val nowMs = System.currentTimeMillis()
        val exceedsCap = nowMs > lastImpressionTime + TimeUnit.MINUTES.toMillis(minutesCap)
        val launchCount = activity.getSharedPreferences("HKRadio", 0).getInt("launch_count", 0)
        val meetsLaunchThreshold = launchCount > remoteConfig.getInt(ConfigKey.InterstitialLaunchCount)
        // Until an impression moves lastImpressionTime, every call that passes both checks resets
        // the count and tries to show again below.
        if (exceedsCap && meetsLaunchThreshold) {
            impressionCount = 0
            loadAd()
        }
        val currentCount = impressionCount
        // With a limit of 3 and a start of 1, calls go from 1 to 2, then 2 to 3, then 3 resets to
        // 0 and preloads, and the next call shows and sets the count to 1.
        when {
            currentCount == 0 -> {
                showAd(); impressionCount += 1
            }

            currentCount >= interstitialCounterLimit -> {
                impressionCount = 0
                loadAd()
            }

            currentCount >= 1 -> impressionCount += 1
        }
    }

    /* Only reads the ads flag; nothing else happens here. */
    fun checkAdsEnabled() {
        RemoteConfig.getInstance().getBoolean(ConfigKey.AdsEnabled)
    }

    private fun loadAd() {
        if (!RemoteConfig.getInstance().getBoolean(ConfigKey.AdsEnabled)) return

        if (loading || adLoaded) return

        val request = AdRequest.Builder().build()
        // Set before the request so that a showAd in the meantime only marks pendingShow instead
        // of loading again.
        loading = true
        InterstitialAd.load(activity, activity.getString(R.string.adMobInterstitialId), request, loadCallback)
    }

    /*
    Shows the Ad if its loaded, requests another if it isn't and registers to show once loaded.
     */
    private fun showAd() {
        if (!RemoteConfig.getInstance().getBoolean(ConfigKey.AdsEnabled)) return

        if (adLoaded) {
            interstitialAd?.show(activity)
        } else if (loading) {
            pendingShow = true
        } else {
            pendingShow = true
            loadAd()
        }
    }

    /* Preload depending on launch count threshold when the controller is created. */
    private fun loadOnLaunch() {
        val remoteConfig = RemoteConfig.getInstance()
        if (!remoteConfig.getBoolean(ConfigKey.AdsEnabled)) return

        val launchCount = activity.getSharedPreferences("HKRadio", 0).getInt("launch_count", 0)
        val threshold = remoteConfig.getInt(ConfigKey.InterstitialLaunchCount)
        // The check is strict. Below the threshold the count starts at 1, so the first action does
        // not show. At exactly the threshold this preloads, although onUserAction needs
        // launchCount above it.
        if (launchCount < threshold) {
            impressionCount = 1
        } else {
            loadAd()
        }
    }

    private val loadCallback = object : InterstitialAdLoadCallback() {
        override fun onAdLoaded(ad: InterstitialAd) {
            super.onAdLoaded(ad)
            adLoaded = true
            loading = false
            interstitialAd = ad
            ad.fullScreenContentCallback = fullScreenCallback
            if (pendingShow) {
                ad.show(activity)
                pendingShow = false
            }
        }

        override fun onAdFailedToLoad(error: LoadAdError) {
            super.onAdFailedToLoad(error)
            // Clearing all flags lets the next loadAd retry, and dropping pendingShow stops a
            // later load from showing unasked.
            pendingShow = false
            adLoaded = false
            loading = false
            interstitialAd = null
        }
    }

    private val fullScreenCallback = object : FullScreenContentCallback() {
        override fun onAdImpression() {
            super.onAdImpression()
            // This restarts the minutes cap that onUserAction compares against. A shown ad can't
            // be shown again, so the next loadAd fetches a new one.
            lastImpressionTime = System.currentTimeMillis()
            adLoaded = false
            interstitialAd = null
        }
    }

    /**
     * Kept after the callback properties because Kotlin runs initializers in textual order, so
     * loadCallback is set before loadOnLaunch can call loadAd.
     */
    init {
        loadOnLaunch()
    }
}
