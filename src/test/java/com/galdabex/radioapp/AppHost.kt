package com.galdabex.radioapp

import android.content.ComponentName
import android.content.Intent
import android.os.Looper
import org.robolectric.Robolectric
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.android.controller.ActivityController
import java.time.Duration

/**
 * Starts the app as Android would: the real App (from the manifest), the real RadioService created
 * and its binder registered for MainActivity's bindService, then MainActivity launched.
 */
class AppHost {
    val app: App = RuntimeEnvironment.getApplication() as App
    val service: RadioService = Robolectric.buildService(RadioService::class.java).create().get()
    val controller: ActivityController<MainActivity>
    val activity: MainActivity get() = controller.get()

    init {
        val binder = service.onBind(Intent(app, RadioService::class.java))
        shadowOf(app).setComponentNameAndServiceForBindService(ComponentName(app, RadioService::class.java), binder)
        controller = Robolectric.buildActivity(MainActivity::class.java).setup()
        idle()
    }

    companion object {
        /** Runs the main looper in small slices, so work posted by other threads gets done. */
        fun idle(millis: Long = 200, until: () -> Boolean = { false }) {
            val end = System.currentTimeMillis() + millis
            do {
                shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(10))
                Thread.sleep(5)
            } while (!until() && System.currentTimeMillis() < end)
        }
    }
}
