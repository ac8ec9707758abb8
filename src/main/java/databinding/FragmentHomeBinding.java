/*
 * Inflates the home layout and resolves its station grid once by id. HomeFragment reads
 * stationsGridRecyclerView and returns getRoot() as its view.
 */
package databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import androidx.recyclerview.widget.RecyclerView;
import com.galdabex.hktwradio.R;

/**
 * View binding for layout/fragment_home.xml: the views it holds, looked up by id.
 */
public final class FragmentHomeBinding {
    private final View rootView;
    public final RecyclerView stationsGridRecyclerView;

    private FragmentHomeBinding(View rootView) {
        this.rootView = rootView;
        stationsGridRecyclerView = rootView.findViewById(R.id.stations_grid_recycler_view);
    }

    public View getRoot() {
        return rootView;
    }

    public static FragmentHomeBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        View root = inflater.inflate(R.layout.fragment_home, parent, false);
        // HomeFragment passes false, so its root comes back without being added to container.
        if (attachToParent) {
            parent.addView(root);
        }
        return new FragmentHomeBinding(root);
    }
}
