/*
 * Inflates the favorites layout and resolves its empty-state texts, edit button and grid once by
 * id, so callers read fields instead of searching the tree. Unlike the parentless bindings,
 * inflate takes a parent.
 */
package databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;
import androidx.recyclerview.widget.RecyclerView;
import com.galdabex.hktwradio.R;

/**
 * View binding for layout/fragment_favorites.xml: the views it holds, looked up by id.
 */
public final class FragmentFavoritesBinding {
    private final View rootView;
    public final TextView emptyTitle;
    public final TextView emptyMessage;
    public final Button editButton;
    public final RecyclerView favoritesGridRecyclerView;

    private FragmentFavoritesBinding(View rootView) {
        this.rootView = rootView;
        emptyTitle = rootView.findViewById(R.id.empty_title);
        emptyMessage = rootView.findViewById(R.id.empty_message);
        editButton = rootView.findViewById(R.id.edit_button);
        favoritesGridRecyclerView = rootView.findViewById(R.id.favorites_grid_recycler_view);
    }

    public View getRoot() {
        return rootView;
    }

    public static FragmentFavoritesBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        // The parent is passed only for layout params. attachToParent is applied by hand below, so
        // the root is added once at most and only when asked.
        View root = inflater.inflate(R.layout.fragment_favorites, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return new FragmentFavoritesBinding(root);
    }
}
