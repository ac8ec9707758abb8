/*
 * Runs the same query script against the filters of StationAdapter and StationGridAdapter over the
 * station list that StationRepository returns. count starts a filter, waits for its completion
 * callback, then reads the adapter's itemCount. The queries check trimming, case-insensitive
 * matching, that each query starts again from all stations, and that a blank query shows all five.
 */
package app.radio

import android.widget.Filter
import androidx.recyclerview.widget.RecyclerView
import com.galdabex.radioapp.AppHost
import com.galdabex.radioapp.RadioStation
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class StationFilterTest {
    /**
     * AppHost is built without launching the activity only so that remote config holds its
     * defaults before the repository reads the stations; the host itself is not kept.
     */
    private val stations = AppHost(launch = false).let { StationRepository().getStations() }

    /** Filters on Filter's worker thread and waits for the results published on the main looper. */
    private fun count(adapter: RecyclerView.Adapter<*>, filter: Filter, query: String): Int {
        var done = false
        filter.filter(query) { done = true }
        waitFor("filter '$query'") { done }
        return adapter.itemCount
    }

    private fun check(adapter: RecyclerView.Adapter<*>, filter: Filter) {
        assertEquals(1, count(adapter, filter, "  Mandarin POP  "))
        // each query searches all stations, not the last result
        assertEquals(2, count(adapter, filter, "taiwan"))
        assertEquals(0, count(adapter, filter, "opera"))
        // Whitespace trims to an empty query, which matches all five stations.
        assertEquals(5, count(adapter, filter, "   "))
    }

    @Test
    fun stationAdapterFiltersCaseInsensitivelyOnTrimmedText() {
        val adapter = StationAdapter(stations)
        check(adapter, adapter.getFilter())
    }

    @Test
    fun stationGridAdapterFiltersCaseInsensitivelyOnTrimmedText() {
        val adapter = StationGridAdapter(stations, object : OnStationSelectedListener {
            override fun onStationSelected(station: RadioStation) {}
        })
        check(adapter, adapter.getFilter())
        count(adapter, adapter.getFilter(), "TAIWAN")
        // The grid adapter keeps its filtered list apart from the full list: "TAIWAN" leaves two
        // stations in list order, while the full list still has five.
        assertEquals(listOf("taipeipop", "formosanews"), adapter.getFilteredStations().map { it.shortcode })
        assertEquals(5, adapter.getAllStations().size)
    }
}
