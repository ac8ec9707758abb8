package app.radio

import androidx.recyclerview.widget.RecyclerView
import databinding.ItemStationBinding

/**
 * Keeps the binding so onBindViewHolder can reach the row views without looking them up.
 */
class StationViewHolder2(
    private val binding: ItemStationBinding
) : RecyclerView.ViewHolder(
    binding.root
) {
    fun getBinding(): ItemStationBinding {
        return binding
    }
}
