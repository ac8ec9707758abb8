/*
 * Builds the station grid screen. onCreateView inflates the layout and creates a
 * StationGridAdapter over the repository's stations, with this fragment as its click listener.
 * When the host is a MainActivity, that adapter is also stored on it. A tap travels from the
 * adapter to onStationSelected and then to the activity's StationListener, which onAttach captures
 * and onDetach clears, so taps made while detached are dropped.
 */
package app.radio

import android.content.Context
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.galdabex.hktwradio.R
import com.galdabex.radioapp.MainActivity
import com.galdabex.radioapp.RadioStation
import databinding.FragmentHomeBinding

/**
 * Grid of every station. A tap is passed on to the activity's StationListener, and the adapter is
 * handed to MainActivity for the toolbar search and the stations refresh.
 */
class HomeFragment : Fragment(), OnStationSelectedListener {

    private var listener: StationListener? = null

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?,
    ): View? {
        val binding = FragmentHomeBinding.inflate(inflater, container, false)
        val adapter = StationGridAdapter(StationRepository().getStations(), this)
        (activity as? MainActivity)?.stationAdapter = adapter

        binding.stationsGridRecyclerView.apply {
            setHasFixedSize(true)
            this.adapter = adapter
            layoutManager = GridLayoutManager(context, GridSpanCalculator().calculateColumns(requireContext(), 170),
                RecyclerView.VERTICAL, false)
            addItemDecoration(SpacingItemDecoration(requireContext(), R.dimen.item_offset))
        }
        return binding.root
    }

    override fun onAttach(context: Context) {
        super.onAttach(context)
        // A host that is not a StationListener leaves listener null, so the safe call in
        // onStationSelected ignores every tap.
        if (context is StationListener) listener = context
    }

    override fun onDetach() {
        super.onDetach()
        listener = null
    }

    override fun onStationSelected(station: RadioStation) {
        listener?.onStationSelected(station)
    }

    companion object {
        /**
         * Both strings go into the arguments Bundle under the keys "param1" and "param2".
         */
        fun newInstance(param1: String, param2: String) =
            HomeFragment().apply {
                arguments = Bundle().apply {
                    putString("param1", param1)
                    putString("param2", param2)
                }
            }
    }
}
