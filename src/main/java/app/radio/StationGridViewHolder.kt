/*
 * Wraps a station grid item binding so StationGridAdapter can reach the item's child views.
 */
package app.radio

import androidx.recyclerview.widget.RecyclerView
import databinding.ItemStationGridBinding

class StationGridViewHolder(
    private val binding: ItemStationGridBinding
) : RecyclerView.ViewHolder(
    binding.root
) {
    fun getBinding(): ItemStationGridBinding {
        return binding
    }
}
