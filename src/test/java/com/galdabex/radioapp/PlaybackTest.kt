/*
 * Each test starts a fresh AppHost whose remote-config stations are served by a LocalServer, and
 * records every ExoPlayer playback state change. It drives playback by tapping grid cells,
 * pressing the bar's play/pause button, firing notification actions and media keys on the
 * session's binder, broadcasts, audio-focus changes and direct service callbacks. Results are read
 * from several places: the player, the notification with id 6868 (and 2828 for retries), the
 * session's metadata and state, toasts, audio focus and the wake lock. Several of these are read
 * through field, which uses reflection on private fields. AppHost.idle lets work posted from other
 * threads run. The main looper's clock is idled directly when a test needs delays of seconds or
 * minutes. The server is closed after each test.
 */
package com.galdabex.radioapp

import android.app.Notification
import android.app.NotificationManager
import android.content.ComponentCallbacks2
import android.content.Intent
import android.media.AudioManager
import android.media.session.MediaSession
import android.os.Handler
import android.os.Looper
import android.support.v4.media.MediaMetadataCompat
import android.support.v4.media.session.MediaSessionCompat
import android.support.v4.media.session.PlaybackStateCompat
import android.view.KeyEvent
import android.view.View
import android.widget.ImageButton
import android.widget.TextView
import androidx.preference.PreferenceManager
import app.radio.FavoriteStations
import app.radio.StationRepository
import com.galdabex.hktwradio.R
import com.google.android.exoplayer2.Player
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertSame
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowPowerManager
import org.robolectric.shadows.ShadowToast
import java.time.Duration

/**
 * Playback through MainActivity and the real RadioService, stations served by LocalServer.
 * Robolectric's framework MediaSession has no system behind it (a controller's commands go
 * nowhere), so "from the media session" calls the session's binder stub, as the system does.
 */
@RunWith(RobolectricTestRunner::class)
class PlaybackTest {
    /**
     * JUnit makes a new test instance for each test method, so each test gets its own server on a
     * fresh port.
     */
    private val server = LocalServer()
    private lateinit var host: AppHost
    private val service get() = host.service
    /**
     * The player is read from the service on each access; the !! throws if the service has no
     * player at that moment.
     */
    private val player get() = service.player!!
    /**
     * Every state the listener reports goes here. play clears the list before its tap, so its
     * BUFFERING-then-READY check covers only that tap.
     */
    private val states = mutableListOf<Int>()
    private val audio get() = shadowOf(host.app.getSystemService(AudioManager::class.java))

    @Before fun start() {
        host = AppHost(server.stations())
        player.addListener(object : Player.Listener {
            override fun onPlaybackStateChanged(state: Int) { states += state }
        })
    }

    @After fun stop() = server.close()

    /**
     * Walks the class and then its superclasses until one declares the named field, makes that
     * field accessible and reads it from this receiver. firstNotNullOf throws
     * NoSuchElementException if no class in the chain declares it.
     */
    private fun Any.field(name: String): Any? = generateSequence<Class<*>>(javaClass) { it.superclass }
        .firstNotNullOf { c -> c.declaredFields.find { it.name == name } }.apply { isAccessible = true }.get(this)

    /**
     * Grid positions follow the served list: 0 is Local One, 1 is Local Two and 2 is Broken.
     */
    private fun tap(position: Int) = Screen.cell(Screen.grid(host.activity), position).performClick()

    private fun play(position: Int) {
        states.clear()
        tap(position)
        // Waits up to 5 s for READY. The next line then requires that the first BUFFERING after
        // the tap is followed directly by READY, ignoring any states before it.
        AppHost.idle(5000) { Player.STATE_READY in states }
        assertEquals(listOf(Player.STATE_BUFFERING, Player.STATE_READY), states.dropWhile { it != Player.STATE_BUFFERING }.take(2))
    }

    private fun station(code: String) = StationRepository().getStations().first { it.shortcode == code }
    private fun notification(id: Int): Notification? =
        host.app.getSystemService(NotificationManager::class.java).activeNotifications.find { it.id == id }?.notification
    /**
     * Titles of the playback notification's actions, in their order. The !! fails when no
     * notification with id 6868 is active.
     */
    private fun actions() = notification(6868)!!.actions.map { it.title.toString() }
    /**
     * Unwraps the action's PendingIntent to the Intent it was made from, so sendToSession can
     * deliver it as the system would.
     */
    private fun action(title: String) = shadowOf(notification(6868)!!.actions.first { it.title == title }.actionIntent).savedIntent
    private val session get() = service.field("mediaSession") as MediaSessionCompat
    /**
     * Reaches through the compat session to its implementation's stored metadata, to read the
     * title the service last set.
     */
    private fun sessionTitle() = (session.field("mImpl")!!.field("mMetadata") as MediaMetadataCompat).getString(MediaMetadataCompat.METADATA_KEY_TITLE)
    private fun title() = host.activity.findViewById<TextView>(R.id.now_playing_title).text.toString()
    private fun barShown() = host.activity.findViewById<View>(R.id.included_now_playing)!!.visibility == View.VISIBLE
    private fun icon() = shadowOf(host.activity.findViewById<ImageButton>(R.id.play_pause_button).drawable).createdFromResId
    /**
     * A toast's text is read from the shadow's private field "text".
     */
    private fun toasts() = shadowOf(host.app).shownToasts.map { shadowOf(it).field("text") as String }
    /**
     * This is the latest wake lock created anywhere in the process; the !! fails if none was
     * created.
     */
    private val wakeLock get() = ShadowPowerManager.getLatestWakeLock()!!

    /** Sends a media button to the session's binder as the system does, then runs what it posts. */
    private fun sendToSession(intent: Intent) {
        val stub = (session.mediaSession as MediaSession).field("mCbStub")!!
        // The binder stub's onMediaButton is found by name and invoked with the system UI package
        // as the caller and the media button intent. The 700 ms of idling afterwards lets the
        // session's posted callbacks run.
        stub.javaClass.methods.first { it.name == "onMediaButton" }.invoke(stub, "com.android.systemui", 0, 0, intent, 0, null)
        AppHost.idle(700)
    }
    private fun pressPlayPause() {
        host.activity.findViewById<ImageButton>(R.id.play_pause_button)!!.performClick(); AppHost.idle(300)
    }
    /**
     * Only an ACTION_DOWN key event is sent, with no matching ACTION_UP.
     */
    private fun key(code: Int) = Intent(Intent.ACTION_MEDIA_BUTTON).putExtra(Intent.EXTRA_KEY_EVENT, KeyEvent(KeyEvent.ACTION_DOWN, code))

    /**
     * Checks that five views of one state agree: the player's playWhenReady, the bar icon, the
     * notification's single Play/Pause toggle, the session's playback state and whether the wake
     * lock is held.
     */
    private fun assertPlaying(playing: Boolean) {
        assertEquals(playing, player.playWhenReady)
        assertEquals(if (playing) R.drawable.exo_controls_pause else R.drawable.exo_controls_play, icon())
        assertEquals(if (playing) "Pause" else "Play", actions().first { it == "Pause" || it == "Play" })
        assertEquals(if (playing) PlaybackStateCompat.STATE_PLAYING else PlaybackStateCompat.STATE_PAUSED, session.controller.playbackState.state)
        assertEquals(playing, wakeLock.isHeld)
    }

    @Test fun tapOnAGridCellPlaysTheStation() {
        play(0)
        assertTrue(barShown())
        assertEquals("Local One", title())
        assertPlaying(true)
        // the tap's loading toast, the service's CONNECTING one, BUFFERING; READY (PLAYING) cancels it
        assertEquals(listOf("Loading Local One", "Loading Local One", "Buffering…"), toasts().take(3))
        assertTrue(shadowOf(ShadowToast.getLatestToast()).isCancelled)
        assertEquals("Local One", notification(6868)!!.extras.getString(Notification.EXTRA_TITLE))
        assertEquals(listOf("Pause"), actions())
        // The service went to the foreground with the same id as the playback notification.
        assertEquals(6868, shadowOf(service).lastForegroundNotificationId)
        assertEquals("Local One", sessionTitle())
        assertTrue(session.isActive)
        // The focus request asks for full, lasting gain rather than a transient one.
        assertEquals(AudioManager.AUDIOFOCUS_GAIN, audio.lastAudioFocusRequest.durationHint)
        assertEquals("com.example.hktwradio:RadioServiceWakeLock", shadowOf(wakeLock).tag)
    }

    @Test fun playPauseFromTheBarTheSessionAndHeadphones() {
        play(0)
        pressPlayPause()
        assertPlaying(false)
        pressPlayPause()
        assertPlaying(true)
        sendToSession(action("Pause")) // the notification's action
        assertPlaying(false)
        sendToSession(action("Play"))
        assertPlaying(true)
        sendToSession(key(KeyEvent.KEYCODE_HEADSETHOOK)) // a headset's single press toggles
        assertPlaying(false)
        sendToSession(key(KeyEvent.KEYCODE_HEADSETHOOK))
        assertPlaying(true)
        // A noisy-audio broadcast, such as the one sent when headphones are unplugged, pauses
        // playback but leaves the now-playing bar shown.
        host.app.sendBroadcast(Intent(AudioManager.ACTION_AUDIO_BECOMING_NOISY)); AppHost.idle(300)
        assertPlaying(false)
        assertTrue(barShown())
    }

    @Test fun nextAndPreviousFollowTheFavoritesOrder() {
        FavoriteStations(host.app).apply { addFavorite(station("one")); addFavorite(station("two")) } // newest first: two, one
        play(0) // Local One, last of the favorites, first of the grid
        // The favorites order is two, then one. Local One is the last favorite, so the
        // notification offers Previous and no Next.
        assertEquals(listOf("Previous", "Pause"), actions())
        // NEXT while on the last favorite leaves station one playing.
        sendToSession(key(KeyEvent.KEYCODE_MEDIA_NEXT))
        assertEquals("one", service.currentStation?.shortcode)
        sendToSession(action("Previous"))
        // Waits until both the service's station and the notification title have moved to Local
        // Two before reading the other views.
        AppHost.idle(3000) { service.currentStation?.shortcode == "two" && notification(6868)?.extras?.getString(Notification.EXTRA_TITLE) == "Local Two" }
        assertEquals("Local Two", title())
        // Local Two is the first favorite, so only Next is offered besides Pause.
        assertEquals(listOf("Pause", "Next"), actions())
        assertEquals("Local Two", sessionTitle())
        sendToSession(action("Next"))
        AppHost.idle(3000) { service.currentStation?.shortcode == "one" }
        assertEquals("Local One", title())
        assertPlaying(true)
    }

    @Test fun aFailingStationIsRetriedFiveTimesWithGrowingDelays() {
        // Turns on automatic retry and its notification, and commits them before the tap, so the
        // failing station takes the retry path.
        PreferenceManager.getDefaultSharedPreferences(host.app).edit()
            .putBoolean(host.app.getString(R.string.preferences_automatic_retry), true)
            .putBoolean(host.app.getString(R.string.preferences_automatic_retry_notification), true).commit()
        tap(2) // Broken: a 404
        val looper = shadowOf(Looper.getMainLooper())
        // ExoPlayer's own load retries take ~3 s of looper time a try: step it in 100 ms slices
        fun idle(until: () -> Boolean) = repeat(1000) { if (!until()) { looper.idleFor(Duration.ofMillis(100)); Thread.sleep(5) } }
        fun retryText() = notification(2828)?.extras?.getString(Notification.EXTRA_TEXT)
        // Attempts 0 to 4 are the five retries announced as "Retrying n/5".
        for (attempt in 0..4) {
            idle { "Retrying $attempt/5" in toasts() }
            assertEquals("Retrying the station $attempt/5", retryText())
            if (attempt > 0) { // the next try waits 3 s more for each one before it
                val count = toasts().size
                // Moves the looper to 200 ms short of attempt × 3 s, which is 2800 ms after the
                // first retry and 5800 ms after the second. No new toast may appear, so the next
                // try has not started early.
                looper.idleFor(Duration.ofMillis(attempt * 3000L - 200)); Thread.sleep(200); looper.idle()
                assertEquals(count, toasts().size)
            }
        }
        idle { retryText() == "The station could not be reached" }
        assertEquals("The station could not be reached", retryText())
        // FAILED, the retry toast, then CONNECTING ("Loading") for each try; the last failure is final
        val tries = (0..4).flatMap { listOf("Loading Broken", "Station failed : Broken", "Retrying $it/5") }
        assertEquals(listOf("Loading Broken") + tries + listOf("Loading Broken", "Station failed : Broken"), toasts().filter { it != "Buffering…" })
    }

    @Test fun audioFocusLossPausesDucksAndGivesFocusUp() {
        play(0)
        val focus = audio.lastAudioFocusRequest
        fun change(to: Int) { focus.listener.onAudioFocusChange(to); AppHost.idle(300) }
        change(AudioManager.AUDIOFOCUS_LOSS_TRANSIENT_CAN_DUCK)
        // Ducking drops the volume to 0.25 and keeps playing; the GAIN after it restores full
        // volume.
        assertEquals(0.25f, player.volume)
        assertPlaying(true)
        change(AudioManager.AUDIOFOCUS_GAIN)
        assertEquals(1f, player.volume)
        assertPlaying(true)
        change(AudioManager.AUDIOFOCUS_LOSS_TRANSIENT)
        assertPlaying(false)
        change(AudioManager.AUDIOFOCUS_GAIN)
        assertPlaying(true)
        change(AudioManager.AUDIOFOCUS_LOSS)
        assertPlaying(false)
        val looper = shadowOf(Looper.getMainLooper())
        // 58 s after a lasting loss, focus is still held.
        looper.idleFor(Duration.ofSeconds(58))
        assertNull(audio.lastAbandonedAudioFocusRequest)
        change(AudioManager.AUDIOFOCUS_GAIN) // a lasting loss counts as a stop: no resume
        assertPlaying(false)
        // About two more seconds reach the give-up: the same focus request is abandoned and the
        // bar is hidden.
        looper.idleFor(Duration.ofSeconds(2))
        assertSame(focus.audioFocusRequest, audio.lastAbandonedAudioFocusRequest)
        assertFalse(barShown())
        // a new station, or play on the bar, after a lasting loss: the pending give-up must not stop it
        change(AudioManager.AUDIOFOCUS_LOSS)
        play(1)
        // 61 s passes the point at which the earlier loss would have given focus up, yet playback
        // continues.
        looper.idleFor(Duration.ofSeconds(61)); AppHost.idle(300)
        assertPlaying(true)
        change(AudioManager.AUDIOFOCUS_LOSS)
        pressPlayPause()
        looper.idleFor(Duration.ofSeconds(61)); AppHost.idle(300)
        assertPlaying(true)
        assertTrue(barShown())
    }

    @Test fun swipeAndTaskRemovalStopTheServiceAndTrimFreesOnlyAfterAStop() {
        play(0)
        play(1) // a second station while playing
        // Trimming memory while playing changes nothing.
        service.onTrimMemory(ComponentCallbacks2.TRIM_MEMORY_RUNNING_LOW)
        assertPlaying(true)
        pressPlayPause()
        assertPlaying(false)
        // Once paused, the same trim removes the notification, returns the player to IDLE and
        // hides the bar.
        service.onTrimMemory(ComponentCallbacks2.TRIM_MEMORY_RUNNING_LOW); AppHost.idle(300)
        assertNull(notification(6868))
        assertEquals(Player.STATE_IDLE, player.playbackState)
        assertFalse(barShown())
        // a headset's play then prepares the stream again
        states.clear()
        sendToSession(key(KeyEvent.KEYCODE_MEDIA_PLAY))
        AppHost.idle(5000) { Player.STATE_READY in states }
        assertTrue(Player.STATE_READY in states)
        assertPlaying(true)

        play(0)
        pressPlayPause()
        // The deleteIntent is what the system sends when the notification is swiped away. Here it
        // is delivered by calling onStartCommand directly with start id 2.
        val swiped = shadowOf(notification(6868)!!.deleteIntent).savedIntent
        assertFalse(shadowOf(service).isStoppedBySelf)
        service.onStartCommand(swiped, 0, 2); AppHost.idle(300)
        assertTrue(shadowOf(service).isStoppedBySelf)
        assertNull(notification(6868))
        assertEquals(Player.STATE_IDLE, player.playbackState)
        assertFalse(barShown())

        // A second service, only created and never bound, is used to check task removal and
        // destruction apart from the host's service.
        val started = Robolectric.buildService(RadioService::class.java).create()
        val other = started.get()
        other.onTaskRemoved(Intent(host.app, MainActivity::class.java))
        assertTrue(shadowOf(other).isStoppedBySelf)
        assertTrue(shadowOf(other).isForegroundStopped)
        // destroyed after a lasting focus loss: the session is released, the pending give-up dropped
        (other.field("audioFocusListener") as AudioManager.OnAudioFocusChangeListener).onAudioFocusChange(AudioManager.AUDIOFOCUS_LOSS)
        started.destroy()
        assertTrue(other.field("mediaSession")!!.field("mImpl")!!.field("mDestroyed") as Boolean)
        // The stopRunnable is no longer queued on the service's handler after destroy.
        assertFalse((other.field("handler") as Handler).hasCallbacks(other.field("stopRunnable") as Runnable))
    }
}
