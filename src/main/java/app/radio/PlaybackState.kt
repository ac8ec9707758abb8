/*
 * Lists the connection and playback states of a radio stream.
 */
package app.radio

enum class PlaybackState {

    PLAYING,
    BUFFERING,
    FAILED,
    CONNECTING
}
