/*
 * Runs radio playback as a bound, sticky service. playStation builds a station's stream source on
 * a worker thread and hands it to the one ExoPlayer on the main looper, then requests audio focus;
 * a granted request starts playback, the wake lock and the foreground notification. stopPlayback
 * and startPlayback keep the player, session state, notification, wake lock and noisy-audio
 * receiver in step, while updateStoppedState pauses without marking a user stop. The stopRequested
 * flag decides whether a focus gain resumes playback and whether memory trims release resources.
 * Player errors can trigger up to five delayed retries.
 */
package com.galdabex.radioapp

import android.app.ForegroundServiceStartNotAllowedException
import android.app.Notification
import android.app.NotificationManager
import android.app.PendingIntent
import android.app.Service
import android.content.BroadcastReceiver
import android.content.ComponentName
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.media.AudioAttributes
import android.media.AudioFocusRequest
import android.media.AudioManager
import android.os.Binder
import android.os.Build
import android.os.Bundle
import android.os.Handler
import android.os.IBinder
import android.os.Looper
import android.os.PowerManager
import android.support.v4.media.MediaMetadataCompat
import android.support.v4.media.session.MediaSessionCompat
import android.support.v4.media.session.PlaybackStateCompat
import android.util.Log
import androidx.core.app.NotificationCompat
import androidx.media.app.NotificationCompat.MediaStyle
import androidx.media.session.MediaButtonReceiver
import androidx.preference.PreferenceManager
import app.radio.BeatListener
import app.radio.FavoriteStations
import app.radio.PlaybackState
import app.radio.SleepTimerController
import app.radio.StreamSourceFactory
import com.bumptech.glide.Glide
import com.google.android.exoplayer2.C
import com.google.android.exoplayer2.DefaultRenderersFactory
import com.google.android.exoplayer2.ExoPlayer
import com.google.android.exoplayer2.PlaybackException
import com.google.android.exoplayer2.Player
import com.google.android.exoplayer2.source.MediaSource
import com.google.android.exoplayer2.upstream.DefaultDataSourceFactory
import com.google.android.exoplayer2.util.Util
import com.google.firebase.analytics.FirebaseAnalytics
import com.google.firebase.crashlytics.FirebaseCrashlytics
import com.galdabex.hktwradio.R
import java.util.Locale
import java.util.concurrent.TimeUnit

class RadioService : Service() {

    /**
     * Set through setActivity and null while no activity is attached, so every UI call on it goes
     * through ?. and then does nothing.
     */
    private var mainActivity: MainActivity? = null
    /**
     * Written on the loading thread in prepareStation; while it is null, onStartCommand posts the
     * placeholder notification and syncActivityState returns early.
     */
    var currentStation: RadioStation? = null
        private set
    /**
     * Assigned by a runnable that initPlayer posts to the main looper, so it is still null right
     * after onCreate; every use here accepts null.
     */
    var player: ExoPlayer? = null
        private set
    private val sleepTimer = SleepTimerController()
    private var receiverRegistered: Boolean = false
    /**
     * True after a user-level stop (stopPlayback, which a permanent focus loss also calls); it
     * keeps AUDIOFOCUS_GAIN from resuming and lets memory trims release resources. playStation and
     * startPlayback clear it.
     */
    private var stopRequested: Boolean = false
    /**
     * Automatic retries since the last station start; playStation resets it to 0, and the retry
     * runnable then restores it so it can reach the limit of 5 checked in onPlayerError.
     */
    private var retryCount: Int = 0
    private var retryFailed: Boolean = false
    /**
     * Created on first use by setWakeLockHeld and never set back to null.
     */
    private var wakeLock: PowerManager.WakeLock? = null
    private var mediaSession: MediaSessionCompat? = null
    /**
     * Built only on API 26 and above, in prepareStation, and kept so that abandonAudioFocus can
     * give up this same request.
     */
    private var audioFocusRequest: AudioFocusRequest? = null

    // Huawei devices on Android 5.x get no MediaStyle in the notification
    private val huaweiLegacy: Boolean
        get() {
            val sdkInt = Build.VERSION.SDK_INT
            // True only on the two Lollipop levels (API 21 and 22) with a matching manufacturer;
            // every other level returns false without reading the manufacturer.
            if (sdkInt == Build.VERSION_CODES.LOLLIPOP_MR1 || sdkInt == Build.VERSION_CODES.LOLLIPOP) {
                val manufacturer = Build.MANUFACTURER
                // Lowercases the name and matches a substring, so capitalisation and longer brand
                // strings still count.
                return manufacturer.lowercase(Locale.getDefault()).contains("huawei")
            }
            return false
        }

    /**
     * Assigned in initPlayer and attached by a later main-looper post; reading it before
     * initPlayer has run would throw.
     */
    private lateinit var playerListener: Player.Listener

    /**
     * Each bind returns a new LocalBinder, and its getService gives in-process callers this
     * service instance directly.
     */
    override fun onBind(intent: Intent): IBinder = LocalBinder()

    override fun onCreate() {
        // onCreate runs on the main thread, so the posts that initPlayer makes run only after it
        // returns.
        super.onCreate()
        initMediaSession()
        initPlayer()
    }

    private fun loadStationAsync(station: RadioStation) {
        // Each call starts a new plain thread, so quick station changes can overlap; each thread
        // runs to completion and posts its own source.
        Thread { prepareStation(station) }.start()
    }

    private fun prepareStation(station: RadioStation) {
        Log.d("thread", "before current station")
        Log.d("station", station.localizedTitle.toString())
        // Set before the source exists, so notifications built from here on show the new station
        // even if it later fails to load.
        currentStation = station
        mainActivity?.showPlaybackState(PlaybackState.CONNECTING)
        // The source is built on the worker thread; only the player calls are posted to the main
        // looper, the thread on which initPlayer built the player.
        val mediaSource: MediaSource = StreamSourceFactory().createMediaSource(
            station,
            DefaultDataSourceFactory(
                this,
                "ExoPlayerDemo/2.6.4 (Linux;Android " + Build.VERSION.RELEASE + ") ExoPlayerLib/2.5.0"
            )
        )
        // Posted before the focus request below, so on the main looper the source is set and
        // prepared before the setPlayWhenReady(true) that a granted focus result posts.
        Handler(Looper.getMainLooper()).post { applyPreparedStation(mediaSource, station) }
        val audioManager = getSystemService(Context.AUDIO_SERVICE) as AudioManager
        // With delayed gain accepted, requestAudioFocus can return AUDIOFOCUS_REQUEST_DELAYED,
        // which onAudioFocusResult ignores; playback then starts when the listener later gets
        // AUDIOFOCUS_GAIN.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            val playbackAttributes = AudioAttributes.Builder()
                .setUsage(AudioAttributes.USAGE_MEDIA)
                .setContentType(AudioAttributes.CONTENT_TYPE_MUSIC)
                .build()
            audioFocusRequest = AudioFocusRequest.Builder(AudioManager.AUDIOFOCUS_GAIN)
                .setAudioAttributes(playbackAttributes)
                .setAcceptsDelayedFocusGain(true)
                .setWillPauseWhenDucked(false)
                .setOnAudioFocusChangeListener(audioFocusListener)
                .build()
            onAudioFocusResult(audioManager.requestAudioFocus(audioFocusRequest!!))
        } else {
            // Below API 26 the deprecated stream-based request is used, and abandonAudioFocus
            // gives it back through the same listener.
            @Suppress("DEPRECATION")
            val result = audioManager.requestAudioFocus(
                audioFocusListener,
                AudioManager.STREAM_MUSIC,
                AudioManager.AUDIOFOCUS_GAIN
            )
            onAudioFocusResult(result)
        }
    }

    /**
     * Runs on the main looper; the station's volume is set on every load, so a ducked volume does
     * not carry over to the next station.
     */
    private fun applyPreparedStation(mediaSource: MediaSource, station: RadioStation) {
        player?.setMediaSource(mediaSource)
        player?.prepare()
        player?.setVolume(station.volume)
    }

    private fun onAudioFocusResult(result: Int) {
        // Only a granted result acts; a failed or delayed one leaves the player prepared but not
        // playing, with no wake lock and no foreground notification.
        if (result == AudioManager.AUDIOFOCUS_REQUEST_GRANTED) {
            mediaSession?.setActive(true)
            Handler(Looper.getMainLooper()).post { player?.setPlayWhenReady(true) }
            setPlaybackState(true)
            setWakeLockHeld(true)
            // From API 31 startForeground throws ForegroundServiceStartNotAllowedException when
            // called from the background; the fallback posts the same notification under the same
            // id without foreground status and records the exception.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S) {
                try {
                    startForeground(
                        NOTIFICATION_ID,
                        buildNotification(currentStation, true)
                    )
                } catch (exception: ForegroundServiceStartNotAllowedException) {
                    val mNotificationManager =
                        getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager
                    mNotificationManager.notify(NOTIFICATION_ID, buildNotification(currentStation, true))
                    FirebaseCrashlytics.getInstance().recordException(exception)
                }
            } else {
                startForeground(NOTIFICATION_ID, buildNotification(currentStation, true))
            }
        }
    }

    /**
     * The focus request object and the deprecated pre-26 call share this one listener, so both
     * paths handle focus changes the same way.
     */
    private val audioFocusListener =
        AudioManager.OnAudioFocusChangeListener { focusChange ->
            when (focusChange) {
                AudioManager.AUDIOFOCUS_GAIN -> {
                    // Restores the station's volume after ducking (1.0 with no station), then
                    // resumes unless a user stop is set; a transient loss leaves stopRequested
                    // false, so playback returns here.
                    val station: RadioStation? = currentStation
                    Handler(Looper.getMainLooper()).post {
                        if (station != null) {
                            player?.setVolume(station.volume)
                        } else {
                            player?.setVolume(1.0f)
                        }
                    }
                    if (!stopRequested) {
                        startPlayback()
                    }
                }

                AudioManager.AUDIOFOCUS_LOSS -> {
                    // A permanent loss counts as a user stop, so regaining focus will not resume.
                    // Focus is given up 60 seconds later unless a play (playStation or
                    // startPlayback) removes stopRunnable first.
                    stopPlayback()
                    mediaSession?.setActive(false)
                    handler.postDelayed(
                        stopRunnable,
                        TimeUnit.SECONDS.toMillis(60)
                    )
                    // Logged under the same event name as a transient loss; only the state string
                    // tells the two apart.
                    val analytics = FirebaseAnalytics.getInstance(this)
                    val bundle = Bundle()
                    bundle.putString("state", "Should Not Resume")
                    analytics.logEvent("audio_interruption", bundle)
                }

                AudioManager.AUDIOFOCUS_LOSS_TRANSIENT -> {
                    // Pauses without setting stopRequested, so the next AUDIOFOCUS_GAIN resumes
                    // playback; the wake lock is released in the meantime.
                    updateStoppedState()
                    val analytics = FirebaseAnalytics.getInstance(this)
                    val bundle = Bundle()
                    bundle.putString("state", "Should Resume")
                    analytics.logEvent("audio_interruption", bundle)
                }

                // Ducks to a quarter of full volume; the next AUDIOFOCUS_GAIN puts the station's
                // volume back.
                AudioManager.AUDIOFOCUS_LOSS_TRANSIENT_CAN_DUCK -> Handler(
                    Looper.getMainLooper()
                ).post { player?.setVolume(0.25f) }
            }
        }

    /**
     * Three cases: the notification's delete intent ends the service, a start with a station
     * loaded goes to the session as a media-button intent, and any other start, including a sticky
     * restart in a fresh instance, shows the placeholder in the foreground.
     */
    override fun onStartCommand(intent: Intent?, flags: Int, startId: Int): Int {
        // getIntExtra falls back to 0, so only the delete intent built in buildNotification, which
        // carries 86, takes this branch.
        if (intent != null && intent.getIntExtra(DELETE_INTENT_EXTRA, 0) == 86) {
            detachUi()
            stopSelf()
        } else if (this.currentStation != null) {
            MediaButtonReceiver.handleIntent(mediaSession, intent)
        } else {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S) {
                try {
                    startForeground(
                        NOTIFICATION_ID,
                        buildNotification(
                            null,
                            false
                        )
                    )
                } catch (e: ForegroundServiceStartNotAllowedException) {
                    val mNotificationManager =
                        getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager
                    mNotificationManager.notify(NOTIFICATION_ID, buildNotification(null, false))
                    FirebaseCrashlytics.getInstance().recordException(e)
                }
            } else {
                startForeground(NOTIFICATION_ID, buildNotification(null, false))
            }
        }
        // START_STICKY asks the system to recreate the service after it is killed, normally with a
        // null intent.
        return START_STICKY
    }

    /**
     * Takes the looper of the thread building the service, the main thread; it only delays and
     * cancels stopRunnable.
     */
    private val handler = Handler()
    /**
     * Posted 60 seconds after a permanent focus loss; playStation, startPlayback and onDestroy
     * remove it, so it runs only if nothing plays in between.
     */
    private val stopRunnable = Runnable { abandonAudioFocus() }

    private val noisyFilter = IntentFilter(AudioManager.ACTION_AUDIO_BECOMING_NOISY)

    val activity: MainActivity?
        get() = mainActivity

    /**
     * Becoming-noisy is broadcast when output is about to move to the speaker, such as when
     * headphones are unplugged; the receiver is registered while playing and treats this as a user
     * stop.
     */
    private val noisyReceiver = object : BroadcastReceiver() {
        override fun onReceive(context: Context, intent: Intent?) {
            if (intent?.action == AudioManager.ACTION_AUDIO_BECOMING_NOISY) {
                stopPlayback()
            }
        }
    }


    override fun onTrimMemory(level: Int) {
        // Resources are released only after a user stop, so a playing stream is not torn down
        // here; a transient-loss pause does not count as a stop.
        if (stopRequested) {
            releaseResources()
        }
        super.onTrimMemory(level)
    }

    override fun onLowMemory() {
        if (stopRequested) {
            releaseResources()
        }
        super.onLowMemory()
    }

    override fun onTaskRemoved(rootIntent: Intent?) {
        // receiverRegistered prevents a second unregister, and the catch records an
        // IllegalArgumentException from the framework instead of crashing.
        if (receiverRegistered) {
            try {
                unregisterReceiver(noisyReceiver)
                receiverRegistered = false
            } catch (e: IllegalArgumentException) {
                FirebaseCrashlytics.getInstance().recordException(e)
                Log.e("Receiver", "Receiver was not registered but tried to unregister")
            }
        }
        stopSelf()
        // The int form of stopForeground exists from API 24; below that the boolean form with true
        // also removes the notification.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            stopForeground(STOP_FOREGROUND_REMOVE)
        } else {
            @Suppress("DEPRECATION")
            stopForeground(true)
        }
        super.onTaskRemoved(rootIntent)
    }

    override fun onDestroy() {
        releaseResources()
        // Removing the pending stopRunnable keeps a delayed focus give-up from running after the
        // service is gone.
        handler.removeCallbacks(stopRunnable)
        mediaSession?.release()
        super.onDestroy()
    }

    /**
     * Tears down what playback holds: the noisy receiver, foreground state, the player (stopped
     * through detachUi), the wake lock and both notifications. Every step can be repeated, so
     * onTrimMemory, onLowMemory and onDestroy can all call it.
     */
    private fun releaseResources() {
        if (receiverRegistered) {
            try {
                unregisterReceiver(noisyReceiver)
                receiverRegistered = false
            } catch (e: IllegalArgumentException) {
                FirebaseCrashlytics.getInstance().recordException(e)
                Log.e("Receiver", "Receiver was not registered but tried to unregister")
            }
        }
        stopForeground(true)
        detachUi()
        setWakeLockHeld(false)
        val mNotificationManager =
            getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager
        mNotificationManager.cancel(NOTIFICATION_ID)
        // Cancelling the retry id as well removes a leftover retry notification together with the
        // playback one.
        mNotificationManager.cancel(RETRY_NOTIFICATION_ID)
    }

    private fun abandonAudioFocus() {
        // Stops the player first, then gives focus back. On API 26 and above this needs the
        // request built in prepareStation and does nothing without one; below 26 the listener
        // identifies the request.
        detachUi()
        val audioManager = getSystemService(Context.AUDIO_SERVICE) as AudioManager
        if (audioFocusRequest != null || Build.VERSION.SDK_INT < Build.VERSION_CODES.O) {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                audioManager.abandonAudioFocusRequest(audioFocusRequest!!)
            } else {
                @Suppress("DEPRECATION")
                audioManager.abandonAudioFocus(audioFocusListener)
            }
        }
    }

    /**
     * station chooses between the station notification and the placeholder. playStatus chooses a
     * pause action (true) or a play action (false).
     */
    private fun buildNotification(station: RadioStation?, playStatus: Boolean): Notification {
        // FavoriteStations decides whether previous and next buttons appear; these checks read
        // currentStation, not the station argument, and each caller here passes currentStation or
        // null.
        val fav = FavoriteStations(this)
        val builder =
            NotificationCompat.Builder(
                this,
                "radioServiceChannel"
            )
        // Every notification here uses the same channel id; from API 26 a notification shows only
        // if its channel exists.
        builder.setSmallIcon(R.drawable.ic_notify_radio)
        if (station != null) {
            builder.setContentTitle(station.localizedTitle).setContentText(station.localizedDescription)
            // Without a media session the station's title and text still appear, but no actions,
            // media style or logo are added.
            val session = mediaSession
            if (session != null) {
                // Counts the play or pause action, always added, plus previous and next when
                // present, and picks how many compact-view indices to show. Example: no previous
                // but a next station gives play (0) and next (1), so count 2 and compact indices 0
                // and 1.
                var actionCount = 1
                if (fav.getPreviousStation(currentStation) != null) {
                    builder.addAction(
                        NotificationCompat.Action(
                            R.drawable.exo_icon_previous,
                            getString(R.string.notification_action_previous),
                            MediaButtonReceiver.buildMediaButtonPendingIntent(
                                this,
                                PlaybackStateCompat.ACTION_SKIP_TO_PREVIOUS
                            )
                        )
                    )
                    actionCount += 1
                }

                // playStatus true means playback is running, so pause is the action offered; each
                // action sends its key as a media-button intent.
                if (playStatus) {
                    builder.addAction(
                        NotificationCompat.Action(
                            R.drawable.exo_icon_pause,
                            getString(R.string.notification_action_pause),
                            MediaButtonReceiver.buildMediaButtonPendingIntent(
                                this,
                                PlaybackStateCompat.ACTION_PAUSE
                            )
                        )
                    )
                } else {
                    builder.addAction(
                        NotificationCompat.Action(
                            R.drawable.exo_icon_play,
                            getString(R.string.notification_action_play),
                            MediaButtonReceiver.buildMediaButtonPendingIntent(
                                this,
                                PlaybackStateCompat.ACTION_PLAY
                            )
                        )
                    )
                }
                if (fav.getNextStation(currentStation) != null) {
                    builder.addAction(
                        NotificationCompat.Action(
                            R.drawable.exo_icon_next,
                            getString(R.string.notification_action_next),
                            MediaButtonReceiver.buildMediaButtonPendingIntent(
                                this,
                                PlaybackStateCompat.ACTION_SKIP_TO_NEXT
                            )
                        )
                    )
                    actionCount += 1
                }
                // When the manufacturer check is true, no MediaStyle is set and the actions stay
                // ordinary notification buttons.
                if (!huaweiLegacy) {
                    // The compact view shows at most three actions, and actionCount never goes
                    // above 3 here.
                    if (actionCount == 1) {
                        builder.setStyle(
                            MediaStyle()
                                .setMediaSession(session.sessionToken)
                                .setShowActionsInCompactView(0)
                        )
                    }
                    if (actionCount == 2) {
                        builder.setStyle(
                            MediaStyle()
                                .setMediaSession(session.sessionToken)
                                .setShowActionsInCompactView(0, 1)
                        )
                    }
                    if (actionCount == 3) {
                        builder.setStyle(
                            MediaStyle()
                                .setMediaSession(session.sessionToken)
                                .setShowActionsInCompactView(0, 1, 2)
                        )
                    }
                }
                // Glide loads the logo asynchronously; this notification goes out without a large
                // icon, and LogoTarget later posts the same builder with the logo under
                // NOTIFICATION_ID, replacing whatever notification has that id at that moment.
                Glide.with(this).asBitmap()
                    .load(station.logourl)
                    .into(LogoTarget(builder, this))
            }
        } else {
            builder
                .setContentTitle(getString(R.string.notification_placeholder_app_running))
                .setContentText(getString(R.string.notification_placeholder_app_description))
        }
        // Request code 0 with an equal intent makes each build reuse one PendingIntent that opens
        // MainActivity.
        val launchIntent = PendingIntent.getActivity(
            this, 0, Intent(this, MainActivity::class.java),
            PendingIntent.FLAG_MUTABLE
        )
        builder.setContentIntent(launchIntent)
        // Dismissing the notification starts this service with the 86 extra, which onStartCommand
        // turns into detachUi and stopSelf.
        val pi = PendingIntent.getService(
            this,
            0,
            Intent(this, RadioService::class.java).putExtra(DELETE_INTENT_EXTRA, 86),
            PendingIntent.FLAG_MUTABLE
        )
        builder.setDeleteIntent(pi)
        return builder.build()
    }

    fun playStation(station: RadioStation) {
        // Clears a user stop and a pending focus give-up and resets retries before the worker
        // thread starts loading; UI, session metadata and analytics then update at once, before
        // the source is prepared.
        stopRequested = false
        handler.removeCallbacks(stopRunnable)
        retryCount = 0
        loadStationAsync(station)
        mainActivity?.showStation(station)
        mainActivity?.setPlayingState(true)
        updateMetadata(station)
        val analytics = FirebaseAnalytics.getInstance(this)
        val bundle = Bundle()
        bundle.putString("station_name", station.shortcode)
        analytics.logEvent("loaded_station", bundle)
        // The flag keeps repeated plays from registering the receiver twice; every unregister path
        // here clears it on success.
        if (!receiverRegistered) {
            registerReceiver(noisyReceiver, noisyFilter)
            receiverRegistered = true
        }
    }

    private fun updateMetadata(station: RadioStation) {
        // Only the title key is set, and the whole metadata is replaced on each station change.
        mediaSession?.setMetadata(
            MediaMetadataCompat.Builder()
                .putString(MediaMetadataCompat.METADATA_KEY_TITLE, station.localizedTitle)
                .build()
        )
    }

    fun stopPlayback() {
        // Marks a user stop so focus gains do not resume and memory trims may release resources,
        // then pauses and stops listening for noisy audio; the player keeps its source for
        // startPlayback.
        stopRequested = true
        updateStoppedState()
        if (receiverRegistered) {
            try {
                unregisterReceiver(noisyReceiver)
                receiverRegistered = false
            } catch (e: IllegalArgumentException) {
                FirebaseCrashlytics.getInstance().recordException(e)
                Log.e("Receiver", "Receiver was not registered but tried to unregister")
            }
        }
        // The argument is false on API 21 and above, so the service leaves the foreground while
        // the paused notification from updateStoppedState stays.
        stopForeground(!(Util.SDK_INT >= Build.VERSION_CODES.LOLLIPOP))
    }

    /**
     * Resumes the current source. A player that a stop left idle (a memory trim after a pause, or
     * the focus give-up) prepares it again; otherwise prepare does nothing.
     */
    fun startPlayback() {
        stopRequested = false
        // Clearing the flag and the pending stopRunnable keeps a give-up scheduled after a
        // permanent loss from cutting off the resumed playback.
        handler.removeCallbacks(stopRunnable)
        setWakeLockHeld(true)
        setPlaybackState(true)
        // Posted as one runnable so prepare runs before setPlayWhenReady on the player's thread.
        Handler(Looper.getMainLooper()).post { player?.prepare(); player?.setPlayWhenReady(true) }
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S) {
            try {
                startForeground(
                    NOTIFICATION_ID,
                    buildNotification(currentStation, true)
                )
            } catch (exception: ForegroundServiceStartNotAllowedException) {
                val mNotificationManager =
                    getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager
                mNotificationManager.notify(NOTIFICATION_ID, buildNotification(currentStation, true))
                FirebaseCrashlytics.getInstance().recordException(exception)
            }
        } else {
            startForeground(NOTIFICATION_ID, buildNotification(currentStation, true))
        }
        mainActivity?.setPlayingState(true)
        if (!receiverRegistered) {
            registerReceiver(noisyReceiver, noisyFilter)
            receiverRegistered = true
        }
    }

    fun togglePlayback() {
        // Before the player exists playWhenReady reads as null and neither branch runs, so the
        // toggle does nothing.
        if (player?.playWhenReady == true) {
            stopPlayback()
        } else if (player?.playWhenReady == false) {
            startPlayback()
        }
    }

    fun playNextStation() {
        // Does nothing when no next station comes back; otherwise the switch goes through
        // playStation, which resets retries as a user choice does.
        val nextStation =
            FavoriteStations(this).getNextStation(currentStation)
        if (nextStation != null) {
            playStation(nextStation)
            val analytics = FirebaseAnalytics.getInstance(this)
            val bundle = Bundle()
            bundle.putString("current_station", currentStation?.shortcode)
            bundle.putString("action", "Next")
            analytics.logEvent("used_prevnext_action", bundle)
        }
    }

    fun playPreviousStation() {
        // Same as playNextStation, in the other direction.
        val previousStation =
            FavoriteStations(this).getPreviousStation(currentStation)
        if (previousStation != null) {
            playStation(previousStation)
            val analytics = FirebaseAnalytics.getInstance(this)
            val bundle = Bundle()
            bundle.putString("current_station", currentStation?.shortcode)
            bundle.putString("action", "Previous")
            analytics.logEvent("used_prevnext_action", bundle)
        }
    }

    fun setActivity(mainActivity: MainActivity?) {
        // null detaches the activity; a non-null one is brought up to date at once.
        this.mainActivity = mainActivity
        if (mainActivity != null) {
            syncActivityState()
        }
    }

    private fun syncActivityState() {
        val station = currentStation ?: return
        // Pushes station and playing state only while the player is set to play; when paused or
        // unloaded, the new activity is left as it is.
        if (player?.playWhenReady == true) {
            mainActivity?.showStation(station)
            mainActivity?.setPlayingState(true)
        }
    }

    fun detachUi() {
        // Stopping leaves the player idle, so a later startPlayback must prepare again; foreground
        // status goes with its notification, and the activity is told playback ended. Here the
        // delete intent, releaseResources and abandonAudioFocus call it.
        Handler(Looper.getMainLooper()).post { player?.stop() }
        stopForeground(true)
        mainActivity?.onPlaybackStopped()
    }

    private fun updateStoppedState() {
        // A pause without the user-stop mark, used directly by a transient focus loss and through
        // stopPlayback. The notification is posted again with a play action under the same id,
        // replacing the playing one.
        Handler(Looper.getMainLooper()).post { player?.setPlayWhenReady(false) }
        setWakeLockHeld(false)
        setPlaybackState(false)
        val mNotificationManager =
            getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager
        mNotificationManager.notify(NOTIFICATION_ID, buildNotification(currentStation, false))
        mainActivity?.setPlayingState(false)
    }

    fun registerStopListener(listener: BeatListener): SleepTimerController {
        // Gives the sleep timer a listener and stopPlayback as its pause action, and returns the
        // one controller this service holds.
        sleepTimer.setListener(listener)
        sleepTimer.setPauseAction { stopPlayback() }
        return sleepTimer
    }

    private fun setPlaybackState(isPlaying: Boolean) {
        // Both states advertise the same five actions; position -1 is PLAYBACK_POSITION_UNKNOWN,
        // and speed is 1.0 while playing and 0 while paused.
        val builder = PlaybackStateCompat.Builder()
        builder.setActions(PlaybackStateCompat.ACTION_PAUSE or PlaybackStateCompat.ACTION_PLAY or PlaybackStateCompat.ACTION_SKIP_TO_PREVIOUS or PlaybackStateCompat.ACTION_SKIP_TO_NEXT or PlaybackStateCompat.ACTION_PLAY_PAUSE)
        if (isPlaying) {
            builder.setState(PlaybackStateCompat.STATE_PLAYING, -1, 1.0f)
        } else {
            builder.setState(PlaybackStateCompat.STATE_PAUSED, -1, 0f)
        }
        mediaSession?.setPlaybackState(builder.build())
    }

    /**
     * Creates the partial wake lock on first use. It is acquired without a timeout, and only when
     * not held: the lock counts acquires, and a second acquire (a new station or a focus gain
     * while playing) would outlive the one release of a pause. Release happens only when held,
     * because releasing an unheld lock throws.
     */
    private fun setWakeLockHeld(shouldHeldWakeLock: Boolean) {
        val powerManager =
            getApplicationContext().getSystemService(Context.POWER_SERVICE) as PowerManager
        if (wakeLock == null) {
            wakeLock = powerManager.newWakeLock(
                PowerManager.PARTIAL_WAKE_LOCK, WAKE_LOCK_TAG
            )
        }
        wakeLock?.let { lock ->
            if (shouldHeldWakeLock) {
                if (!lock.isHeld) lock.acquire()
            } else if (lock.isHeld) {
                lock.release()
            }
        }
    }

    private fun initPlayer() {
        // Built on the main thread during onCreate, so every later player call here is posted to
        // the main looper.
        val exoPlayer = ExoPlayer.Builder(
            this,
            DefaultRenderersFactory(this)
        )
            .build()
        // WAKE_MODE_NETWORK has the player hold CPU and Wi-Fi locks while it plays, besides this
        // service's own partial wake lock.
        exoPlayer.setWakeMode(C.WAKE_MODE_NETWORK)
        // Storing the player and attaching the listener are posted in that order to one looper, so
        // the listener attaches after player is set.
        Handler(Looper.getMainLooper()).post { storePlayerInstance(exoPlayer) }
        playerListener = object : Player.Listener {
            override fun onPlayerError(error: PlaybackException) {
                super.onPlayerError(error)
                // Every error shows FAILED and is logged; retries happen only when the
                // automatic-retry preference is on.
                activity?.showPlaybackState(PlaybackState.FAILED)
                val analytics = FirebaseAnalytics.getInstance(this@RadioService)
                val preferences = PreferenceManager.getDefaultSharedPreferences(this@RadioService)
                val bundle = Bundle()
                bundle.putInt("attempts", retryCount)
                bundle.putString("current_station", currentStation?.shortcode)
                analytics.logEvent("android_player_error", bundle)
                if (preferences.getBoolean(
                        getString(R.string.preferences_automatic_retry),
                        false
                    )
                ) {
                    val station = currentStation
                    // Retries only while the player is set to play when ready, a station is set and
                    // fewer than 5 attempts have been made.
                    if (player?.playWhenReady == true && station != null && retryCount < 5) {
                        // This Handler binds to the main looper that delivers player callbacks.
                        // Delay is retryCount times 3 seconds, read at error time: first retry at
                        // once, then 3, 6, 9 and 12 seconds; after the fifth retry sets retryCount
                        // to 5, the next error takes the give-up branch.
                        Handler().postDelayed({
                            // playStation resets the counter, so the attempt number is restored afterwards
                            val attempts = retryCount + 1
                            playStation(station)
                            retryCount = attempts
                        }, TimeUnit.SECONDS.toMillis((retryCount * 3).toLong()))
                        // Shows the count before the runnable raises it, so the first retry shows
                        // 0 of 5, and the notification text matches.
                        activity?.showRetryStatus(retryCount, 5, false)
                        val bundle = Bundle()
                        bundle.putInt("attempts", retryCount)
                        bundle.putString("current_station", currentStation?.shortcode)
                        bundle.putString("error", error.toString())
                        analytics.logEvent("attempt_auto_restart", bundle)
                        // The retry notification has its own channel and id, so it never replaces
                        // the playback notification, and auto-cancel removes it when tapped.
                        if (PreferenceManager.getDefaultSharedPreferences(this@RadioService).getBoolean(
                                getString(R.string.preferences_automatic_retry_notification),
                                false
                            )
                        ) {
                            val intent = Intent(this@RadioService, MainActivity::class.java)
                            val pendingIntent = PendingIntent.getActivity(
                                this@RadioService,
                                0,
                                intent,
                                PendingIntent.FLAG_MUTABLE
                            )
                            val notificationBuilder =
                                NotificationCompat.Builder(
                                    this@RadioService,
                                    "retryNotificationChannel"
                                )
                                    .setSmallIcon(R.drawable.ic_notify_radio)
                                    .setContentTitle(getString(R.string.notification_retry_title))
                                    .setContentText(
                                        getString(R.string.notification_retry_message) + " " + retryCount + "/5"
                                    )
                                    .setPriority(NotificationCompat.PRIORITY_MIN)
                                    .setContentIntent(pendingIntent)
                                    .setAutoCancel(true)
                            val mNotificationManager =
                                getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager
                            mNotificationManager.notify(
                                RETRY_NOTIFICATION_ID,
                                notificationBuilder.build()
                            )
                        }
                    } else if (retryCount >= 5) {
                        // Reached once retries are used up; an error while paused or with no
                        // station, under 5 attempts, matches neither branch and is only logged.
                        retryFailed = true
                        activity?.showRetryStatus(retryCount, 5, true)
                        if (preferences.getBoolean(
                                getString(R.string.preferences_automatic_retry_notification),
                                false
                            )
                        ) {
                            val intent = Intent(this@RadioService, MainActivity::class.java)
                            val pendingIntent = PendingIntent.getActivity(
                                this@RadioService,
                                0,
                                intent,
                                PendingIntent.FLAG_MUTABLE
                            )
                            val notificationBuilder =
                                NotificationCompat.Builder(
                                    this@RadioService,
                                    "retryNotificationChannel"
                                )
                                    .setSmallIcon(R.drawable.ic_notify_radio)
                                    .setContentTitle(getString(R.string.notification_retry_title))
                                    .setContentText(getString(R.string.notification_retry_failed))
                                    .setPriority(NotificationCompat.PRIORITY_MIN)
                                    .setContentIntent(pendingIntent)
                                    .setAutoCancel(true)
                            val mNotificationManager =
                                getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager
                            mNotificationManager.notify(
                                RETRY_NOTIFICATION_ID,
                                notificationBuilder.build()
                            )
                        }
                    }
                }
            }

            override fun onPlayerStateChanged(
                playWhenReady: Boolean,
                playbackState: Int
            ) {
                super.onPlayerStateChanged(playWhenReady, playbackState)
                // Only buffering and ready reach the activity; idle and ended states send nothing
                // new.
                if (playbackState == Player.STATE_BUFFERING) {
                    activity?.showPlaybackState(PlaybackState.BUFFERING)
                }
                if (playbackState == Player.STATE_READY) {
                    activity?.showPlaybackState(PlaybackState.PLAYING)
                }
            }
        }
        Handler(Looper.getMainLooper()).post { attachPlayerListener() }
    }

    private fun storePlayerInstance(exoPlayer: ExoPlayer) {
        player = exoPlayer
    }

    private fun attachPlayerListener() {
        val player = player
        // Runs after the storePlayerInstance post, so player is normally set; the check covers the
        // case where it is not.
        if (player != null) {
            player.addListener(playerListener)
        }
    }

    private fun initMediaSession() {
        // Creates the session only once, then sets the callback, clears the flags and points
        // media-button broadcasts explicitly at MediaButtonReceiver.
        if (mediaSession == null) {
            val mediaButtonReceiver = ComponentName(this, MediaButtonReceiver::class.java)
            mediaSession = MediaSessionCompat(
                this,
                MEDIA_SESSION_TAG,
                mediaButtonReceiver,
                PendingIntent.getBroadcast(
                    this,
                    0,
                    Intent(Intent.ACTION_MEDIA_BUTTON),
                    PendingIntent.FLAG_IMMUTABLE
                )
            )
        }
        mediaSession?.apply {
            setCallback(mediaSessionCallback)
            setFlags(0)
            val buttonIntent = Intent(Intent.ACTION_MEDIA_BUTTON)
            buttonIntent.setClass(this@RadioService, MediaButtonReceiver::class.java)
            setMediaButtonReceiver(
                PendingIntent.getBroadcast(
                    this@RadioService,
                    0,
                    buttonIntent,
                    PendingIntent.FLAG_MUTABLE
                )
            )
        }
    }

    private val mediaSessionCallback: MediaSessionCompat.Callback =
        object : MediaSessionCompat.Callback() {
            // The default implementation turns key events into the callbacks below; for a
            // play-pause key it reads the session's playback state, which setPlaybackState keeps
            // current.
            override fun onMediaButtonEvent(mediaButtonEvent: Intent): Boolean {
                return super.onMediaButtonEvent(mediaButtonEvent)
            }

            override fun onPause() {
                // A remote pause goes through stopPlayback, so it counts as a user stop, and focus
                // gains do not undo it.
                stopPlayback()
                super.onPause()
                val analytics = FirebaseAnalytics.getInstance(this@RadioService)
                val bundle = Bundle()
                bundle.putString("where", "Remote")
                bundle.putString("current_station", currentStation?.shortcode)
                analytics.logEvent("pressed_playpause", bundle)
            }

            override fun onPlay() {
                startPlayback()
                super.onPlay()
                val analytics = FirebaseAnalytics.getInstance(this@RadioService)
                val bundle = Bundle()
                bundle.putString("where", "Remote")
                bundle.putString("current_station", currentStation?.shortcode)
                analytics.logEvent("pressed_playpause", bundle)
            }

            override fun onSkipToNext() {
                playNextStation()
                super.onSkipToNext()
            }

            override fun onSkipToPrevious() {
                playPreviousStation()
                super.onSkipToPrevious()
            }
        }

    inner class LocalBinder : Binder() {
        /**
         * Gives in-process clients this running service.
         */
        fun getService(): RadioService = this@RadioService
    }

    companion object {
        /**
         * Lets LogoTarget post under the same id that buildNotification's callers use.
         */
        fun getNotificationId(): Int {
            return NOTIFICATION_ID
        }

        fun getRetryNotificationId(): Int {
            return RETRY_NOTIFICATION_ID
        }

        /**
         * Separate ids keep the playback and retry notifications apart; each post under an id
         * replaces the earlier notification with that id.
         */
        private const val NOTIFICATION_ID = 6868
        private const val RETRY_NOTIFICATION_ID = 2828
        private const val WAKE_LOCK_TAG = "com.example.hktwradio:RadioServiceWakeLock"
        private const val MEDIA_SESSION_TAG = "com.example.hktwradio:RadioServiceMediaSession"
        private const val DELETE_INTENT_EXTRA = "com.galdabex.hktwradio:RadioServiceDeleteIntent"
    }
}
