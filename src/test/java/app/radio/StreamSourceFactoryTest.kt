/*
 * Checks which ExoPlayer media source StreamSourceFactory builds for a station's stream URL, and
 * that the source's media item keeps the URL unchanged. Each case builds a RadioStation with only
 * streamurl set and uses a default HTTP data source factory.
 */
package app.radio

import com.galdabex.radioapp.RadioStation
import com.google.android.exoplayer2.source.ProgressiveMediaSource
import com.google.android.exoplayer2.source.hls.HlsMediaSource
import com.google.android.exoplayer2.upstream.DefaultHttpDataSource
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class StreamSourceFactoryTest {
    @Test fun choosesTheSourceByTheStreamUrl() {
        val cases = mapOf(
            "http://127.0.0.1/;stream.m3u8" to ProgressiveMediaSource::class.java, // a Shoutcast stream, not HLS
            "http://127.0.0.1/live/index.m3u8" to HlsMediaSource::class.java,
            "http://127.0.0.1/radio.mp3" to ProgressiveMediaSource::class.java,
        )
        for ((url, kind) in cases) {
            val source = StreamSourceFactory().createMediaSource(RadioStation(streamurl = url), DefaultHttpDataSource.Factory())
            // The URL is the assertion message, so a failure names the case that failed.
            assertEquals(url, kind, source.javaClass)
            assertEquals(url, source.mediaItem.localConfiguration!!.uri.toString())
        }
    }
}
