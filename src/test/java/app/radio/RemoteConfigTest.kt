/*
 * Checks that RemoteConfig's typed getters read a published value and the defaults, and that a
 * fetch which cannot read its values file keeps them. The failure is seen only through a logged
 * analytics event, so the test waits for that event before checking again. It also checks
 * GridSpanCalculator's column count on a fixed screen width.
 */
package app.radio

import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import org.robolectric.shadows.ShadowLog
import java.io.File

@RunWith(RobolectricTestRunner::class)
class RemoteConfigTest {
    private val rc = RemoteConfig.getInstance()

    private fun checkValues() {
        assertEquals(2.9, rc.getDouble(ConfigKey.InterstitialCounterLimit), 0.0)
        // The same published 2.9 is read through getInt as 2, so the int getter drops the fraction
        // rather than rounding up to 3.
        assertEquals(2, rc.getInt(ConfigKey.InterstitialCounterLimit))
        assertEquals(3, rc.getInt(ConfigKey.InterstitialImpressionMinutesCap))
        assertTrue(rc.getBoolean(ConfigKey.AdsEnabled))
        assertFalse(rc.getBoolean(ConfigKey.GDPRPrompt))
        assertEquals("HKToolbar_Android/2.6.16", rc.getString(ConfigKey.PlayerAgent))
    }

    @Test
    fun gettersServeTheDefaultsAndAFailedFetchKeepsTheValues() {
        publish("""{"interstitialCounterLimit": 2.9}""")
        checkValues()

        ShadowLog.clear()
        // The temp file is deleted straight after it is created, so the property names a path with
        // no file and the fetch fails with FileNotFoundException.
        System.setProperty("remoteconfig.values", File.createTempFile("remoteconfig", ".json").apply { delete() }.path)
        rc.fetchConfig()
        val analytics = { ShadowLog.getLogsForTag("FirebaseAnalytics").map { it.msg } }
        waitFor("remoteconfig_failed") { analytics().any { it.startsWith("logEvent remoteconfig_failed {error=java.io.FileNotFoundException") } }
        assertFalse(analytics().any { "remoteconfig_fetched" in it })
        checkValues()
    }

    @Test
    @Config(qualifiers = "w411dp-h800dp")
    fun gridColumnsAreTheWholeColumnsThatFit() {
        // The screen is 411 dp wide: 411 / 170 is about 2.4, which gives 2 whole columns, and a
        // 412 dp column cannot fit even once, which gives 0.
        assertEquals(2, GridSpanCalculator().calculateColumns(app, 170))
        assertEquals(0, GridSpanCalculator().calculateColumns(app, 412))
    }
}
