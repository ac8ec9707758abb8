package app.radio

import android.content.Context
import android.content.Intent
import android.os.Bundle
import com.google.firebase.analytics.FirebaseAnalytics
import com.google.firebase.remoteconfig.FirebaseRemoteConfig
import com.google.firebase.remoteconfig.FirebaseRemoteConfigSettings
import com.google.android.gms.tasks.Task

/**
 * Shared holder for the Remote Config values. Context starts null, so setup must run before the
 * fetch result can be broadcast or logged.
 */
class RemoteConfig {
    private val config: FirebaseRemoteConfig = FirebaseRemoteConfig.getInstance()  // Firebase Remote Config instance
    private var context: Context? = null  // Used for broadcasts and analytics logging

    // Returns the underlying boolean for the given key
    fun getBoolean(key: ConfigKey): Boolean = config.getBoolean(key.id)

    // Returns the underlying double for the given key
    fun getDouble(key: ConfigKey): Double = config.getDouble(key.id)

    // Returns the underlying int for the given key
    fun getInt(key: ConfigKey): Int = config.getDouble(key.id).toInt()

    // Returns the underlying string for the given key
    fun getString(key: ConfigKey): String = config.getString(key.id)

    // Sets the configuration up with default values and makes the first request to Firebase
    fun setup(context: Context) {
        // The context is stored before configure because the fetch started there uses it when the
        // result arrives.
        this.context = context
        this.configure(context)
    }

    // Fetch values from Firebase
    fun fetchConfig() {
        config.fetchAndActivate().addOnCompleteListener { task ->
            RemoteConfig.onFetchComplete(this, task)
        }
    }

    // Configure the object
    private fun configure(context: Context) {
        val remoteConfigSettings: FirebaseRemoteConfigSettings =
            FirebaseRemoteConfigSettings.Builder().apply { setMinimumFetchIntervalInSeconds(7200) }.build()

        // Add the settings and the default values to the configuration
        config.setConfigSettingsAsync(remoteConfigSettings)
        // Defaults are keyed by ConfigKey.id, so the getters have a value before any fetch has
        // succeeded.
        config.setDefaultsAsync(ConfigLoader().loadDefaults(context))

        // Ensure all values are updated
        fetchConfig()
    }

    companion object {
        // New key to notify the app about the new values
        private val newRcValuesKey = "new_rc_values"
        /**
         * Read-only access to the extra name, so receivers can check for the flag.
         */
        val key: String get() = newRcValuesKey

        // Singleton instance
        private var sharedInstance: RemoteConfig? = null

        // Getter for the instances
        fun getInstance(): RemoteConfig {
                // The instance is created on first access. Creating it does not call setup.
                if (sharedInstance == null) {
                    sharedInstance = RemoteConfig()
                }
                return sharedInstance!!
            }

        // Called after fetchConfig
        private fun onFetchComplete(remoteConfig: RemoteConfig, task: Task<*>) {
            // We notify the app about the new values
            if (task.isSuccessful) {
                // Receivers for the "messenger" action read the true flag under key to learn that
                // new values are available.
                val messageIntent = Intent("messenger").putExtra(newRcValuesKey, true)
                // With no context (setup not yet called), the broadcast and the log event are both
                // skipped.
                remoteConfig.context?.sendBroadcast(messageIntent)
                remoteConfig.context?.let { FirebaseAnalytics.getInstance(it).logEvent("remoteconfig_fetched", null) }
            } else {
                remoteConfig.context?.let {
                    // The string template writes "null" when a failed task carries no exception.
                    val bundle = Bundle().apply { putString("error", "${task.exception}") }
                    FirebaseAnalytics.getInstance(it).logEvent("remoteconfig_failed", bundle)
                }
            }
        }
    }
}
