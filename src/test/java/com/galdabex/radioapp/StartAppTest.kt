package com.galdabex.radioapp

import android.app.NotificationManager
import android.graphics.Bitmap
import android.graphics.Canvas
import android.util.TypedValue
import android.view.View
import androidx.viewpager.widget.ViewPager
import app.radio.StationRepository
import com.galdabex.hktwradio.R
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.GraphicsMode
import org.robolectric.shadows.ShadowLog
import java.io.File
import java.net.URL

/**
 * The start command (see README): launches the app, saves target/screenshot.png and prints what
 * the main screen shows, with the values that -Dremoteconfig.values names, else the defaults. It is
 * also the app start's test.
 */
@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
class StartAppTest {
    @Test
    fun startsOnTheStationsTab() {
        ShadowLog.stream = System.out
        // The values that -Dremoteconfig.values names (a file or URL), passed on as remoteconfig.given
        // because tests publish their own under remoteconfig.values; none: the defaults.
        val given = System.getProperty("remoteconfig.given").orEmpty()
        val host = AppHost(if (given.isEmpty()) "{}" else if ("://" in given) URL(given).readText() else File(given).readText())
        val activity = host.activity
        AppHost.idle(500)

        val stations = StationRepository().getStations()
        assertTrue(stations.isNotEmpty())
        val notifications = activity.getSystemService(NotificationManager::class.java)
        assertNotNull(notifications.getNotificationChannel("radioServiceChannel"))
        assertNotNull(notifications.getNotificationChannel("retryNotificationChannel"))
        val light = TypedValue()
        activity.theme.resolveAttribute(android.R.attr.isLightTheme, light, true)
        assertTrue(light.data != 0)
        assertEquals(0, activity.findViewById<ViewPager>(R.id.pager).currentItem)
        assertEquals("Stations", activity.supportActionBar?.title)

        val root = activity.window.decorView
        val width = 480
        val height = 800
        repeat(2) {
            // the second pass draws the logos that Glide loaded for the cells the first one laid out
            root.measure(View.MeasureSpec.makeMeasureSpec(width, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(height, View.MeasureSpec.EXACTLY))
            root.layout(0, 0, width, height)
            AppHost.idle(500)
        }
        val bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888)
        root.draw(Canvas(bitmap))
        File("target/screenshot.png").outputStream().use { bitmap.compress(Bitmap.CompressFormat.PNG, 100, it) }

        val menu = activity.findViewById<com.google.android.material.bottomnavigation.BottomNavigationView>(R.id.bottom_navigation).menu
        val tabs = (0 until menu.size()).map { menu.getItem(it).title }
        println("title: ${activity.supportActionBar?.title}; tabs: ${tabs.joinToString(", ")}; stations shown: ${activity.stationAdapter?.itemCount}")
        assertEquals(stations.size, activity.stationAdapter?.itemCount)
    }
}
