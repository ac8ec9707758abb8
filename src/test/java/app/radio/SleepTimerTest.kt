/*
 * Drives SleepTimerController on Robolectric's main looper, whose clock is moved on by pass. Every
 * beat the listener receives and every call of the pause action are recorded. The tests check the
 * countdown sequence, the single pause at the end, that stopTimer cancels pending beats, and how
 * SleepTimerFragment formats picked minutes and remaining seconds.
 */
package app.radio

import android.os.Looper
import android.widget.TextView
import androidx.fragment.app.FragmentActivity
import com.galdabex.hktwradio.R
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import java.time.Duration

@RunWith(RobolectricTestRunner::class)
class SleepTimerTest {
    private val beats = mutableListOf<TimerState>()
    private var pauses = 0
    private val timer = SleepTimerController().apply {
        setListener(object : BeatListener {
            // Each beat is copied on arrival, so the list keeps the values it had when delivered
            // even if the passed object changes later.
            override fun onBeat(beat: TimerState) { beats += beat.copy() }
        })
        setPauseAction { pauses++ }
    }

    private fun pass(seconds: Long) = shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(seconds))

    @Test
    fun theTimerBeatsEverySecondThenPausesAndReportsZero() {
        timer.startTimer(1)
        pass(3)
        assertTrue(beats.size >= 3)
        // A one-minute timer starts at 60 s and loses one second per beat. With 3 beats the
        // expected list is 60 downTo 58, which is 60, 59 and 58.
        assertEquals((60 downTo 61 - beats.size).toList(), beats.map { it.secondsRemaining })
        assertTrue(beats.all { it.timerRunning })
        assertEquals(0, pauses)
        // Sixty more seconds runs past zero: the pause action fires exactly once, and the last
        // beat and the controller's state are both 0 seconds, not running.
        pass(60)
        assertEquals(1, pauses)
        assertEquals(TimerState(0, false), beats.last())
        assertEquals(TimerState(0, false), timer.getState())
    }

    @Test
    fun stopTimerEndsTheBeatsWithoutPausing() {
        timer.startTimer(1)
        pass(2)
        timer.stopTimer()
        assertEquals(false, beats.last().timerRunning)
        val count = beats.size
        // Two minutes of looper time after stopTimer adds no beats and no pause, so nothing is
        // left queued.
        pass(120)
        assertEquals(count, beats.size)
        assertEquals(0, pauses)
        // a second start replaces the running timer, so one stop ends it
        timer.startTimer(1)
        timer.startTimer(1)
        pass(2)
        timer.stopTimer()
        val after = beats.size
        pass(120)
        assertEquals(after, beats.size)
        assertEquals(0, pauses)
    }

    @Test
    fun theFragmentShowsMinutesAsHMmAndTheCountdownAsHhMmSs() {
        // 75 stored minutes is what the fragment first shows, as hours:minutes, which gives
        // "1:15".
        prefs().edit().putInt("timer_default", 75).commit()
        val fragment = SleepTimerFragment()
        Robolectric.buildActivity(FragmentActivity::class.java).setup().get()
            .supportFragmentManager.beginTransaction().add(android.R.id.content, fragment).commitNow()
        val text = fragment.requireView().findViewById<TextView>(R.id.time_text)
        assertEquals("1:15", text.text.toString())
        // 3725 s is 1 h 2 min 5 s, which gives "01:02:05". For 125 s the hours part is dropped and
        // it shows "02:05".
        fragment.onBeat(TimerState(3725, true))
        assertEquals("01:02:05", text.text.toString())
        fragment.onBeat(TimerState(125, true))
        assertEquals("02:05", text.text.toString())
        // the countdown moved the bar, but a stop shows the picked minutes again
        fragment.onBeat(TimerState(0, false))
        assertEquals("1:15", text.text.toString())
    }
}
