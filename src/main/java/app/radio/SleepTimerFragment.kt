/*
 * Lets the user pick a sleep duration on a circular seek bar, then start or cancel a timer owned
 * by the host activity. In onResume the fragment asks the host for its SleepTimerController
 * through attachTimer, registering itself as BeatListener. Each beat then sets running, the button
 * label and the countdown text. onPause clears the listener, so beats stop while the fragment is
 * hidden. The picked minutes are saved to the "HKRadio" shared preferences when a drag ends and
 * are read back as the default, 15 when none is saved. Each button press and time change is also
 * reported to the host through onTimerAction.
 */
package app.radio

import android.content.Context
import android.content.SharedPreferences
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.TextView
import androidx.fragment.app.Fragment
import com.galdabex.hktwradio.R
import me.tankery.lib.circularseekbar.CircularSeekBar
import databinding.FragmentSleepTimerBinding
import java.util.Locale

class SleepTimerFragment : Fragment(), BeatListener {

    private var param1: String? = null
    private var param2: String? = null

    /**
     * Assigned in onCreateView; reading it before then throws.
     */
    private lateinit var binding: FragmentSleepTimerBinding

    private var strokeWidth: Float = 0.0f

    private var cancelButton: Button? = null
    private var timeText: TextView? = null
    private var seekBar: CircularSeekBar? = null

    /**
     * The duration that the next start uses; it changes only while no timer is running.
     */
    private var selectedMinutes: Int = 0

    private var sleepTimer: SleepTimerController? = null

    /**
     * Chooses whether the button starts or cancels the timer.
     */
    private var running = false
    private var host: SleepTimerHost? = null
    /**
     * Formats minutes as hours and minutes; for example, 75 shows as "1:15" and 5 shows as "0:05".
     */
    private fun showMinutes( totalMinutes: Int ) {

        val hours = totalMinutes / 60

        val minutes = totalMinutes % 60

        timeText?.text = String.format( "%d:%02d", hours, minutes )
    }

    /**
     * While a timer runs, the bar is hidden and the button cancels. When stopped, the bar returns
     * and the picked minutes are shown again.
     */
    private fun setRunningState( isRunning: Boolean ) {

        if ( isRunning ) {

            seekBar?.visibility = View.INVISIBLE
            cancelButton?.setText(R.string.sleep_timer_button_cancel)
        }
        else {

            seekBar?.visibility = View.VISIBLE
            showMinutes(selectedMinutes)
            cancelButton?.setText(R.string.sleep_timer_button_sleep)
        }
    }

    /**
     * Example: 3725 seconds gives 1 h, 2 min, 5 s and shows "01:02:05"; 125 seconds has no hours
     * and shows "02:05".
     */
    private fun showTimeRemaining( totalSeconds: Int ) {

        val hours = ( totalSeconds / 3600 )
        val minutes = ( ( totalSeconds / 60) )  % 60
        val seconds = totalSeconds % 60

        timeText?.text = if ( hours == 0 ) String.format(Locale.getDefault(),"%02d:%02d", minutes, seconds )
        else
            String.format(Locale.getDefault(),"%02d:%02d:%02d", hours , minutes, seconds )
        // The bar's scale is minutes, so 125 seconds sets the progress to about 2.08.
        seekBar?.progress = totalSeconds.toFloat( ) / 60

    }


    private val buttonClickListener = View.OnClickListener {

        // running follows the last beat received, or the timer's state read in onResume.
        if (running) {

            // The timer is stopped first, then the host is told, so the host reacts to a timer
            // that has already stopped.
            sleepTimer?.stopTimer()
            host?.onTimerStopped()
            host?.onTimerAction("Cancel", null )
        }

        else {
            // running is not changed here; it flips when the first beat from the started timer
            // arrives.
            sleepTimer?.startTimer( selectedMinutes )

            host?.onTimerAction("Start", null )
        }
    }

    private val seekBarListener = object :
        CircularSeekBar.OnCircularSeekBarChangeListener {

        override fun onProgressChanged(circularSeekBar: CircularSeekBar, progress: Float, fromUser: Boolean) {

            // Rounds to whole minutes; 14.6 becomes 15. The countdown moves the bar too, but keeps
            // the picked minutes.
            if ( ! running ) selectedMinutes = Math.round( progress )

            if ( ! running )  showMinutes( selectedMinutes )
        }

        override fun onStopTrackingTouch(seekBar: CircularSeekBar) {

            // Fires once per drag, when the finger lifts, not on every progress change.
            val editor = preferences.edit()

            // apply writes asynchronously, and the value becomes the default read in the next
            // onResume.
            editor.putInt(getString(R.string.shared_prefs_timer_default), selectedMinutes).apply()

            host?.onTimerAction("Set Time", selectedMinutes )
        }

        override fun onStartTrackingTouch(seekBar: CircularSeekBar) {

        }
    }

    /**
     * Assigned in onAttach, which runs before any view or touch callback can read it.
     */
    private lateinit var preferences: SharedPreferences

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?,
    ): View? {

         // get binding to the ui
        binding = FragmentSleepTimerBinding.inflate(layoutInflater)

        val view = binding.root

        cancelButton = binding.cancelButton
        timeText = binding.timeText
        seekBar = binding.seekBar

        // setup listeners for ui elements

        cancelButton?.setOnClickListener( buttonClickListener )
        seekBar?.setOnSeekBarChangeListener( seekBarListener )

        strokeWidth = binding.seekBar.pointerStrokeWidth

        return view
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        arguments?.let {
            param1 = it.getString(ARG_PARAM1)
            param2 = it.getString(ARG_PARAM2)
        }
    }

    override fun onAttach(context: Context) {

        super.onAttach(context)

        // bind to the timer in the activity
        if ( context is SleepTimerHost )
            // Without a SleepTimerHost, host stays null, so sleepTimer is never set and the button
            // does nothing.
            host = context

        preferences = context.getSharedPreferences("HKRadio", Context.MODE_PRIVATE)
    }

    override fun onDetach() {

        super.onDetach()

        host = null
    }

    /**
     * Stops beats from updating views while the fragment is not in the foreground; onResume
     * registers it again.
     */
    override fun onPause() {
        super.onPause()

        // detach the fragment as a listener to timer update events
        sleepTimer?.clearListener()
    }

    override fun onResume() {
        super.onResume()

        // if attached to the activity get the timer from the activity
        sleepTimer = host?.attachTimer( this )

        // Falls back to 15 minutes when no default has been saved yet.
        val defaultTimer = preferences.getInt(getString(R.string.shared_prefs_timer_default), 15)

        // set sleep timer default minutes from preferences
        showMinutes( defaultTimer )
        seekBar?.progress = defaultTimer.toFloat()

        // get the state of the timer from the timer in the activity
        this.sleepTimer?.getState()?.let {

            // If there is no timer, or it gives no state, running keeps its previous value.
            running = it.timerRunning
            if ( it.timerRunning ) {

                setRunningState( true )
                showTimeRemaining( it.secondsRemaining )
            }
            else {
                setRunningState( false )
                // Overrides the text that setRunningState wrote from selectedMinutes with the
                // saved default.
                showMinutes(defaultTimer)
            }
        }
    }

    /**
     * Each beat carries the timer state; when the timer is not running, only the idle layout is
     * restored and no countdown is shown.
     */
    override fun onBeat(beat: TimerState ) {

        running = beat.timerRunning
        setRunningState( beat.timerRunning )
        if ( beat.timerRunning ) {
            showTimeRemaining( beat.secondsRemaining ) }
    }

    /**
     * The contract an activity must implement for this fragment to reach the timer and report user
     * actions.
     */
    interface SleepTimerHost {
        fun attachTimer( listener: BeatListener ): SleepTimerController?
        fun onTimerStopped()
        fun onTimerAction( button: String, time: Int? )
    }

    companion object {
        private const val ARG_PARAM1 = "param1"
        private const val ARG_PARAM2 = "param2"

        fun newInstance(param1: String, param2: String) =
                SleepTimerFragment().apply {
                    arguments = Bundle().apply {
                        putString(ARG_PARAM1, param1)
                        putString(ARG_PARAM2, param2)
                    }
                }
    }
}
