package com.galdabex.radioapp

import android.content.ComponentName
import android.content.Intent
import android.os.Looper
import app.radio.ConfigKey
import app.radio.FavoriteStations
import app.radio.RemoteConfig
import com.sun.net.httpserver.HttpServer
import org.robolectric.Robolectric
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.android.controller.ActivityController
import java.io.ByteArrayOutputStream
import java.io.File
import java.net.InetSocketAddress
import java.nio.ByteBuffer
import java.nio.ByteOrder
import java.time.Duration

/**
 * Starts the app as Android would: the real App (from the manifest), the real RadioService created
 * and its binder registered for MainActivity's bindService, then MainActivity launched. Remote
 * config's published values are activated first ("{}" serves the defaults).
 */
class AppHost(values: String = "{}", launch: Boolean = true) {
    val app: App = RuntimeEnvironment.getApplication() as App
    val service: RadioService = Robolectric.buildService(RadioService::class.java).create().get()
    lateinit var controller: ActivityController<MainActivity>
    val activity: MainActivity get() = controller.get()

    init {
        // Statics outlive one test in Robolectric's sandbox: start each test from stored state.
        FavoriteStations::class.java.getDeclaredField("cachedFavorites").apply { isAccessible = true }.set(null, null)
        publish(values)
        val binder = service.onBind(Intent(app, RadioService::class.java))
        shadowOf(app).setComponentNameAndServiceForBindService(ComponentName(app, RadioService::class.java), binder)
        if (launch) {
            controller = Robolectric.buildActivity(MainActivity::class.java).setup()
            idle()
        }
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

        /** Publishes remote config values (a JSON object) and runs the app's own fetch. */
        fun publish(values: String) {
            val file = File.createTempFile("remoteconfig", ".json").apply { deleteOnExit(); writeText(values) }
            System.setProperty("remoteconfig.values", file.path)
            val before = RemoteConfig.getInstance().getString(ConfigKey.Stations)
            val stations = org.json.JSONObject(values).optString("stations", null)
            RemoteConfig.getInstance().fetchConfig()
            idle(3000) { RemoteConfig.getInstance().getString(ConfigKey.Stations) == (stations ?: before) }
            idle(50)
        }
    }
}

/** An HTTP server on 127.0.0.1 (port 0): /station.wav is a short WAV made here, other paths are 404. */
class LocalServer : AutoCloseable {
    private val server = HttpServer.create(InetSocketAddress("127.0.0.1", 0), 0)
    val url: String get() = "http://127.0.0.1:${server.address.port}"

    init {
        server.createContext("/") { exchange ->
            val body = if (exchange.requestURI.path == "/station.wav") wav() else null
            exchange.sendResponseHeaders(if (body == null) 404 else 200, body?.size?.toLong() ?: -1)
            body?.let { exchange.responseBody.write(it) }
            exchange.close()
        }
        server.start()
    }

    /** A station list with one playable station and one that gets a 404, as remote config values. */
    fun stations(): String =
        """{"stations": "[{\"titleen\":\"Local One\",\"shortcode\":\"one\",\"streamurl\":\"$url/station.wav\"},""" +
            """{\"titleen\":\"Local Two\",\"shortcode\":\"two\",\"streamurl\":\"$url/station.wav\"},""" +
            """{\"titleen\":\"Broken\",\"shortcode\":\"broken\",\"streamurl\":\"$url/missing.wav\"}]"}"""

    override fun close() = server.stop(0)

    private fun wav(): ByteArray {
        val samples = 8000
        val data = ByteBuffer.allocate(samples * 2).order(ByteOrder.LITTLE_ENDIAN)
        for (i in 0 until samples) data.putShort((Math.sin(i * 0.3) * 8000).toInt().toShort())
        val header = ByteBuffer.allocate(44).order(ByteOrder.LITTLE_ENDIAN)
            .put("RIFF".toByteArray()).putInt(36 + samples * 2).put("WAVEfmt ".toByteArray())
            .putInt(16).putShort(1).putShort(1).putInt(8000).putInt(16000).putShort(2).putShort(16)
            .put("data".toByteArray()).putInt(samples * 2)
        return ByteArrayOutputStream().apply { write(header.array()); write(data.array()) }.toByteArray()
    }
}
