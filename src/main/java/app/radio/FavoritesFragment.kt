/*
 * Shows the favorite stations in a grid, or an empty-state title, message and edit button when
 * there are none. The list is read from FavoriteStations when the view is built and read again on
 * every onResume, so changes made in EditFavorites appear on return. A tap on a cell comes back
 * through onStationSelected and is forwarded to the activity, if the activity implements
 * StationListener. The view binding lives only between onCreateView and onDestroyView.
 */
package app.radio

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.galdabex.hktwradio.R
import com.galdabex.radioapp.EditFavorites
import com.galdabex.radioapp.RadioStation
import databinding.FragmentFavoritesBinding

class FavoritesFragment : Fragment(), OnStationSelectedListener {

    private var param1: String? = null
    private var param2: String? = null
    private var recyclerView: RecyclerView? = null

    private  var binding: FragmentFavoritesBinding? = null
    /**
     * Throws if used while binding is null, so only call it between onCreateView and
     * onDestroyView, or behind a binding null check.
     */
    private val getBinding get() = binding!!

    /**
     * Set only when the attached context implements StationListener; otherwise station taps go
     * nowhere.
     */
    private var listener: StationListener? = null


    /**
     * Launches EditFavorites as a separate activity; the grid reloads in onResume once the user
     * comes back.
     */
    private fun openEditFavorites( view: View ) {

        val intent = Intent( activity, EditFavorites::class.java )
        startActivity( intent )
    }

    // show the empty screen if backing list is empty or list otherwise
    private fun refreshEmptyState() {

        // Both checks let this run from setUserVisibleHint before a view exists or after it is
        // destroyed without touching getBinding.
        context?.let { context ->

            binding?.let {

                // Builds a fresh FavoriteStations to count the current favorites instead of
                // reading the adapter's list.
                if (FavoriteStations(context).getFavoriteStations().size > 0) {
                    getBinding.emptyTitle.visibility = View.GONE
                    getBinding.emptyMessage.visibility = View.GONE
                    getBinding.editButton.visibility = View.GONE
                } else {
                    getBinding.emptyTitle.visibility = View.VISIBLE
                    getBinding.emptyMessage.visibility = View.VISIBLE
                    getBinding.editButton.visibility = View.VISIBLE
                }
            }
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?,
    ): View? {

        // get binding to the ui for this fragment
        binding = FragmentFavoritesBinding.inflate(inflater, container, false  )

        // Worked example for the column count: a 1080 px wide screen at density 3 is 360 dp, and
        // 360 / 170 truncates to 2 columns.
        val view = getBinding.root

        // get the number of columns for the grid

        val columns = GridSpanCalculator().calculateColumns( requireContext(), 170)

        // create grid layout manager for station cell layout
        val layoutManager = GridLayoutManager(context, columns,
            RecyclerView.VERTICAL, false,
        )

        // init layout view with layout and adapter
        recyclerView = getBinding.favoritesGridRecyclerView
        // This list is a snapshot taken now; onResume swaps in a new adapter with a fresh one.
        val adapter = StationGridAdapter( FavoriteStations( requireContext() ).getFavoriteStations(),  this )

        recyclerView?.apply {

            setHasFixedSize(true)

            this.adapter = adapter
            this.layoutManager = layoutManager
            this.isNestedScrollingEnabled = true
        }

        // Adds the R.dimen.item_offset spacing around each cell.
        val itemDecoration: RecyclerView.ItemDecoration = SpacingItemDecoration(requireContext(), R.dimen.item_offset)
        recyclerView?.addItemDecoration(itemDecoration)

        // setup listener for edit favorite button
        getBinding.editButton.setOnClickListener {
            openEditFavorites(it)
        }

        return view
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Dropping the binding keeps no reference to the destroyed view, and makes
        // refreshEmptyState skip its work until the next onCreateView.
        binding = null
        Log.d("crashes", "ondestroyview")
    }

    override fun onAttach(context: Context) {
        super.onAttach(context)
        context.let{
            // Only a context that implements StationListener is kept.
            if (it is StationListener) listener = it
        }
    }

    override fun onDetach() {
        super.onDetach()
        listener = null
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // Copies the strings that newInstance put into the arguments Bundle.
        arguments?.let {
            param1 = it.getString(ARG_PARAM1)
            param2 = it.getString(ARG_PARAM2)
        }
    }

    override fun setUserVisibleHint(isVisibleToUser: Boolean) {
        // The pager calls this when the tab is shown or hidden; the empty state is refreshed only
        // on becoming visible.
        super.setUserVisibleHint( isVisibleToUser )
        Log.d("crashes", "setuservisiblehint")

        if (isVisibleToUser ) {
            refreshEmptyState( )
        }
    }

    override fun onResume() {
        super.onResume()

        refreshEmptyState( )

        Log.d("crashes", "isResumed")

        // refresh the list
        recyclerView?.let {
            // Replacing the whole adapter picks up favorites added or removed while this fragment
            // was paused.
            it.adapter = StationGridAdapter( FavoriteStations( requireContext() ).getFavoriteStations(), this )
            it.invalidate()
        }
    }

    override fun onStationSelected(station: RadioStation) {
        // Passes the selection up to the host activity; it is a no-op when no listener is
        // attached.
        listener?.onStationSelected(station)
    }

    companion object {
        private const val ARG_PARAM1 = "param1"
        private const val ARG_PARAM2 = "param2"

        /**
         * Stores both values in the arguments Bundle so they survive fragment re-creation and are
         * read back in onCreate.
         */
        fun newInstance(param1: String, param2: String) =
                FavoritesFragment().apply {
                    arguments = Bundle().apply {
                        putString(ARG_PARAM1, param1)
                        putString(ARG_PARAM2, param2)
                    }
                }
    }
}
