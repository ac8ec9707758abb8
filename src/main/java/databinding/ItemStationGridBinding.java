/*
 * Inflates one grid cell and resolves its logo, title and description once by id.
 * StationGridAdapter makes one in each onCreateViewHolder call, with attachToParent false, and
 * fills the three views in onBindViewHolder.
 */
package databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;
import com.galdabex.hktwradio.R;

/**
 * View binding for layout/item_station_grid.xml: the views it holds, looked up by id.
 */
public final class ItemStationGridBinding {
    private final View rootView;
    public final ImageView stationLogo;
    public final TextView stationTitle;
    public final TextView stationDescription;

    private ItemStationGridBinding(View rootView) {
        this.rootView = rootView;
        stationLogo = rootView.findViewById(R.id.station_logo);
        stationTitle = rootView.findViewById(R.id.station_title);
        stationDescription = rootView.findViewById(R.id.station_description);
    }

    public View getRoot() {
        return rootView;
    }

    public static ItemStationGridBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        View root = inflater.inflate(R.layout.item_station_grid, parent, false);
        // A RecyclerView adds its rows itself, so the adapter passes false and this branch is
        // skipped.
        if (attachToParent) {
            parent.addView(root);
        }
        return new ItemStationGridBinding(root);
    }
}
