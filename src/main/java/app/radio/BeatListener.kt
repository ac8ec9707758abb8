/*
 * Callback through which a sleep timer pushes each TimerState beat to a listener.
 */
package app.radio

interface BeatListener {

    fun onBeat(beat: TimerState)
}
