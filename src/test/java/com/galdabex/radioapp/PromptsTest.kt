/*
 * Tests the prompts MainActivity shows. Launch and tap counts seeded in the "HKRadio" preferences
 * bring up a review prompt, then a share prompt, and then a grid tap records an interstitial
 * impression. A separate path has a specific autostart settings activity present, which brings up
 * a protected-apps dialog. An ad consent dialog follows it, and answering no makes the next banner
 * request non-personalized. dialogAfter waits for a showing dialog that is a new object, and click
 * presses a button and then idles, so each step sees the previous one's effects.
 */
package com.galdabex.radioapp

import android.content.ComponentName
import android.content.DialogInterface
import android.content.Intent
import android.content.IntentFilter
import android.view.ViewGroup
import android.widget.CheckBox
import android.widget.TextView
import androidx.appcompat.app.AlertDialog
import app.radio.ConfigKey
import app.radio.InterstitialAdController
import app.radio.RemoteConfig
import com.galdabex.hktwradio.R
import com.google.ads.mediation.admob.AdMobAdapter
import com.google.android.gms.ads.AdView
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.GraphicsMode
import org.robolectric.shadows.ShadowDialog

@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
class PromptsTest {
    private val app get() = RuntimeEnvironment.getApplication()
    private val prefs get() = app.getSharedPreferences("HKRadio", 0)

    /** The newest dialog once it differs from [old], and its title. */
    private fun dialogAfter(old: Any?): Pair<AlertDialog, String> {
        // Waits up to 3 s for the latest dialog to be non-null, a different object from old and
        // showing. The cast on the next line throws if that dialog is not an AlertDialog.
        AppHost.idle(3000) { ShadowDialog.getLatestDialog().let { it != null && it !== old && it.isShowing } }
        val dialog = ShadowDialog.getLatestDialog() as AlertDialog
        return dialog to dialog.findViewById<TextView>(R.id.alertTitle)!!.text.toString()
    }

    private fun click(dialog: AlertDialog, which: Int) {
        dialog.getButton(which).performClick()
        AppHost.idle()
    }

    @Test
    fun tapsPromptReviewThenShareThenTheInterstitial() = LocalServer().use { server ->
        prefs.edit().putInt("launch_count", 5).putInt("tap_count", 10).putInt("tap_version", 137).commit()
        val host = AppHost(server.stations())
        val activity = host.activity
        AppHost.idle(3000) { prefs.getInt("launch_count", 0) == 6 }
        val grid = Screen.grid(activity)

        Screen.cell(grid, 0).performClick()
        val (review, reviewTitle) = dialogAfter(null)
        assertEquals(app.getString(R.string.review_prompt_title), reviewTitle)
        click(review, DialogInterface.BUTTON_POSITIVE)
        // With activity checking off, the store intent is recorded as started even though nothing
        // handles it.
        assertEquals("market://details?id=${app.packageName}", shadowOf(app).nextStartedActivity.dataString)
        // with no store app, the same button opens the store page in a browser
        val browserPage = "http://play.google.com/store/apps/details?id=${app.packageName}"
        val browser = ComponentName("browser.example", "browser.example.Browser")
        shadowOf(app.packageManager).addActivityIfNotPresent(browser)
        shadowOf(app.packageManager).addIntentFilterForActivity(browser,
            IntentFilter(Intent.ACTION_VIEW).apply { addCategory(Intent.CATEGORY_DEFAULT); addDataScheme("http") })
        // With checking on, starting an activity that nothing resolves fails. The store intent
        // therefore fails, and the fallback http page goes to the browser activity registered
        // above.
        shadowOf(app).checkActivities(true)
        click(review, DialogInterface.BUTTON_POSITIVE)
        assertEquals(browserPage, shadowOf(app).nextStartedActivity.dataString)
        shadowOf(app).checkActivities(false)

        // Waits until the review is recorded before the next tap, which should bring the share
        // prompt instead.
        AppHost.idle(3000) { prefs.getBoolean("has_reviewed_once", false) }
        // A click on the bar's play/pause button brings up the next prompt.
        activity.findViewById<android.view.View>(R.id.play_pause_button).performClick()
        val (share, shareTitle) = dialogAfter(review)
        assertEquals(app.getString(R.string.share_prompt_title), shareTitle)
        click(share, DialogInterface.BUTTON_POSITIVE)
        val sent = shadowOf(app).nextStartedActivity
        assertEquals(Intent.ACTION_SEND, sent.action)
        val text = sent.getStringExtra(Intent.EXTRA_TEXT)!!
        assertTrue(text, text.startsWith(app.getString(R.string.share_prompt_intent_message)))
        // The shared text carries the share URL configured in remote config.
        assertTrue(text, text.contains(RemoteConfig.getInstance().getString(ConfigKey.AndroidShareURL)))

        AppHost.idle(3000) { prefs.getBoolean("has_shared_once", false) }
        // Reads the private interstitial controller and its lastImpressionTime, to see that the
        // third tap records an impression at or after the time taken just before it.
        val controller = MainActivity::class.java.getDeclaredField("interstitialHelper")
            .apply { isAccessible = true }.get(activity)
        val lastImpression = InterstitialAdController::class.java.getDeclaredField("lastImpressionTime")
            .apply { isAccessible = true }
        val before = System.currentTimeMillis()
        Screen.cell(grid, 1).performClick()
        AppHost.idle(1000) { lastImpression.getLong(controller) >= before }
        assertTrue(lastImpression.getLong(controller) >= before)
        // No new dialog appeared: the latest is still the share dialog.
        assertTrue(ShadowDialog.getLatestDialog() === share)
    }

    @Test
    fun protectedAppsDialogThenAdConsentAndNoMakesTheBannerNonPersonalized() {
        // gdprPrompt true makes the consent dialog appear. Not launching lets the package manager
        // gain the autostart activity before MainActivity starts.
        val host = AppHost("""{"gdprPrompt": true}""", launch = false)
        shadowOf(app.packageManager).addActivityIfNotPresent(
            ComponentName("com.miui.securitycenter", "com.miui.permcenter.autostart.AutoStartManagementActivity"))
        host.controller = Robolectric.buildActivity(MainActivity::class.java).setup()

        val (protectedApps, title) = dialogAfter(null)
        assertEquals(app.getString(R.string.huawei_protected_apps), title)
        // The checkbox is the first child of the dialog's custom frame. Clicking it stores
        // skipMessage in the "ProtectedApps" preferences at once, before any button is pressed.
        val dontShowAgain = protectedApps.findViewById<ViewGroup>(R.id.custom)!!.getChildAt(0) as CheckBox
        assertEquals(app.getString(R.string.huawei_dont_show_again), dontShowAgain.text.toString())
        dontShowAgain.performClick()
        assertTrue(app.getSharedPreferences("ProtectedApps", 0).getBoolean("skipMessage", false))
        click(protectedApps, DialogInterface.BUTTON_NEGATIVE)

        val (consent, consentTitle) = dialogAfter(protectedApps)
        assertEquals("Ad Consent", consentTitle)
        // The negative button on the consent dialog stores the non-personalized choice.
        click(consent, DialogInterface.BUTTON_NEGATIVE)
        assertTrue(prefs.getBoolean("gdprNonPersonalized", false))

        // A fresh activity reads the stored choice: its banner's last request carries npa set to
        // "1" in the AdMob adapter extras.
        val next = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        val extras = next.findViewById<AdView>(R.id.ad_view).lastRequest!!.getNetworkExtrasBundle(AdMobAdapter::class.java)
        assertEquals("1", extras!!.getString("npa"))
    }
}
