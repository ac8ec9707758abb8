/*
 * Exercises the app's screens under Robolectric with native graphics. Each test builds an AppHost,
 * sometimes from a LocalServer's station list or a JSON string of remote-config values. It then
 * taps, searches and switches tabs through the Screen helpers, and checks views, preferences,
 * started intents, the radio service's player and the ad and analytics stubs. Screen.cell scrolls
 * a RecyclerView and hands back the bound row, and titles reads each row's text through it. Most
 * checks come after AppHost.idle with a condition, because lists, filters and playback change only
 * after further work runs on the loopers.
 */
package com.galdabex.radioapp

import android.app.NotificationManager
import android.content.Intent
import android.graphics.Bitmap
import android.graphics.Color
import android.graphics.drawable.BitmapDrawable
import android.os.Looper
import android.util.TypedValue
import android.view.View
import android.webkit.WebView
import android.widget.Button
import android.widget.CompoundButton
import android.widget.ImageView
import android.widget.TextView
import androidx.appcompat.widget.SearchView
import androidx.appcompat.widget.Toolbar
import androidx.core.app.NotificationCompat
import androidx.preference.ListPreference
import androidx.preference.Preference
import androidx.preference.PreferenceManager
import androidx.recyclerview.widget.RecyclerView
import androidx.viewpager.widget.ViewPager
import app.radio.ConfigKey
import app.radio.FavoriteStations
import app.radio.RemoteConfig
import app.radio.SettingsFragment
import app.radio.StationRepository
import com.bumptech.glide.Glide
import com.bumptech.glide.load.engine.DiskCacheStrategy
import com.bumptech.glide.signature.ObjectKey
import com.galdabex.hktwradio.R
import com.google.ads.mediation.admob.AdMobAdapter
import com.google.android.gms.ads.AdView
import com.google.android.gms.ads.MobileAds
import com.google.android.material.bottomnavigation.BottomNavigationView
import me.tankery.lib.circularseekbar.CircularSeekBar
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertNotSame
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.GraphicsMode
import org.robolectric.fakes.RoboMenuItem
import org.robolectric.shadows.ShadowLog
import org.robolectric.shadows.ShadowToast
import java.time.Duration

/** Screen steps shared by the screen and prompt tests. */
internal object Screen {
    /** The laid-out view of the row or cell at [position], scrolled into view first. */
    fun cell(list: RecyclerView, position: Int): View {
        // RecyclerView binds holders only for positions near the viewport, so a far position has
        // no holder until it is scrolled to and laid out; the condition on the next line waits for
        // that holder to exist.
        list.scrollToPosition(position)
        AppHost.idle(100) { list.findViewHolderForAdapterPosition(position) != null }
        // If the holder never appears, the !! throws here, so the test fails at the lookup rather
        // than at a later, less clear assertion.
        return list.findViewHolderForAdapterPosition(position)!!.itemView
    }

    /**
     * Binds every position in adapter order through cell, so rows that start off screen are read
     * too, and an empty adapter gives an empty list; id defaults to the grid's title view, and the
     * EditFavorites list passes R.id.title instead.
     */
    fun titles(list: RecyclerView, id: Int = R.id.station_title) =
        (0 until list.adapter!!.itemCount).map { cell(list, it).findViewById<TextView>(id).text.toString() }

    fun grid(activity: MainActivity): RecyclerView = activity.findViewById(R.id.stations_grid_recycler_view)

    /**
     * Setting selectedItemId runs the bottom navigation's item listener as a tap would, and the
     * idle that follows lets the tab's page and toolbar title settle before the caller asserts.
     */
    fun tab(activity: MainActivity, item: Int) {
        activity.findViewById<BottomNavigationView>(R.id.bottom_navigation).selectedItemId = item
        AppHost.idle()
    }

    /**
     * The menu item is expanded first, as a tap on the search icon would do; setQuery with submit
     * set to true fires the submit listener, so the caller then waits for the filtered count.
     */
    fun search(activity: android.app.Activity, item: Int, query: String) {
        val menuItem = activity.findViewById<Toolbar>(R.id.toolbar).menu.findItem(item)
        menuItem.expandActionView()
        (menuItem.actionView as SearchView).setQuery(query, true)
    }
}

@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
class ScreensTest {
    /**
     * These are getters, so each use reads the application of the environment Robolectric set up
     * for the running test.
     */
    private val app get() = RuntimeEnvironment.getApplication()
    /**
     * Mode 0 is Context.MODE_PRIVATE; the favorites and sleep-timer tests read what the app wrote
     * to this file.
     */
    private val prefs get() = app.getSharedPreferences("HKRadio", 0)

    @Test
    fun stationsGridShowsEveryStationAndATapPlaysIt() = LocalServer().use { server ->
        val host = AppHost(server.stations())
        val grid = Screen.grid(host.activity)
        assertEquals(listOf("Local One", "Local Two", "Broken"), Screen.titles(grid))
        // Position 1 is Local Two, so once playWhenReady turns true the service must report
        // shortcode two as current.
        Screen.cell(grid, 1).performClick()
        AppHost.idle(3000) { host.service.player?.playWhenReady == true }
        assertEquals("two", host.service.currentStation?.shortcode)
        assertTrue(host.service.player!!.playWhenReady)
    }

    @Test
    fun toolbarSearchFiltersTheGridOnSubmit() {
        // With no arguments the grid holds five stations, and the search for Taiwan must leave
        // exactly two of them, in grid order.
        val activity = AppHost().activity
        val grid = Screen.grid(activity)
        Screen.search(activity, R.id.search, "Taiwan")
        AppHost.idle(1000) { grid.adapter!!.itemCount == 2 }
        assertEquals(listOf("Taipei Pop", "Formosa News"), Screen.titles(grid))
        // SearchView submits no blank query, so a blank search reaches the grid's filter itself
        activity.stationAdapter!!.filter.filter("  ")
        // A whitespace-only constraint brings back all five stations rather than filtering them
        // all out.
        AppHost.idle(1000) { grid.adapter!!.itemCount == 5 }
        assertEquals(5, grid.adapter!!.itemCount)
    }

    @Test
    fun fetchedStationsReloadTheGridAndAFailedFetchIsLogged() {
        val grid = Screen.grid(AppHost().activity)
        assertEquals(5, grid.adapter!!.itemCount)
        // The stations value is itself a string that holds a JSON array, so the app must parse the
        // escaped inner array; its one station replaces all five.
        AppHost.publish("""{"stations": "[{\"titleen\":\"Only One\",\"shortcode\":\"only\"}]"}""")
        AppHost.idle(1000) { grid.adapter!!.itemCount == 1 }
        assertEquals(listOf("Only One"), Screen.titles(grid))

        // The log is cleared first, so the check below sees only entries written during this
        // fetch.
        ShadowLog.clear()
        // The remote config stub reads this path on its fetch thread, and a missing file makes
        // that fetch fail with an exception.
        System.setProperty("remoteconfig.values", "/nonexistent/values.json")
        RemoteConfig.getInstance().fetchConfig()
        // The analytics stub writes each event under this tag as "logEvent name {...}", so a
        // failure report shows up as the event name inside the message.
        val failed = { ShadowLog.getLogsForTag("FirebaseAnalytics").any { "remoteconfig_failed" in it.msg } }
        AppHost.idle(3000, failed)
        assertTrue(failed())
    }

    @Test
    fun favoritesTabShowsEmptyStateThenNewestFirstAndATapPlays() = LocalServer().use { server ->
        val host = AppHost(server.stations())
        val activity = host.activity
        Screen.tab(activity, R.id.favorites)
        assertEquals("Favorites", activity.supportActionBar?.title)
        val empty = listOf(R.id.empty_title, R.id.empty_message, R.id.edit_button).map { activity.findViewById<View>(it) }
        empty.forEach { assertEquals(View.VISIBLE, it.visibility) }
        // nextStartedActivity removes the intent it returns, so later checks see only activities
        // started after this one.
        activity.findViewById<View>(R.id.edit_button).performClick()
        assertEquals(EditFavorites::class.java.name, shadowOf(activity).nextStartedActivity.component?.className)

        val stations = StationRepository().getStations()
        FavoriteStations(activity).addFavorite(stations[0])
        FavoriteStations(activity).addFavorite(stations[1])
        // Nothing else tells the tab about the two favorites added above, so this test relies on
        // the tab reading them again when the activity resumes.
        host.controller.pause().resume() // back from EditFavorites
        AppHost.idle()
        empty.forEach { assertEquals(View.GONE, it.visibility) }
        val grid = activity.findViewById<RecyclerView>(R.id.favorites_grid_recycler_view)
        // Newest first: Local Two was added last, so it is at position 0, and tapping it must play
        // shortcode two.
        assertEquals(listOf("Local Two", "Local One"), Screen.titles(grid))
        Screen.cell(grid, 0).performClick()
        AppHost.idle(3000) { host.service.currentStation != null }
        assertEquals("two", host.service.currentStation?.shortcode)
    }

    @Test
    fun editFavoritesTogglesAndPersistsSearchesAndCloses() {
        AppHost(launch = false)
        val activity = Robolectric.buildActivity(EditFavorites::class.java).setup().get()
        AppHost.idle()
        val list = activity.findViewById<RecyclerView>(R.id.edit_favorites_recycler_view)
        assertEquals(5, list.adapter!!.itemCount)
        val row = Screen.cell(list, 0)
        val box = row.findViewById<CompoundButton>(R.id.favorite_toggle)
        assertFalse(box.isChecked)
        // A click anywhere on the row toggles its check box, just as the click on the box itself
        // two lines below does.
        row.performClick()
        assertTrue(box.isChecked)
        Screen.cell(list, 2).findViewById<CompoundButton>(R.id.favorite_toggle).performClick()
        // Row 0 is harbour and row 2 is kowlooncl, so the stored array lists the newer favorite
        // first; unchecking row 0 below leaves only kowlooncl.
        assertEquals("""["kowlooncl","harbour"]""", prefs.getString("favoriteStations", null))
        row.performClick()
        assertFalse(box.isChecked)
        assertEquals("""["kowlooncl"]""", prefs.getString("favoriteStations", null))

        // The edit screen has its own search item, and jazz must match just one of its five rows.
        Screen.search(activity, R.id.edit_search, "jazz")
        AppHost.idle(1000) { list.adapter!!.itemCount == 1 }
        assertEquals(listOf("Peak Jazz"), Screen.titles(list, R.id.title))
        // Selecting home must finish the activity, which returns the user to the screen that
        // opened it.
        activity.onOptionsItemSelected(RoboMenuItem(android.R.id.home))
        assertTrue(activity.isFinishing)
    }

    @Test
    fun sleepTimerPicksStartsCancelsAndPausesPlaybackAtTheEnd() = LocalServer().use { server ->
        val host = AppHost(server.stations())
        val activity = host.activity
        // Playback is started before the timer tab opens, so that the end of the timer has
        // something to pause.
        activity.onStationSelected(StationRepository().getStations()[0])
        AppHost.idle(3000) { host.service.player?.playWhenReady == true }
        Screen.tab(activity, R.id.timer)
        val bar = activity.findViewById<CircularSeekBar>(R.id.seek_bar)
        val text = activity.findViewById<TextView>(R.id.time_text)
        val button = activity.findViewById<Button>(R.id.cancel_button)
        // The text uses hours and minutes before a countdown starts, so 0:15 is fifteen minutes
        // and a one-minute pick below reads 0:01.
        assertEquals("0:15", text.text.toString())

        // Setting progress from code does not call onStopTrackingTouch, which is where the pick is
        // committed. The test therefore reads the library's private listener field by reflection
        // and calls it as a lifted finger would; if the library renames that field,
        // getDeclaredField throws NoSuchFieldException.
        bar.progress = 1f // the user drags to one minute and lets go
        val listener = CircularSeekBar::class.java.getDeclaredField("mOnCircularSeekBarChangeListener")
            .apply { isAccessible = true }.get(bar) as CircularSeekBar.OnCircularSeekBarChangeListener
        listener.onStopTrackingTouch(bar)
        assertEquals("0:01", text.text.toString())
        // The pick is stored in minutes under the timer-default key, so one minute is stored as 1.
        assertEquals(1, prefs.getInt(activity.getString(R.string.shared_prefs_timer_default), 0))

        val looper = shadowOf(Looper.getMainLooper())
        button.performClick()
        looper.idleFor(Duration.ofSeconds(2))
        // While counting, the text switches to minutes and seconds: 60 s less the 2 s idled gives
        // 00:58, and the pattern 00:5x allows for a tick of drift.
        assertTrue(text.text.toString(), text.text.matches(Regex("00:5\\d")))
        assertEquals(activity.getString(R.string.sleep_timer_button_cancel), button.text.toString())
        // A second click cancels the timer: the text goes back to the picked 0:01, and playback
        // keeps going.
        button.performClick()
        looper.idleFor(Duration.ofSeconds(2))
        assertEquals("0:01", text.text.toString())
        assertTrue(host.service.player!!.playWhenReady)

        // Started again and idled past the full 60 s, the timer ends, pauses the player and sets
        // the button back to its sleep label.
        button.performClick()
        looper.idleFor(Duration.ofSeconds(61))
        AppHost.idle()
        assertFalse(host.service.player!!.playWhenReady)
        assertEquals(activity.getString(R.string.sleep_timer_button_sleep), button.text.toString())
    }

    @Test
    fun settingsSwitchesShareContactTermsPrivacyDefaultTabAndDarkMode() {
        val host = AppHost()
        Screen.tab(host.activity, R.id.settings)
        assertEquals("Settings", host.activity.supportActionBar?.title)
        // single() fails unless exactly one SettingsFragment is attached after the switch to the
        // settings tab.
        val fragment = host.activity.supportFragmentManager.fragments.filterIsInstance<SettingsFragment>().single()
        fun key(id: Int) = app.getString(id)
        fun pref(id: Int) = fragment.findPreference<Preference>(key(id))!!
        val stored = PreferenceManager.getDefaultSharedPreferences(app)
        // Both retry switches start off, so one click on each must store true under its key in the
        // default shared preferences.
        for (id in listOf(R.string.preferences_automatic_retry, R.string.preferences_automatic_retry_notification)) {
            pref(id).performClick()
            assertTrue(stored.getBoolean(key(id), false))
        }

        pref(R.string.preferences_sharing).performClick()
        val share = shadowOf(app).nextStartedActivity
        assertEquals(Intent.ACTION_SEND, share.action)
        val text = share.getStringExtra(Intent.EXTRA_TEXT)!!
        // The share text must carry both store links that remote config serves.
        assertTrue(text, text.contains(RemoteConfig.getInstance().getString(ConfigKey.AndroidShareURL)))
        assertTrue(text, text.contains(RemoteConfig.getInstance().getString(ConfigKey.IOSShareURL)))

        for ((id, title, url) in listOf(
            Triple(R.string.preferences_terms, R.string.preferences_terms_title, ConfigKey.TermsURL),
            Triple(R.string.preferences_privacy, R.string.preferences_privacy_title, ConfigKey.PrivacyURL),
        )) {
            // Terms and privacy open the same web-view activity and differ only in their extras:
            // the url comes from remote config, and the title is a string resource id.
            pref(id).performClick()
            val page = shadowOf(app).nextStartedActivity
            assertEquals(TermsWebViewActivity::class.java.name, page.component?.className)
            assertEquals(RemoteConfig.getInstance().getString(url), page.getStringExtra("url"))
            assertEquals(title, page.getIntExtra("title", 0))
        }

        // With checkActivities(true), Robolectric throws ActivityNotFoundException for intents
        // that nothing resolves, so the contact click takes its no-mail-app path and shows the
        // toast. It is switched off again so that later starts are only recorded.
        shadowOf(app).checkActivities(true) // no mail app
        pref(R.string.preferences_contact).performClick()
        assertEquals(app.getString(R.string.toast_no_email_app), ShadowToast.getTextOfLatestToast())
        shadowOf(app).checkActivities(false)

        (pref(R.string.preferences_default_tab) as ListPreference).value = key(R.string.preferences_default_tab_value_favorites)
        val before = host.activity
        // Turning on dark mode recreates the activity, so the controller must return a new
        // instance whose theme resolves isLightTheme to 0.
        pref(R.string.preferences_enable_dark_mode).performClick()
        AppHost.idle()
        assertTrue(stored.getBoolean(key(R.string.preferences_enable_dark_mode), false))
        val recreated = host.controller.get()
        assertNotSame(before, recreated)
        val light = TypedValue()
        recreated.theme.resolveAttribute(android.R.attr.isLightTheme, light, true)
        assertEquals(0, light.data)

        val next = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        AppHost.idle()
        // Because of the default-tab choice above, the new launch must open on pager page 1, the
        // favorites tab.
        assertEquals(1, next.findViewById<ViewPager>(R.id.pager).currentItem)
        assertEquals("Favorites", next.supportActionBar?.title)
    }

    @Test
    fun termsScreenShowsItsTitleAndLoadsTheUrl() {
        val url = "https://publisher.example/app-terms.html"
        val intent = Intent(app, TermsWebViewActivity::class.java).putExtra("url", url)
            .putExtra("title", R.string.preferences_terms_title)
        // The title extra is a string resource id, so the toolbar must show that resource's text,
        // Terms of use.
        val activity = Robolectric.buildActivity(TermsWebViewActivity::class.java, intent).setup().get()
        assertEquals("Terms of use", activity.findViewById<Toolbar>(R.id.toolbar).title.toString())
        // lastLoadedUrl is recorded by Robolectric's WebView shadow, so it shows the activity
        // loaded the url it was given.
        assertEquals(url, shadowOf(activity.findViewById<WebView>(R.id.webview)).lastLoadedUrl)
        activity.onOptionsItemSelected(RoboMenuItem(android.R.id.home))
        assertTrue(activity.isFinishing)
    }

    @Test
    fun bannerIsRequestedAndVideoAdSoundFollowsRemoteConfig() {
        // The stub MobileAds keeps these fields between tests, so they are set back to its
        // starting values before the app can change them.
        MobileAds.appMuted = false
        MobileAds.appVolume = 1f
        val activity = AppHost("""{"muteVideoAds": false, "videoAdVolume": 0.5}""").activity
        val request = activity.findViewById<AdView>(R.id.ad_view).lastRequest
        assertNotNull(request)
        assertNull(request!!.getNetworkExtrasBundle(AdMobAdapter::class.java))
        assertFalse(MobileAds.appMuted)
        // videoAdVolume 0.5 reaches MobileAds unchanged, and muteVideoAds false leaves it unmuted.
        assertEquals(0.5f, MobileAds.appVolume, 0f)
        AppHost.publish("{}") // the default mutes video ads
        // The new MainActivity is set up after the empty values are published, so the mute check
        // below sees what it applied from them.
        Robolectric.buildActivity(MainActivity::class.java).setup()
        assertTrue(MobileAds.appMuted)
    }

    @Test
    fun pushMessagesServiceIsRegistered() {
        // Querying for the messaging action within the app's own package checks that the manifest
        // declares exactly one such service; creating it checks that it builds on the stub base
        // class.
        val found = app.packageManager.queryIntentServices(
            Intent("com.google.firebase.MESSAGING_EVENT").setPackage(app.packageName), 0)
        assertEquals(PushNotifications::class.java.name, found.single().serviceInfo.name)
        assertNotNull(Robolectric.buildService(PushNotifications::class.java).create().get())
    }

    @Test
    fun logosLoadThroughGlideWithTheAppModuleAndTheNotificationLogoIsOnWhite() {
        val host = AppHost()
        val logo = Screen.cell(Screen.grid(host.activity), 0).findViewById<ImageView>(R.id.station_logo)
        // Logos load through Glide, so the test idles until the first cell's image view has a
        // drawable.
        AppHost.idle(5000) { logo.drawable != null }
        assertNotNull(logo.drawable)
        // Class.forName throws unless Glide's annotation processor generated the app module class.
        Class.forName("com.bumptech.glide.GeneratedAppGlideModuleImpl")
        // A request built from Glide.with must carry the app module's default options: disk cache
        // strategy ALL and an ObjectKey signature.
        val request = Glide.with(app).load("file:///android_asset/logos/harbour.png")
        assertEquals(DiskCacheStrategy.ALL, request.diskCacheStrategy)
        assertTrue(request.signature is ObjectKey)

        // A new ARGB_8888 bitmap is fully transparent, so all of it is clear except one red pixel
        // at 1,1. After LogoTarget, pixel 0,0 must be white, which shows that clear areas are
        // painted white, while the red pixel stays red.
        val bitmap = Bitmap.createBitmap(2, 2, Bitmap.Config.ARGB_8888).apply { setPixel(1, 1, Color.RED) }
        val builder = NotificationCompat.Builder(host.service, "radioServiceChannel").setSmallIcon(R.drawable.ic_notify_radio)
        LogoTarget(builder, host.service).onResourceReady(bitmap, null)
        // LogoTarget must post the notification under the service's notification id, with the
        // bitmap as its large icon.
        val posted = shadowOf(app.getSystemService(NotificationManager::class.java)).getNotification(RadioService.getNotificationId())
        val large = (posted.getLargeIcon().loadDrawable(app) as BitmapDrawable).bitmap
        assertEquals(Color.WHITE, large.getPixel(0, 0))
        assertEquals(Color.RED, large.getPixel(1, 1))
    }
}
