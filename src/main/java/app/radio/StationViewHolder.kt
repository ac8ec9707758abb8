/*
 * Keeps the inflated row binding so StationAdapter can fill in its views.
 */
package app.radio

import androidx.recyclerview.widget.RecyclerView
import databinding.ItemStationBinding

class StationViewHolder( val binding: ItemStationBinding ) : RecyclerView.ViewHolder( binding.root ) {

}
