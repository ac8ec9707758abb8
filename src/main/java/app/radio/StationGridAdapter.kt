/*
 * Shows stations in a RecyclerView grid and narrows them by a text query. The full list stays in
 * allStations while the adapter renders filteredStations. The Filter builds a matching list off
 * the main thread, and publishResults moves it into filteredStations and redraws every row. Taps
 * go straight to the OnStationSelectedListener.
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
import databinding.ItemStationGridBinding

class StationGridAdapter(
    private var allStations: List<RadioStation>,
    private val listener: OnStationSelectedListener
) : RecyclerView.Adapter<StationGridViewHolder>(), Filterable {

    /**
     * Starts as a copy, so clearing and refilling it never touches allStations. setAllStations
     * changes only the source, and the grid shows the new list after the next filter run.
     */
    private var filteredStations: MutableList<RadioStation> = allStations.toMutableList()

    override fun onCreateViewHolder(
        parent: ViewGroup,
        viewType: Int
    ): StationGridViewHolder {
        // attachToRoot is false because RecyclerView adds the item view to the parent itself.
        val binding = ItemStationGridBinding.inflate(
            LayoutInflater.from(parent.context), parent, false
        )

        return StationGridViewHolder(binding)
    }

    override fun onBindViewHolder(
        holder: StationGridViewHolder,
        position: Int
    ) {
        // station
        val station = filteredStations[position]

        // bind - logourl
        Glide.with(holder.getBinding().root)
            .load(station.logourl)
            .into(holder.getBinding().stationLogo)

        // bind - title
        holder.getBinding().stationTitle.setText(station.localizedTitle)

        // bind - description
        holder.getBinding().stationDescription.setText(station.localizedDescription)

        // setup OnClickListener
        holder.getBinding().root.setOnClickListener {
            onItemClick(station, it)
        }
    }

    // This method is called when the station item is clicked.
    private fun onItemClick(station: RadioStation, view: View) {
        listener.onStationSelected(station)
    }

    override fun getItemCount(): Int {
        return filteredStations.count()
    }

    // Function: filtering
    private val filter: Filter = object : Filter() {
        override fun performFiltering(constraint: CharSequence?): FilterResults {
            val filteredList: MutableList<RadioStation?> =
                ArrayList()

            // A null, empty or whitespace-only query returns every station.
            if (constraint == null || constraint.isBlank() ||
                constraint.trim().count() == 0 ||
                constraint.count() == 0 || constraint.trim().isBlank()
            ) {
                filteredList.addAll(getAllStations())
            } else {
                // Matching is a case-insensitive substring test against searchTerms. A query of "
                // Jazz " becomes "jazz" and keeps every station whose searchTerms contain it.
                val filterPattern =
                    constraint.toString().lowercase().trim()
                val matchingStations: MutableList<RadioStation> =
                    ArrayList()
                for (item in getAllStations()) {
                    val search = item.searchTerms.lowercase()
                    if (search.contains(filterPattern)) {
                        matchingStations.add(item)
                    }
                }
                filteredList.addAll(matchingStations)
            }
            val results = FilterResults()
            results.values = filteredList
            return results
        }

        override fun publishResults(constraint: CharSequence?, results: FilterResults?) {
            // Clears the displayed list in place. For a blank query it is then replaced by a fresh
            // copy of allStations; otherwise the filtered results are appended to it.
            getFilteredStations().clear()

            if (constraint == null || constraint.count() == 0 ||
                constraint.trim().count() == 0
            ) {
                setFilteredStations(getAllStations().toMutableList())
            } else {
                if (results != null) {
                    // results.values holds the list built by performFiltering, so the cast matches
                    // what was put there.
                    getFilteredStations().addAll((results.values as MutableList<RadioStation>))
                }
            }
            // Redraws everything, since the new result can differ from the previous list at any
            // position.
            notifyDataSetChanged()
        }
    }

// Functions -> Filtering

    override fun getFilter(): Filter {
        return filter
    }

// Functions -> Getters

    fun getAllStations(): List<RadioStation> {
        return allStations
    }

    fun getFilteredStations(): MutableList<RadioStation> {
        return filteredStations
    }

// Functions -> Setters

    fun setAllStations(allStations: List<RadioStation>) {
        this.allStations = allStations
    }

    fun setFilteredStations(filteredStations: MutableList<RadioStation>) {
        this.filteredStations = filteredStations
    }
}
