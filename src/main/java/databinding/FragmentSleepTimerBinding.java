/*
 * Inflates the sleep-timer layout with no parent and resolves its circular seek bar, time text and
 * cancel button once by id, in the private constructor.
 */
package databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;
import com.galdabex.hktwradio.R;
import me.tankery.lib.circularseekbar.CircularSeekBar;

/**
 * View binding for layout/fragment_sleep_timer.xml: the views it holds, looked up by id.
 */
public final class FragmentSleepTimerBinding {
    private final View rootView;
    public final CircularSeekBar seekBar;
    public final TextView timeText;
    public final Button cancelButton;

    private FragmentSleepTimerBinding(View rootView) {
        this.rootView = rootView;
        seekBar = rootView.findViewById(R.id.seek_bar);
        timeText = rootView.findViewById(R.id.time_text);
        cancelButton = rootView.findViewById(R.id.cancel_button);
    }

    public View getRoot() {
        return rootView;
    }

    public static FragmentSleepTimerBinding inflate(LayoutInflater inflater) {
        // Without a parent the inflater ignores the root's layout_ attributes, and the view stays
        // detached until the caller adds it.
        return new FragmentSleepTimerBinding(inflater.inflate(R.layout.fragment_sleep_timer, null, false));
    }
}
