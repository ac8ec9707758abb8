/*
 * Builds an ExoPlayer MediaSource for a station's stream URL and chooses HLS or progressive
 * playback by substrings of the URL. Each call builds both sources from the same data source
 * factory and keeps them in fields, replacing those from the previous call, but returns only the
 * chosen one.
 */
package app.radio

import android.net.Uri
import com.google.android.exoplayer2.MediaItem
import com.google.android.exoplayer2.source.MediaSource
import com.google.android.exoplayer2.source.ProgressiveMediaSource
import com.google.android.exoplayer2.source.hls.HlsMediaSource
import com.google.android.exoplayer2.upstream.DataSource
import com.galdabex.radioapp.RadioStation

class StreamSourceFactory {

    private var progressiveSource: ProgressiveMediaSource? = null
    private var hlsSource: HlsMediaSource? = null

    fun createMediaSource(station: RadioStation, dataSourceFactory: DataSource.Factory): MediaSource {
        progressiveSource = ProgressiveMediaSource
            .Factory(dataSourceFactory)
            .createMediaSource(MediaItem.fromUri(Uri.parse(station.streamurl)))

        hlsSource = HlsMediaSource
            .Factory(dataSourceFactory)
            .setAllowChunklessPreparation(true).createMediaSource(MediaItem.fromUri(Uri.parse(station.streamurl)))

        // ";stream.m3u8" is checked first so such URLs stay progressive; ".../live.m3u8" goes to
        // HLS and ".../stream.mp3" goes to progressive, and a null URL fails both null-safe
        // checks.
        return if (station.streamurl?.contains(";stream.m3u8") == true)
            progressiveSource as MediaSource
        else if (station.streamurl?.contains("m3u8") == true)
            hlsSource as MediaSource
        else
            progressiveSource as MediaSource
    }
}
