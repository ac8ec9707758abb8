/*
 * Inflates the edit-favorites layout with no parent and finds its toolbar and list by id once, in
 * the private constructor. inflate is the only factory, and getRoot returns the view it inflated.
 */
package databinding;

import android.view.LayoutInflater;
import android.view.View;
import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.RecyclerView;
import com.galdabex.hktwradio.R;

/**
 * View binding for layout/edit_favorites.xml: the views it holds, looked up by id.
 */
public final class EditFavoritesBinding {
    private final View rootView;
    public final Toolbar toolbar;
    public final RecyclerView editFavoritesRecyclerView;

    private EditFavoritesBinding(View rootView) {
        this.rootView = rootView;
        toolbar = rootView.findViewById(R.id.toolbar);
        editFavoritesRecyclerView = rootView.findViewById(R.id.edit_favorites_recycler_view);
    }

    public View getRoot() {
        return rootView;
    }

    public static EditFavoritesBinding inflate(LayoutInflater inflater) {
        // With a null parent the root is attached to nothing, so placing it is left to the caller.
        return new EditFavoritesBinding(inflater.inflate(R.layout.edit_favorites, null, false));
    }
}
