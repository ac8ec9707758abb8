/*
 * Inflates one station row and resolves its logo, title, description and favorite checkbox once by
 * id, so a holder can rebind the row without searching the tree again.
 */
package databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.TextView;
import com.galdabex.hktwradio.R;

/**
 * View binding for layout/item_station.xml: the views it holds, looked up by id.
 */
public final class ItemStationBinding {
    private final View rootView;
    public final ImageView logoImage;
    public final TextView title;
    public final TextView description;
    public final CheckBox favoriteToggle;

    private ItemStationBinding(View rootView) {
        this.rootView = rootView;
        logoImage = rootView.findViewById(R.id.logo_image);
        title = rootView.findViewById(R.id.title);
        description = rootView.findViewById(R.id.description);
        favoriteToggle = rootView.findViewById(R.id.favorite_toggle);
    }

    public View getRoot() {
        return rootView;
    }

    public static ItemStationBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        // The parent is given so the root gets layout params from it, but the inflater never
        // attaches it. attachToParent decides below whether addView runs.
        View root = inflater.inflate(R.layout.item_station, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return new ItemStationBinding(root);
    }
}
