package app.radio

import android.net.Uri
import com.google.android.exoplayer2.MediaItem
import com.google.android.exoplayer2.source.hls.HlsMediaSource
import com.galdabex.radioapp.RadioStation
import f4.h0_2
import f4.t_2
import y4.q_2

class StreamSourceFactory {

    private var progressiveSource: h0_2? = null
    private var hlsSource: HlsMediaSource? = null

    fun createMediaSource(station: RadioStation, dataSourceFactory: q_2): t_2 {
        progressiveSource = h0_2
            .b_2(dataSourceFactory)
            .b(MediaItem.fromUri(Uri.parse(station.streamurl)))

        hlsSource = HlsMediaSource
            .Factory(dataSourceFactory)
            .b(true).createMediaSource(MediaItem.fromUri(Uri.parse(station.streamurl)))

        // A URL containing ";stream.m3u8" also contains "m3u8", so this test must come first to
        // send it to the progressive source. Both sources are built on every call.
        return if (station.streamurl?.contains(";stream.m3u8") == true)
            progressiveSource as t_2
        else if (station.streamurl?.contains("m3u8") == true)
            hlsSource as t_2
        else
            progressiveSource as t_2
    }
}
