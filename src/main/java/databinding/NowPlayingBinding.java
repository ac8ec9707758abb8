/*
 * Wraps a view already in the tree, the included now-playing panel, and resolves its image, title
 * and play/pause button by id. There is no inflate, so bind is the only factory.
 */
package databinding;

import android.view.View;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;
import com.galdabex.hktwradio.R;

/**
 * View binding for layout/now_playing.xml: the views it holds, looked up by id.
 */
public final class NowPlayingBinding {
    private final View rootView;
    public final ImageView nowPlayingImage;
    public final TextView nowPlayingTitle;
    public final ImageButton playPauseButton;

    private NowPlayingBinding(View rootView) {
        this.rootView = rootView;
        nowPlayingImage = rootView.findViewById(R.id.now_playing_image);
        nowPlayingTitle = rootView.findViewById(R.id.now_playing_title);
        playPauseButton = rootView.findViewById(R.id.play_pause_button);
    }

    public View getRoot() {
        return rootView;
    }

    /**
     * bind looks up the ids only under the given view, so it must get the panel's root and not its
     * parent.
     */
    public static NowPlayingBinding bind(View rootView) {
        return new NowPlayingBinding(rootView);
    }
}
