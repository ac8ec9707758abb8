package app.radio

import android.content.Context
import android.content.SharedPreferences
import com.galdabex.radioapp.AppHost
import org.junit.Assert.assertTrue
import org.robolectric.RuntimeEnvironment

internal val app: Context get() = RuntimeEnvironment.getApplication()

internal fun prefs(): SharedPreferences = app.getSharedPreferences("HKRadio", 0)

/** Publishes remote config values once the App's own start-up fetch is done, so it can't land after them. */
internal fun publish(json: String) {
    AppHost.idle(100)
    AppHost.publish(json)
}

/** Runs the main looper until [done] holds, failing after 5 s. */
internal fun waitFor(what: String, done: () -> Boolean) {
    AppHost.idle(5000, done)
    assertTrue("timed out waiting for $what", done())
}
