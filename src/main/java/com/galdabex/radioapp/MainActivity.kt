/*
 * Runs the radio app's main screen: a four-page pager with stations, favorites, sleep timer and
 * settings, a bottom navigation bar kept in step with it, a now-playing bar, a banner ad and a
 * search menu. Once RadioService is bound it receives this activity through setActivity. The
 * public methods showStation, setPlayingState, showPlaybackState, showRetryStatus and
 * onPlaybackStopped update the bar and a single shared toast. User actions such as picking a
 * station, play/pause and the timer stopping call showMonetizationPrompt first, so CampaignTracker
 * can insert a review, share or interstitial step. At startup a background check looks for a
 * device autostart settings screen, and its dialog leads into a one-time ad consent dialog, whose
 * stored answer shapes later ad requests.
 */
package com.galdabex.radioapp

import android.content.ActivityNotFoundException
import android.content.BroadcastReceiver
import android.content.ComponentName
import android.content.Context
import android.content.DialogInterface
import android.content.Intent
import android.content.IntentFilter
import android.content.ServiceConnection
import android.content.SharedPreferences
import android.content.pm.PackageManager
import android.content.pm.ResolveInfo
import android.net.Uri
import android.os.Build
import android.os.Bundle
import android.os.DeadObjectException
import android.os.IBinder
import android.util.Log
import android.view.Menu
import android.view.MenuItem
import android.view.View
import android.view.WindowManager
import android.widget.CompoundButton
import android.widget.ImageButton
import android.widget.ImageView
import android.widget.TextView
import android.widget.Toast
import androidx.appcompat.app.ActionBar
import androidx.appcompat.app.AlertDialog
import androidx.appcompat.app.AppCompatActivity
import androidx.appcompat.widget.AppCompatCheckBox
import androidx.appcompat.widget.SearchView
import androidx.preference.PreferenceManager
import androidx.viewpager.widget.ViewPager
import com.bumptech.glide.Glide
import com.google.ads.mediation.admob.AdMobAdapter
import com.google.android.gms.ads.AdRequest
import com.google.android.gms.ads.MobileAds
import com.google.android.gms.common.GoogleApiAvailability
import com.google.android.material.bottomnavigation.BottomNavigationView
import com.google.android.material.navigation.NavigationBarView
import com.google.firebase.analytics.FirebaseAnalytics
import com.google.firebase.crashlytics.FirebaseCrashlytics
import com.galdabex.hktwradio.R
import databinding.ActivityMainBinding
import app.radio.BeatListener
import app.radio.CampaignTracker
import app.radio.ConfigKey
import app.radio.InterstitialAdController
import app.radio.MainPagerAdapter
import app.radio.PlaybackState
import app.radio.PromptType
import app.radio.RemoteConfig
import app.radio.SettingsListener
import app.radio.SleepTimerController
import app.radio.SleepTimerFragment
import app.radio.StationGridAdapter
import app.radio.StationListener
import app.radio.StationRepository
import java.util.Locale
import kotlin.concurrent.thread

/**
 * Acts as the host for station picks, the sleep timer fragment and settings changes, so fragments
 * reach the service and the UI through this activity's overrides.
 */
class MainActivity : AppCompatActivity(), StationListener, SleepTimerFragment.SleepTimerHost, SettingsListener {

    companion object {
        /**
         * Holds the application context, which is set on each onCreate, and is read through the
         * companion function so code outside the activity can get a context.
         */
        private var appContext: Context? = null

        fun appContext(): Context? {
            return appContext
        }
    }

    /**
     * Refreshes the station grid when a broadcast arrives on the "messenger" action, which is
     * registered in onResume. It acts only when the boolean extra under RemoteConfig.key is true.
     * It reloads from a new StationRepository and replaces both the full and the filtered list, so
     * any active search filter is dropped.
     */
    private inner class StationsReceiver : BroadcastReceiver() {
        override fun onReceive(context: Context?, receivedIntent: Intent?) {
            if (receivedIntent?.getBooleanExtra(RemoteConfig.key, false) == true) {
                val stations = StationRepository().getStations().toMutableList()
                stationAdapter?.setAllStations(stations)
                stationAdapter?.setFilteredStations(stations)
                stationAdapter?.notifyDataSetChanged()
            }
        }
    }

    /**
     * Keeps the bottom bar check, the toolbar title, the menu item visibility and the ad
     * visibility in line with the pager, whether the page changed by swiping or through
     * navListener.
     */
    private inner class PageChangeListener : ViewPager.OnPageChangeListener {
        override fun onPageScrolled(position: Int, positionOffset: Float, positionOffsetPixels: Int) {

        }
        /**
         * Moves the check mark by hand. selectedMenuItem is null until the first page change, so
         * item 0 is then assumed to be checked. For example, a first swipe from page 0 to 2
         * unchecks item 0, checks item 2 and remembers item 2.
         */
        override fun onPageSelected(position: Int) {
            // uncheck currently selected menu item
            if (selectedMenuItem != null) {
                selectedMenuItem?.isChecked = false
            } else {
                bottomNavigation?.menu?.getItem(0)?.isChecked = false
            }

            // Page index and bottom menu index are treated as the same thing, so the menu items
            // must stay in the same order as the pager adapter's pages.
            bottomNavigation?.menu?.getItem(position)?.isChecked = true

            selectedMenuItem = bottomNavigation?.menu?.getItem(position)
            // searchItem and editFavoritesItem are null until onCreateOptionsMenu runs, so the
            // safe calls skip them then. onCreateOptionsMenu applies the same visibility from
            // pager.currentItem. Search shows only on page 0 and favorites editing only on page 1.
            when (position) {
                0 -> {
                    actionBar?.setTitle(R.string.toolbar_title_stations)
                    searchItem?.apply {
                        this.isVisible = true
                    }
                    editFavoritesItem?.apply {
                        this.isVisible = false
                    }
                    binding.adView.visibility = View.VISIBLE
                }
                1 -> {
                    actionBar?.setTitle(R.string.toolbar_title_favorites)
                    searchItem?.apply {
                        this.isVisible = false
                    }
                    editFavoritesItem?.apply {
                        this.isVisible = true
                    }
                    binding.adView.visibility = View.VISIBLE
                }
                2 -> {
                    actionBar?.setTitle(R.string.toolbar_title_timer)
                    searchItem?.apply {
                        this.isVisible = false
                    }
                    editFavoritesItem?.apply {
                        this.isVisible = false
                    }
                    binding.adView.visibility = View.VISIBLE
                }
                3 -> {
                    actionBar?.setTitle(R.string.toolbar_title_settings)
                    searchItem?.apply {
                        this.isVisible = false
                    }
                    editFavoritesItem?.apply {
                        this.isVisible = false
                    }
                    binding.adView.visibility = View.VISIBLE
                }
            }
        }

        override fun onPageScrollStateChanged(state: Int) {

        }

    }

    private lateinit var pager : ViewPager
    private lateinit var nowPlayingView: View
    private lateinit var nowPlayingImage : ImageView
    private lateinit var nowPlayingTitle : TextView
    private lateinit var playPauseButton : ImageButton
    private lateinit var binding: ActivityMainBinding
    /**
     * Filled in by onCreateOptionsMenu and null before the menu exists.
     */
    private var searchItem : MenuItem? = null
    private var editFavoritesItem: MenuItem? = null
    /**
     * The bottom item this activity last checked, so the next page change can uncheck it.
     */
    private var selectedMenuItem: MenuItem? = null
    private var bottomNavigation: BottomNavigationView? = null
    private var actionBar: ActionBar? = null
    private var interstitialHelper: InterstitialAdController? = null
    /**
     * One toast at a time: each new message cancels the previous one before showing, so quick
     * status changes don't queue up.
     */
    private var toast : Toast? = null
    /**
     * Not assigned in this class; it stays null, and the receiver and search do nothing, until it
     * is set from outside.
     */
    var stationAdapter: StationGridAdapter? = null
    private var radioService: RadioService? = null
    /**
     * True only between onServiceConnected and onServiceDisconnected. It guards bindRadioService
     * against binding twice.
     */
    private var serviceBound = false
    private var campaignTracker: CampaignTracker? = null
    private val stationsReceiver = StationsReceiver()
    /**
     * Turns a bottom bar tap into a pager page. It returns false so the bar does not mark the item
     * itself. Checking is left to onPageSelected, which runs when the pager actually changes page.
     */
    private val navListener = NavigationBarView.OnItemSelectedListener { menuItem ->
        when (menuItem.itemId) {
            R.id.stations -> {
                pager.currentItem = 0
                binding.adView.visibility = View.VISIBLE
            }

            R.id.favorites -> {
                pager.currentItem = 1
                binding.adView.visibility = View.VISIBLE
            }
            R.id.timer -> {
                pager.currentItem = 2
                binding.adView.visibility = View.VISIBLE
            }
            R.id.settings -> {
                pager.currentItem = 3
                binding.adView.visibility = View.VISIBLE
            }
        }
        return@OnItemSelectedListener false
    }
    private val pageListener = PageChangeListener()

    /**
     * Casting to RadioService.LocalBinder assumes the service runs in this process and returns its
     * local binder. Once connected, the service is given this activity so it can push playback
     * updates.
     */
    private val serviceConnection = object: ServiceConnection {

        override fun onServiceConnected(componentName: ComponentName?, iBinder: IBinder?) {
            val binder = iBinder as RadioService.LocalBinder
            radioService = binder.getService()
            serviceBound = true
            radioService?.setActivity(this@MainActivity)
        }

        override fun onServiceDisconnected(componentName: ComponentName?) {
            serviceBound = false
            radioService?.setActivity(null)
        }
    }

    /**
     * Called from both onCreate and onResume. The flag skips rebinding once connected, and
     * BIND_AUTO_CREATE starts the service if it is not already running.
     */
    private fun bindRadioService() {
        if (!serviceBound) {
            bindService(Intent(this, RadioService::class.java), serviceConnection, Context.BIND_AUTO_CREATE)
        }
    }

    /**
     * Shows the consent dialog at most once: only while "gdprPrompt" is unset in the "HKRadio"
     * preferences and remote config enables the prompt. It is reached from the autostart check,
     * which may run on a background thread, so the dialog itself is posted to the UI thread.
     */
    private fun showGdprPrompt() {
        val sharedPreferences = getSharedPreferences("HKRadio", Context.MODE_PRIVATE)
        val editor = sharedPreferences.edit()
        if (!sharedPreferences.getBoolean("gdprPrompt", false) &&
            RemoteConfig.getInstance().getBoolean(ConfigKey.GDPRPrompt)
        ){
            val alertDialogBuilder = AlertDialog.Builder(this)
            this.runOnUiThread {
                buildConsentDialog(alertDialogBuilder, editor, "gdprPrompt")
            }
        }
    }

    /**
     * Both buttons store the same key as true, so the dialog does not come back whichever answer
     * is given. The title, message and button texts are fixed strings, not resources.
     */
    private fun buildConsentDialog(
        alertDialogBuilder: AlertDialog.Builder,
        editor: SharedPreferences.Editor,
        key: String,
    ) {

        alertDialogBuilder.apply {
            setTitle("Ad Consent")
            setMessage("Do you consent to receive personalized ads? \n If you select No, you may see more ads that are not relevant to you.")
            setPositiveButton("Yes") { dialog, which -> onConsentAccepted(editor, key, dialog, which) }
            setNegativeButton("No") { dialog, which -> onConsentDeclined(editor, key, dialog, which) }
            create().show()
        }
    }

    /**
     * Stores gdprNonPersonalized as false, which onCreate reads on the next launch to send normal
     * ad requests.
     */
    private fun onConsentAccepted(
        editor: SharedPreferences.Editor,
        key: String,
        dialog: DialogInterface,
        which: Int,
    ) {
        editor.apply {
            putBoolean("gdprNonPersonalized", false)
            putBoolean(key, true)
            apply()
        }
    }

    /**
     * Stores gdprNonPersonalized as true. From the next onCreate on, while the remote flag stays
     * on, ad requests carry the npa extra.
     */
    private fun onConsentDeclined(editor: SharedPreferences.Editor, key: String, dialog: DialogInterface, which: Int) {
        editor.apply {
            putBoolean("gdprNonPersonalized", true)
            putBoolean(key, true)
            apply()
        }
    }

    /**
     * True when at least one activity can handle the intent with MATCH_DEFAULT_ONLY.
     * ProtectedAppsCheck uses it to find which autostart settings screen exists on the device.
     */
    private fun canResolveIntent(intent: Intent): Boolean {
        val list: List<ResolveInfo> = packageManager.queryIntentActivities(intent, PackageManager.MATCH_DEFAULT_ONLY)

        return list.isNotEmpty()
    }

    /**
     * The prompt runs before playback starts. The toast is posted with runOnUiThread so it lands
     * on the main thread whichever thread delivers the pick.
     */
    override fun onStationSelected(station: RadioStation) {
        showMonetizationPrompt()
        radioService?.playStation(station)
        runOnUiThread {
            showLoadingToast(station)
        }
    }

    private fun showLoadingToast(station: RadioStation) {
        toast?.cancel()
        toast = Toast.makeText(this, "${getString(R.string.toast_loading)} ${station.localizedTitle}", Toast.LENGTH_SHORT)
        toast?.show()
    }

    /**
     * The tracker decides which prompt, if any, fits this action. Review and share prompts are
     * logged with type "standard" or "campaign" before showing the same dialog. Interstitials are
     * not logged here. A null result, including when the tracker is null, does nothing.
     */
    private fun showMonetizationPrompt() {
        val result = campaignTracker?.resolvePrompt(this)

        val firebaseAnalytics = FirebaseAnalytics.getInstance(this)
        when (result) {
            PromptType.Review -> {
                firebaseAnalytics.logEvent("money_review", Bundle().apply {
                    putString("type", "standard")
                })
                showReviewPrompt()
            }
            PromptType.Share -> {
                firebaseAnalytics.logEvent("money_share", Bundle().apply {
                    putString("type", "standard")
                })
                showSharePrompt()
            }

            PromptType.Interstitial -> {
                showInterstitial()
            }
            PromptType.CampaignReview -> {
                firebaseAnalytics.logEvent("money_review", Bundle().apply {
                    putString("type", "campaign")
                })
                showReviewPrompt()
            }
            PromptType.CampaignShare -> {
                firebaseAnalytics.logEvent("money_share", Bundle().apply {
                    putString("type", "campaign")
                })
                showSharePrompt()
            }
            null -> {}
        }
    }

    /**
     * The theme is chosen from the stored dark mode preference before the layout is inflated,
     * because setTheme only affects views created after it.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // appContext returns the application's context, which keeps no destroyed activity, and
        // null before the first onCreate.
        appContext = applicationContext
        MobileAds.initialize(this)
        val sharedPreferences = PreferenceManager.getDefaultSharedPreferences(this)
        if (sharedPreferences.getBoolean(getString(R.string.preferences_enable_dark_mode), false)){
            setTheme(R.style.DarkTheme)
        }else{
            setTheme(R.style.LightTheme)
        }
        binding = ActivityMainBinding.inflate(layoutInflater)
        setContentView(binding.root)

        setSupportActionBar(binding.toolbar)

        nowPlayingView = binding.includedNowPlaying.root
        nowPlayingImage = binding.includedNowPlaying.nowPlayingImage
        nowPlayingTitle = binding.includedNowPlaying.nowPlayingTitle
        playPauseButton = binding.includedNowPlaying.playPauseButton

        // Records this launch with the tracker before any prompt can be resolved.
        campaignTracker = CampaignTracker.getInstance()
        campaignTracker?.recordLaunch(this)
        interstitialHelper = InterstitialAdController(this)

        // Create the adview request and display it
        val adRequestBuilder = AdRequest.Builder()
        // Asks for non-personalized ads only when the stored answer was No and the remote flag is
        // on. For example, a stored No with the flag off still gets a normal request.
        if (getSharedPreferences("HKRadio", Context.MODE_PRIVATE).getBoolean("gdprNonPersonalized", false)
            && RemoteConfig.getInstance().getBoolean(ConfigKey.GDPRPrompt)
        ){
            val npaBundle = Bundle()
            npaBundle.putString("npa", "1")
            adRequestBuilder.addNetworkExtrasBundle(AdMobAdapter::class.java, npaBundle)
        }
        else{
            RemoteConfig.getInstance().getBoolean(ConfigKey.GDPRPrompt)
        }
        binding.adView.loadAd(adRequestBuilder.build())

        pager = findViewById(R.id.pager)
        pager.adapter = MainPagerAdapter(supportFragmentManager, this)

        // Starts binding early, but radioService stays null until onServiceConnected, so actions
        // before then do nothing.
        bindRadioService()

        playPauseButton.setOnClickListener {
            onPlayPauseClicked(it)
        }
        bottomNavigation = binding.bottomNavigation
        actionBar = supportActionBar
        // Both listeners are registered before the default tab is applied below.
        bottomNavigation?.setOnItemSelectedListener(navListener)
        pager.addOnPageChangeListener(pageListener)

        // If the stored value matches neither option, no branch runs and the pager keeps its
        // initial page and title.
        val defaultTab = sharedPreferences.getString(getString(R.string.preferences_default_tab), getString(R.string.preferences_default_tab_value_stations))

        val firebaseAnalytics = FirebaseAnalytics.getInstance(this)
        when (defaultTab) {
            getString(R.string.preferences_default_tab_value_stations) -> {
                pager.currentItem = 0
                actionBar?.setTitle(R.string.toolbar_title_stations)
                firebaseAnalytics.setUserProperty("favorite_tab", "0")
            }
            getString(R.string.preferences_default_tab_value_favorites) -> {
                pager.currentItem = 1
                actionBar?.setTitle(R.string.toolbar_title_favorites)
                firebaseAnalytics.setUserProperty("favorite_tab", "1")
            }
        }
        // Starts the background autostart check, which chains into the consent prompt.
        requestAutostartPermissions()
        val remoteConfig = RemoteConfig.getInstance()
        // Remote config either mutes video ads or sets their volume from a double, narrowed to
        // Float for the ads SDK.
        if (remoteConfig.getBoolean(ConfigKey.MuteVideoAds)){
            MobileAds.setAppMuted(true)
        }else{
            MobileAds.setAppVolume(remoteConfig.getDouble(ConfigKey.VideoAdVolume).toFloat())
        }
    }

    /**
     * Logs the current station's shortcode, which is null while the service or station is absent.
     */
    private fun onPlayPauseClicked(view: View) {
        showMonetizationPrompt()
        radioService?.togglePlayback()
        FirebaseAnalytics.getInstance(this).logEvent("pressed_playpause", Bundle().apply {
            putString("where", "Now Playing Bar")
            putString("current_station", radioService?.currentStation?.shortcode)
        })
    }

    /**
     * Search filters the adapter only on submit, not on each keystroke. Returning false from the
     * listener leaves SearchView's default handling in place. Visibility is set here from
     * pager.currentItem too, because the menu can be created after onPageSelected has already run.
     */
    override fun onCreateOptionsMenu(menu: Menu?): Boolean {
        menuInflater.inflate(R.menu.menu, menu)
        editFavoritesItem = menu?.findItem(R.id.editFavorites)
        searchItem = menu?.findItem(R.id.search)
        val searchView = searchItem?.actionView as SearchView
        searchView.setOnQueryTextListener(object  : SearchView.OnQueryTextListener {
            override fun onQueryTextChange(newText: String?): Boolean {
                return false
            }

            override fun onQueryTextSubmit(query: String?): Boolean {
                stationAdapter?.filter?.filter(query)
                return false
            }
        })

        when (pager.currentItem) {
            0 -> {
                searchItem?.apply {
                    isVisible = true
                }
                editFavoritesItem?.apply {
                    isVisible = false
                }
            }
            1 -> {
                searchItem?.apply {
                    isVisible = false
                }
                editFavoritesItem?.apply {
                    isVisible = true
                }
            }
            else -> {
                searchItem?.apply {
                    isVisible = false
                }
                editFavoritesItem?.apply {
                    isVisible = false
                }
            }
        }
        return true
    }

    /**
     * Detaches the activity from the service before unbinding so the service keeps no reference to
     * a destroyed activity.
     */
    override fun onDestroy() {
        super.onDestroy()
        radioService?.setActivity(null)
        unbindService(serviceConnection)
    }

    /**
     * Only editFavorites is handled. Every item, including that one, still goes to super.
     */
    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        when (item.itemId) {
            R.id.editFavorites -> {
                startActivity(Intent(this, EditFavorites::class.java))
            }
        }
        return super.onOptionsItemSelected(item)
    }

    /**
     * Pairs with the registration in onResume. Unregistering a receiver that is not registered
     * throws IllegalArgumentException, which is recorded and logged instead of crashing.
     */
    override fun onPause() {
        super.onPause()
        try {
            unregisterReceiver(stationsReceiver)
        }
        catch (e : IllegalArgumentException) {
            FirebaseCrashlytics.getInstance().recordException(e)
            Log.e("Receiver", e.toString())
        }
    }

    /**
     * Rebinding here is skipped while still bound. The receiver registered here is removed in
     * onPause.
     */
    override fun onResume() {
        super.onResume()
        bindRadioService()
        val intentFilter = IntentFilter("messenger")
        registerReceiver(stationsReceiver, intentFilter)

        interstitialHelper?.checkAdsEnabled()
        try {
            // The Play services availability check is skipped for one manufacturer string.
            // DeadObjectException from the check is recorded, not rethrown.
            if (!Build.MANUFACTURER.lowercase(Locale.ROOT).contains("huawei")){
                GoogleApiAvailability.getInstance().makeGooglePlayServicesAvailable(this)
            }
        } catch (deadObject: DeadObjectException) {
            FirebaseCrashlytics.getInstance().recordException(deadObject)
        }
    }

    /**
     * Returns null while the service is not bound, so the timer fragment must handle having no
     * controller.
     */
    override fun attachTimer(listener : BeatListener): SleepTimerController? {
        return radioService?.registerStopListener(listener)
    }

    /**
     * The duration parameter is added only when present, so stop actions can be logged without
     * one.
     */
    override fun onTimerAction(action: String, duration: Int?) {
        val firebaseAnalytics = FirebaseAnalytics.getInstance(this)
        val bundle = Bundle().apply {
            putString(
                "action",
                action
            )
            duration?.let {
                putInt("duration", it)
            }
        }
        firebaseAnalytics.logEvent("toggled_sleeptimer", bundle)
    }

    /**
     * Treats the timer stopping like any other user action for prompt purposes.
     */
    override fun onTimerStopped() {
        showMonetizationPrompt()
    }

    /**
     * recreate() rebuilds the activity, and the new onCreate picks its theme from the stored
     * preference, not from this call's argument.
     */
    override fun setDarkMode(darkMode: Boolean) {
        if (darkMode) {
            setTheme(R.style.DarkTheme)
        }
        else {
            setTheme(R.style.LightTheme)
        }
        recreate()
    }

    /**
     * Prefills a support email with device details and the "launch_count" and
     * "reviewed_version_count" counters, each 0 when unset. With no email app,
     * ActivityNotFoundException leads to a toast instead.
     */
    override fun openContact() {
        val sharedPreferences = getSharedPreferences("HKRadio", Context.MODE_PRIVATE)
        val messageText = """
            Message:



            Device: ${Build.MANUFACTURER} ${Build.MODEL}
            App Version: 1.3(137)
            Android Version: ${Build.VERSION.RELEASE}
            Lifetime Opens: ${sharedPreferences.getInt("launch_count" , 0)}
            Current Opens: ${sharedPreferences.getInt("reviewed_version_count" , 0)}
        """.trimIndent()

        val intent = Intent(Intent.ACTION_SENDTO).apply {
            data = Uri.parse("mailto:hello@contact.example")
            putExtra(Intent.EXTRA_SUBJECT, getString(R.string.contact_subject))
            putExtra(Intent.EXTRA_TEXT, messageText)
        }
        try {
            startActivity(intent)
        } catch (e: ActivityNotFoundException) {
            FirebaseCrashlytics.getInstance().recordException(e)
            Toast.makeText(this, R.string.toast_no_email_app,Toast.LENGTH_SHORT).show()
        }
    }

    /**
     * Runs on a background thread started by requestAutostartPermissions. It stops at the first
     * resolvable settings intent and shows one dialog for it on the UI thread, and either dialog
     * button then leads to the consent prompt. If no intent resolves, it stores skipMessage so
     * later launches skip the search, and it goes straight to the consent prompt.
     */
    private class ProtectedAppsCheck(
        private val skipMessage: Boolean,
        private val preferences: SharedPreferences,
        private val intents: List<Intent>,
        private val activity: MainActivity) : () -> Unit {

        override fun invoke() {
            checkAutostartApps()
        }

        fun checkAutostartApps() {
            if (!skipMessage) {
                val editor: SharedPreferences.Editor = preferences.edit()
                var foundActivity = false
                // The break ensures at most one dialog, for the earliest matching entry in the
                // list.
                for (intent in intents) {
                    if (activity.canResolveIntent(intent)) {
                        foundActivity = true

                        //Setup the checkbox
                        val dontShowAgain = AppCompatCheckBox(activity)
                        dontShowAgain.setText(R.string.huawei_dont_show_again)
                        // Checking the box stores skipMessage through the editor taken before the
                        // loop.
                        dontShowAgain.setOnCheckedChangeListener { buttonView, isChecked ->
                            onSkipMessageChecked(editor, buttonView, isChecked)
                        }

                        activity.runOnUiThread {
                            showHuaweiDialog(dontShowAgain, intent = intent)
                        }
                        break
                    }
                }
                if (!foundActivity) {
                    editor.putBoolean("skipMessage", true).apply()
                    activity.showGdprPrompt()
                }
            }
        }

        private fun onSkipMessageChecked(editor: SharedPreferences.Editor, buttonCompoundView: CompoundButton, isSelected: Boolean) {
            editor.putBoolean("skipMessage", true).apply()
        }

        /**
         * The check runs on another thread, so the activity may have closed by the time the dialog
         * is ready. The finishing and destroyed guard, plus the BadTokenException catch, keep a
         * dead window from crashing the app.
         */
        private fun showHuaweiDialog(dontShowAgain: AppCompatCheckBox, intent: Intent) {
            val dlg = AlertDialog.Builder(activity)
                .setTitle(R.string.huawei_protected_apps)
                .setMessage(R.string.huawei_message)
                .setView(dontShowAgain)
                .setIconAttribute(android.R.attr.alertDialogIcon)
                .setPositiveButton(R.string.huawei_positive_button) { dialog, _ -> launchAutostartSettings(intent, dialog) }
                .setNegativeButton(R.string.huawei_negative_button) { dialog, _ -> onHuaweiDialogCancelled(dialog) }

            if (!activity.isFinishing && !activity.isDestroyed) {
                try {
                    dlg.show()
                } catch (e: WindowManager.BadTokenException) {
                    FirebaseCrashlytics.getInstance().recordException(e)
                    Log.e("WindowManager", e.toString())
                }
            }
        }

        /**
         * A matched component can still refuse to start, for example when it is not exported, so
         * any exception is caught and logged with the component and device details. The consent
         * prompt follows either way.
         */
        private fun launchAutostartSettings(intent: Intent, dialog: DialogInterface) {
            try {
                activity.startActivity(intent)
            }
            catch (e: Exception) {
                FirebaseCrashlytics.getInstance().recordException(e)
                FirebaseAnalytics.getInstance(activity).logEvent("exception_protected_apps", Bundle().apply {
                    putString("class", intent.component?.className)
                    putString("package", intent.component?.packageName)
                    putString("string", intent.component?.flattenToShortString())
                    putString("error", e.toString())
                    putInt("api", Build.VERSION.SDK_INT)
                    putString("brand", Build.BRAND)
                    putString("model", Build.MODEL)
                })
            }
            activity.showGdprPrompt()
        }

        /**
         * Declining the settings screen still moves on to the consent prompt.
         */
        private fun onHuaweiDialogCancelled(dialog: DialogInterface) {
            activity.showGdprPrompt()
        }
    }

    /**
     * Explicit component intents for device-specific autostart or battery settings screens. The
     * order matters because ProtectedAppsCheck uses the first one that resolves. One entry also
     * needs a data URI to open the right section.
     */
    private fun requestAutostartPermissions() {
        val intents = listOf(
            Intent().setComponent(ComponentName("com.miui.securitycenter", "com.miui.permcenter.autostart.AutoStartManagementActivity")),
            Intent().setComponent(ComponentName("com.letv.android.letvsafe", "com.letv.android.letvsafe.AutobootManageActivity")),
            Intent().setComponent(ComponentName("com.huawei.systemmanager", "com.huawei.systemmanager.startupmgr.ui.StartupNormalAppListActivity")),
            Intent().setComponent(ComponentName("com.huawei.systemmanager","com.huawei.systemmanager.optimize.process.ProtectActivity")),
            Intent().setComponent(ComponentName("com.huawei.systemmanager", "com.huawei.systemmanager.appcontrol.activity.StartupAppControlActivity")),
            Intent().setComponent(ComponentName("com.coloros.safecenter", "com.coloros.safecenter.permission.startup.StartupAppListActivity")),
            Intent().setComponent(ComponentName("com.coloros.safecenter","com.coloros.safecenter.startupapp.StartupAppListActivity")),
            Intent().setComponent(ComponentName("com.oppo.safe","com.oppo.safe.permission.startup.StartupAppListActivity")),
            Intent().setComponent(ComponentName("com.iqoo.secure","com.iqoo.secure.ui.phoneoptimize.AddWhiteListActivity")),
            Intent().setComponent(ComponentName("com.iqoo.secure","com.iqoo.secure.ui.phoneoptimize.BgStartUpManager")),
            Intent().setComponent(ComponentName("com.vivo.permissionmanager", "com.vivo.permissionmanager.activity.BgStartUpManagerActivity")),
            Intent().setComponent(ComponentName("com.samsung.android.lool", "com.samsung.android.sm.ui.battery.BatteryActivity")),
            Intent().setComponent(ComponentName("com.htc.pitroad", "com.htc.pitroad.landingpage.activity.LandingPageActivity")),
            Intent().setComponent(ComponentName("com.asus.mobilemanager", "com.asus.mobilemanager.autostart.AutoStartActivity")),
            Intent().setComponent(ComponentName("com.asus.mobilemanager", "com.asus.mobilemanager.entry.FunctionActivity")).setData(
                Uri.parse(
                    "mobilemanager://function/entry/AutoStart"
                )
            ),
            Intent().setComponent(ComponentName("com.dewav.dwappmanager", "com.dewav.dwappmanager.memory.SmartClearupWhiteList")),
        )
        val sharedPreferences = getSharedPreferences("ProtectedApps", Context.MODE_PRIVATE)
        val skipMessage = sharedPreferences.getBoolean("skipMessage", false)

        // Package queries run off the main thread. ProtectedAppsCheck implements () -> Unit, so it
        // can be passed as the thread block.
        thread(start = true, block = ProtectedAppsCheck(skipMessage, sharedPreferences, intents, this))
    }

    /**
     * Leaves it to the interstitial controller to decide whether an ad is shown for this action.
     */
    private fun showInterstitial() {
        interstitialHelper?.onUserAction()
    }

    private fun showReviewPrompt() {
        AlertDialog.Builder(this)
            .setTitle(R.string.review_prompt_title)
            .setMessage(R.string.review_prompt_message)
            .setPositiveButton(R.string.review_prompt_positive_button) { dialogInterface, i -> openPlayStoreRating(dialogInterface,i) }
            .setNegativeButton(R.string.review_prompt_negative_button, null)
            .create()
            .show()
    }

    /**
     * Opens the store listing in its own task without history, so going back returns to the app.
     * If nothing handles the market scheme, it falls back to the web listing.
     */
    private fun openPlayStoreRating(dialogInterface: DialogInterface, i: Int) {
        // Navigate to play store
        val uri = Uri.parse("market://details?id=$packageName")
        val goToMarket = Intent(Intent.ACTION_VIEW, uri)
        goToMarket.addFlags(
            Intent.FLAG_ACTIVITY_NO_HISTORY or
                    Intent.FLAG_ACTIVITY_NEW_DOCUMENT or
                    Intent.FLAG_ACTIVITY_MULTIPLE_TASK
        )
        FirebaseAnalytics.getInstance(this).logEvent("rated_app", Bundle().apply { putString("method", "money") })
        try {
            startActivity(goToMarket)
        } catch (e: ActivityNotFoundException) {
            FirebaseCrashlytics.getInstance().recordException(e)
            // If google play unavailable, opening google play in browser
            startActivity(
                Intent(Intent.ACTION_VIEW, Uri.parse("http://play.google.com/store/apps/details?id=$packageName")))
        }
    }

    private fun showSharePrompt() {
        AlertDialog.Builder(this)
            .setTitle(R.string.share_prompt_title)
            .setMessage(R.string.share_prompt_message)
            .setPositiveButton(R.string.share_prompt_positive_button) { dialogInterface, i -> shareApp(dialogInterface,i) }
            .setNegativeButton(R.string.share_prompt_negative_button, null)
            .create()
            .show()
    }

    /**
     * Appends both store URLs from remote config to the share text. An empty config value still
     * adds its label.
     */
    private fun shareApp(dialogInterface: DialogInterface, i: Int) {
        val sharingIntent = Intent(Intent.ACTION_SEND)
        sharingIntent.type = "text/plain"
        var shareMessage = getString(R.string.share_prompt_intent_message)
        val androidUrl = RemoteConfig.getInstance().getString(ConfigKey.AndroidShareURL)
        val iOSUrl = RemoteConfig.getInstance().getString(ConfigKey.IOSShareURL)
        shareMessage += "\nAndroid:\n$androidUrl\niOS:\n$iOSUrl"
        sharingIntent.putExtra(Intent.EXTRA_TEXT, shareMessage)
        FirebaseAnalytics.getInstance(this).logEvent("shared_app", Bundle().apply { putString("method", "money") })
        startActivity(sharingIntent)
    }

    /**
     * CONNECTING uses a long toast with the current station's title. BUFFERING and FAILED use
     * short ones, and PLAYING only clears any toast on screen.
     */
    private fun showPlaybackStatusToast(status: PlaybackState) {
        when (status) {
            PlaybackState.CONNECTING -> {
                toast?.cancel()
                toast = Toast.makeText(this, "${getString(R.string.toast_loading)} ${radioService?.currentStation?.localizedTitle}", Toast.LENGTH_LONG)
                toast?.show()
            }
            PlaybackState.BUFFERING -> {
                toast?.cancel()
                toast = Toast.makeText(
                    this,
                    R.string.toast_buffering,
                    Toast.LENGTH_SHORT
                )
                toast?.show()
            }
            PlaybackState.FAILED -> {
                toast?.cancel()
                toast = Toast.makeText(this, "${getString(R.string.toast_station_failed)} : ${radioService?.currentStation?.localizedTitle}", Toast.LENGTH_SHORT)
                toast?.show()
            }
            PlaybackState.PLAYING -> {
                toast?.cancel()
            }
        }
    }

    /**
     * A silent retry shows nothing. Otherwise, for example, retry 2 of 5 shows the retrying text
     * followed by "2/5".
     */
    fun showRetryStatus(retryNumber: Int, maxRetries: Int, silentRetry: Boolean) {
        if (!silentRetry) {
            toast?.cancel()
            toast = Toast.makeText(this, "${getString(R.string.toast_retrying)} $retryNumber/$maxRetries", Toast.LENGTH_SHORT)
            toast?.show()
        }
    }

    /**
     * Shows the now-playing bar. Glide is tied to the bar's view, so the logo load follows that
     * view's lifecycle.
     */
    fun showStation(station: RadioStation) {
        nowPlayingView.visibility = View.VISIBLE
        nowPlayingTitle.text = station.localizedTitle
        Glide.with(nowPlayingView).load(station.logourl).into(nowPlayingImage)
    }

    /**
     * Hides the now-playing bar entirely, instead of leaving an empty space.
     */
    fun onPlaybackStopped() {
        nowPlayingView.visibility = View.GONE
    }

    /**
     * Shows the pause icon while playing and the play icon otherwise, so the button offers the
     * opposite action.
     */
    fun setPlayingState(isPlaying: Boolean) {
        if (isPlaying){
            playPauseButton.setImageResource(R.drawable.exo_controls_pause)
        }else{
            playPauseButton.setImageResource(R.drawable.exo_controls_play)
        }
    }

    /**
     * Posts to the UI thread, so it can be called from any thread.
     */
    fun showPlaybackState(status: PlaybackState) {
        runOnUiThread {
            showPlaybackStatusToast(status)
        }
    }
}
