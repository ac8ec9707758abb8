/*
 * Builds the settings screen from R.xml.preferences and wires five entries. Contact and dark mode
 * go to the host through SettingsListener, while share, terms and privacy start activities with
 * text or URLs from RemoteConfig. The listener is held from onAttach to onDetach and stays null
 * when the host does not implement SettingsListener, so those two entries then reach nothing. Each
 * click handler logs a Firebase Analytics event when MainActivity.appContext() returns a context.
 */
package app.radio

import android.content.Context
import android.content.Intent
import android.os.Bundle
import androidx.preference.Preference
import androidx.preference.PreferenceFragmentCompat
import com.google.firebase.analytics.FirebaseAnalytics
import com.galdabex.hktwradio.R
import com.galdabex.radioapp.MainActivity
import com.galdabex.radioapp.TermsWebViewActivity

class SettingsFragment : PreferenceFragmentCompat() {
    private var settingsListener: SettingsListener? = null

    override fun onAttach(context: Context) {
        super.onAttach(context)
        if (context is SettingsListener) {
            settingsListener = context
        }
    }

    override fun onDetach() {
        super.onDetach()
        settingsListener = null
    }

    override fun onCreatePreferences(savedInstanceState: Bundle?, rootKey: String?) {
        setPreferencesFromResource(R.xml.preferences, rootKey)

        // Returning true from each click handler marks the click as handled.
        findPreference<Preference>(getString(R.string.preferences_contact))?.setOnPreferenceClickListener {
            settingsListener?.openContact()
            MainActivity.appContext()?.let {
                FirebaseAnalytics.getInstance(it).logEvent("opened_contact", null)
            }
            true
        }

        // A non-Boolean value calls nothing, yet returning true still lets the preference save it.
        findPreference<Preference>(getString(R.string.preferences_enable_dark_mode))?.setOnPreferenceChangeListener { _, newValue ->
            val darkMode = newValue as? Boolean
            if (darkMode != null) {
                settingsListener?.setDarkMode(darkMode)
            }
            true
        }

        findPreference<Preference>(getString(R.string.preferences_sharing))?.setOnPreferenceClickListener {
            val intent = Intent(Intent.ACTION_SEND)
            intent.type = "text/plain"
            // The text is the prompt, then an Android label and an iOS label, each followed by its
            // URL on the next line.
            intent.putExtra(
                Intent.EXTRA_TEXT,
                getString(R.string.share_prompt_intent_message) + "\n" +
                        "Android:" + "\n" + RemoteConfig.getInstance().getString(ConfigKey.AndroidShareURL) + "\n" +
                        "iOS:" + "\n" + RemoteConfig.getInstance().getString(ConfigKey.IOSShareURL)
            )
            // context is null after detach; then nothing starts, but the event is still logged.
            context?.startActivity(intent)
            MainActivity.appContext()?.let {
                FirebaseAnalytics.getInstance(it).logEvent("opened_share", null)
            }
            true
        }

        findPreference<Preference>(getString(R.string.preferences_terms))?.setOnPreferenceClickListener {
            val i = Intent(context, TermsWebViewActivity::class.java)
            i.putExtra("url", RemoteConfig.getInstance().getString(ConfigKey.TermsURL))
            // The title goes in as a string resource id, an Int extra, not as text.
            i.putExtra("title", R.string.preferences_terms_title)
            context?.startActivity(i)
            MainActivity.appContext()?.let {
                FirebaseAnalytics.getInstance(it).logEvent("opened_terms", null)
            }
            true
        }

        // Same as terms, with the privacy URL and title.
        findPreference<Preference>(getString(R.string.preferences_privacy))?.setOnPreferenceClickListener {
            val i = Intent(context, TermsWebViewActivity::class.java)
            i.putExtra("url", RemoteConfig.getInstance().getString(ConfigKey.PrivacyURL))
            i.putExtra("title", R.string.preferences_privacy_title)
            context?.startActivity(i)
            MainActivity.appContext()?.let {
                FirebaseAnalytics.getInstance(it).logEvent("opened_privacy", null)
            }
            true
        }
    }
}
