package app.radio

import android.app.Activity
import android.os.Looper
import com.google.android.gms.ads.LoadAdError
import com.google.android.gms.ads.interstitial.InterstitialAdLoadCallback
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

@RunWith(RobolectricTestRunner::class)
class InterstitialAdControllerTest {
    private fun runLooper() = shadowOf(Looper.getMainLooper()).idle()

    /** A controller after [launches] launches, with InterstitialLaunchCount 3; the ad loads it started are delivered. */
    private fun controller(launches: Int, limit: Int, minutesCap: Int = 60): InterstitialAdController {
        publish("""{"adsEnabled": true, "interstitialLaunchCount": 3, "interstitialCounterLimit": $limit, "interstitialImpressionMinutesCap": $minutesCap}""")
        prefs().edit().putInt("launch_count", launches).commit()
        return InterstitialAdController(Robolectric.buildActivity(Activity::class.java).setup().get()).also { runLooper() }
    }

    /** Reads a private field of the controller, after setting it to [set] if given. */
    private fun Any.field(name: String, set: Any? = null): Any? = javaClass.getDeclaredField(name)
        .apply { isAccessible = true }.run { set?.let { set(this@field, it) }; get(this@field) }

    /** Moves the last impression [minutes] into the past (the app reads the real clock). */
    private fun InterstitialAdController.impressionAgo(minutes: Long) =
        field("lastImpressionTime", System.currentTimeMillis() - minutes * 60_000)

    /** One user action; true if an impression happened (once the looper has run, unless [run] is false). */
    private fun InterstitialAdController.act(run: Boolean = true): Boolean {
        val before = field("lastImpressionTime")
        Thread.sleep(2) // an impression now gets a new time
        onUserAction()
        if (run) runLooper()
        return field("lastImpressionTime") != before
    }

    private fun InterstitialAdController.acts(n: Int) = List(n) { act() }

    @Test
    fun showsAtCountZeroThenCountsUpToTheLimitAndStartsOver() {
        val c = controller(launches = 5, limit = 3)
        val held = mutableListOf<Any?>()
        assertEquals(listOf(true, false, false, false, true, false), List(6) { held += c.field("interstitialAd"); c.act() })
        // a shown ad is used up: the second show is of a newly loaded one
        assertTrue(held[0] != null && held[4] != null && held[0] !== held[4])
    }

    @Test
    fun afterAnImpressionTheCounterRestartsOnlyOnceTheMinutesCapHasPassed() {
        val c = controller(launches = 5, limit = 100, minutesCap = 10)
        assertEquals(listOf(true, false), c.acts(2))
        c.impressionAgo(9)
        assertFalse(c.act())
        c.impressionAgo(11)
        assertTrue(c.act())
    }

    @Test
    fun belowTheLaunchThresholdTheFirstActionDoesNotShow() {
        // below InterstitialLaunchCount: no preload and the counter starts at 1
        assertEquals(listOf(false, false, true), controller(launches = 2, limit = 2).acts(3))
        // at the threshold loadOnLaunch starts at 0, but onUserAction needs launches above it,
        // so the minutes cap never restarts the counter
        val c = controller(launches = 3, limit = 100, minutesCap = 10)
        assertEquals(listOf(true, false), c.acts(2))
        c.impressionAgo(11)
        assertFalse(c.act())
    }

    @Test
    fun aShowAskedForDuringALoadWaitsForItUnlessTheLoadFails() {
        // limit 1 below the launch threshold: the 1st action starts a load, the 2nd asks to show
        val c = controller(launches = 2, limit = 1)
        assertFalse(c.act(run = false) || c.act(run = false))
        val before = c.field("lastImpressionTime")
        runLooper()
        assertTrue(c.field("lastImpressionTime") != before)

        val failed = controller(launches = 2, limit = 1)
        assertFalse(failed.act(run = false) || failed.act(run = false))
        (failed.field("loadCallback") as InterstitialAdLoadCallback).onAdFailedToLoad(LoadAdError(3, "No fill"))
        // the stand-in's load still arrives afterwards, and does not show by itself
        val still = failed.field("lastImpressionTime")
        runLooper()
        assertEquals(still, failed.field("lastImpressionTime"))
    }
}
