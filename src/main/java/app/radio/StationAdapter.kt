/*
 * Shows radio stations as rows with a logo loaded by Glide, a title, a description and a favorite
 * toggle. The rows come from filteredStations, a filtered copy of allStations. A tap on the row or
 * on the toggle adds or removes the station in FavoriteStations. The filter keeps stations whose
 * lowercase searchTerms contain the lowercase, trimmed query; a blank query restores every
 * station.
 */
package app.radio

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Filter
import android.widget.Filterable
import androidx.recyclerview.widget.RecyclerView
import com.bumptech.glide.Glide
import com.galdabex.radioapp.RadioStation
import databinding.ItemStationBinding
import java.util.Locale

class StationAdapter(val allStations: List<RadioStation>) : RecyclerView.Adapter<StationViewHolder> (), Filterable {

    /**
     * Set in onCreateViewHolder, which RecyclerView calls before any bind, so onBindViewHolder can
     * use it.
     */
    lateinit var favoritesManager: FavoriteStations

    /**
     * A separate mutable copy, so clearing and refilling it during filtering leaves allStations
     * untouched.
     */
    private var filteredStations : MutableList<RadioStation> = allStations.toMutableList()

    override fun onBindViewHolder(holder: StationViewHolder, position: Int) {

        val station = filteredStations[position]


        val isFavorite = favoritesManager.isFavorite( station )

        Glide.with(holder.binding.root)
            .load(station.logourl)
            .into(holder.binding.logoImage)
        holder.binding.title.text = station.localizedTitle
        holder.binding.description.text = station.localizedDescription

        holder.binding.favoriteToggle.isChecked = isFavorite

        // A row tap flips the toggle by code, which does not fire the toggle's own click listener,
        // so favorites must be updated here.
        holder.binding.root.setOnClickListener { view ->

            if ( holder.binding.favoriteToggle.isChecked ) {
                holder.binding.favoriteToggle.isChecked = false

                favoritesManager.removeFavorite( station )

            }
            else{
                holder.binding.favoriteToggle.isChecked = true

                favoritesManager.addFavorite( station )
            }
        }

        // When this listener runs, the toggle has already flipped, so the new checked state
        // decides between adding and removing.
        holder.binding.favoriteToggle.setOnClickListener { view: View? ->

            if ( holder.binding.favoriteToggle.isChecked )

                favoritesManager.addFavorite( station )

            else
                favoritesManager.removeFavorite( station )

        }


    }

    override fun onCreateViewHolder( parent: ViewGroup, viewType: Int): StationViewHolder {

        // Created again for every new holder, each with the parent's context.
        favoritesManager = FavoriteStations( parent.context )

        val binding = ItemStationBinding.inflate(
            LayoutInflater.from( parent.context ), parent, false )
        return StationViewHolder( binding )
    }

    override fun getItemCount(): Int {
        return filteredStations.size
    }

    override fun getFilter(): Filter {
        return filter
    }

    /**
     * Filter runs performFiltering on a background thread and publishResults on the main thread,
     * so only publishResults changes the list shown.
     */
    private val filter: Filter = object : Filter() {
        override fun performFiltering(constraint: CharSequence?): FilterResults {
            val filteredList: MutableList<RadioStation> = ArrayList()
            if ( constraint.isNullOrEmpty() ||
                (constraint.isNullOrBlank() ) ) {
                filteredList.addAll( allStations)
            } else {
                // Example: the query " Jazz " becomes "jazz" and matches a station whose
                // searchTerms contain "Smooth JAZZ".
                val filterPattern =
                    constraint.toString().lowercase( Locale.ROOT ).trim()
                filteredList.addAll( allStations.filter { station ->
                    station.searchTerms.lowercase( Locale.ROOT ).contains( filterPattern )
                } )
            }
            val results = FilterResults()
            results.values = filteredList
            return results
        }

        override fun publishResults(constraint: CharSequence?, results: FilterResults?) {
            // The list is cleared first, so the filtered results replace the old rows rather than
            // being added to them.
            filteredStations.clear()
            if ( constraint.isNullOrEmpty() || (constraint.isNullOrBlank() ) )
                // For a blank query, a fresh copy of all stations replaces the list, and any
                // filter results are ignored.
                filteredStations = allStations.toMutableList()
            else results?.let {
                filteredStations.addAll( it.values as MutableList<RadioStation> ) }

            // Redraws every row, since a filter can change any row and the row count.
            notifyDataSetChanged()
        }
    }
}
