/*
 * Looks up the toolbar, ad view, bottom navigation and included now-playing panel once, when the
 * binding is built, and keeps them as fields for callers. The constructor is private, so inflate
 * is the only way in.
 */
package databinding;

import android.view.LayoutInflater;
import android.view.View;
import androidx.appcompat.widget.Toolbar;
import com.galdabex.hktwradio.R;
import com.google.android.gms.ads.AdView;
import com.google.android.material.bottomnavigation.BottomNavigationView;

/**
 * View binding for layout/activity_main.xml: the views it holds, looked up by id.
 */
public final class ActivityMainBinding {
    private final View rootView;
    public final Toolbar toolbar;
    public final AdView adView;
    public final BottomNavigationView bottomNavigation;
    public final NowPlayingBinding includedNowPlaying;

    private ActivityMainBinding(View rootView) {
        this.rootView = rootView;
        toolbar = rootView.findViewById(R.id.toolbar);
        adView = rootView.findViewById(R.id.ad_view);
        bottomNavigation = rootView.findViewById(R.id.bottom_navigation);
        // The included layout's root is found by its include id and handed to
        // NowPlayingBinding.bind, which looks up the panel's own views under it.
        includedNowPlaying = NowPlayingBinding.bind(rootView.findViewById(R.id.included_now_playing));
    }

    public View getRoot() {
        return rootView;
    }

    public static ActivityMainBinding inflate(LayoutInflater inflater) {
        return new ActivityMainBinding(inflater.inflate(R.layout.activity_main, null, false));
    }
}
