/*
 * Runs a sleep countdown in whole seconds and pushes one shared TimerState to at most one
 * BeatListener on each tick, on stop and on finish. startTimer cancels any running timer first,
 * and at the end the pause action runs before the state is zeroed. getState returns that same
 * mutable object, not a copy.
 */
package app.radio

import android.os.CountDownTimer

class SleepTimerController {
    private val state = TimerState(0, false)
    private var timer: CountDownTimer? = null
    private var pauseAction: (() -> Unit)? = null
    private var listener: BeatListener? = null

    private fun dispatchState() {
        listener?.onBeat(state)
    }

    fun stopTimer() {
        timer?.cancel()
        state.timerRunning = false
        dispatchState()
    }

    fun startTimer(minutes: Int) {
        timer?.cancel()
        state.timerRunning = true
        // For example, 30 minutes gives 1800 seconds and a 1,800,000 ms countdown.
        val seconds = minutes * 60
        state.secondsRemaining = seconds
        timer = object : CountDownTimer((seconds * 1000).toLong(), 1000) {
            override fun onTick(millisUntilFinished: Long) {
                // Read from millisUntilFinished, rounded up, so skipped ticks don't make it drift.
                state.secondsRemaining = ((millisUntilFinished + 999) / 1000).toInt()
                dispatchState()
            }

            override fun onFinish() {
                pauseAction?.invoke()
                state.secondsRemaining = 0
                state.timerRunning = false
                dispatchState()
            }
        }.start()
    }

    fun setListener(listener: BeatListener) {
        this.listener = listener
    }

    fun clearListener() {
        listener = null
    }

    fun getState(): TimerState {
        return state
    }

    fun setPauseAction(pause: () -> Unit) {
        pauseAction = pause
    }
}
