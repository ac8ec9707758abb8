// Stand-in for Firebase Remote Config: serves defaults, and "fetches" from the JSON file or URL
// named by the system property remoteconfig.values.
package com.google.firebase.remoteconfig

import com.google.android.gms.tasks.Task
import com.google.android.gms.tasks.TaskCompletionSource
import com.google.android.gms.tasks.Tasks
import org.json.JSONObject
import java.io.File
import java.net.URL

class FirebaseRemoteConfig private constructor() {
    @Volatile var settings: FirebaseRemoteConfigSettings? = null
        private set
    @Volatile private var defaults: Map<String, String> = emptyMap()
    @Volatile private var activated: Map<String, String> = emptyMap()

    fun setConfigSettingsAsync(settings: FirebaseRemoteConfigSettings): Task<Void?> {
        this.settings = settings
        return Tasks.forResult(null)
    }

    fun setDefaultsAsync(defaults: Map<String, Any?>): Task<Void?> {
        this.defaults = defaults.filterValues { it != null }.mapValues { it.value.toString() }
        return Tasks.forResult(null)
    }

    // Reads the published values on a background thread and activates them.
    fun fetchAndActivate(): Task<Boolean> {
        val source = TaskCompletionSource<Boolean>()
        Thread {
            try {
                // Reads the values on every call and ignores minimumFetchIntervalInSeconds, unlike
                // Firebase, which throttles fetches to that interval.
                val location = System.getProperty("remoteconfig.values")
                    ?: throw IllegalStateException("remoteconfig.values is not set")
                val text = if ("://" in location) {
                    URL(location).openStream().bufferedReader().use { it.readText() }
                } else {
                    File(location).readText()
                }
                val json = JSONObject(text)
                activated = json.keys().asSequence().associateWith { json.get(it).toString() }
                // The stub always reports true, unlike Firebase, which gives false when the
                // fetched values were already active.
                source.setResult(true)
            } catch (e: Exception) {
                source.setException(e)
            }
        }.apply { isDaemon = true }.start()
        return source.task
    }

    /**
     * "t" reads as false here, unlike Firebase, which accepts it as true.
     */
    fun getBoolean(key: String): Boolean =
        value(key)?.trim()?.lowercase() in setOf("true", "1", "yes", "y", "on")

    fun getDouble(key: String): Double = value(key)?.trim()?.toDoubleOrNull() ?: 0.0

    fun getString(key: String): String = value(key) ?: ""

    // Activated values override defaults key by key.
    private fun value(key: String): String? = activated[key] ?: defaults[key]

    companion object {
        private val instance = FirebaseRemoteConfig()

        @JvmStatic
        fun getInstance(): FirebaseRemoteConfig = instance
    }
}
