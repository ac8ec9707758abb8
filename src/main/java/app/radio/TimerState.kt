/*
 * Holds a countdown's remaining seconds and whether it is running.
 */
package app.radio

data class TimerState(
    var secondsRemaining: Int,
    var timerRunning: Boolean
) {
}
