/*
 * Checks FavoriteStations against the asset stations, keyed by shortcode. Adding puts the newest
 * first, skips a duplicate and stores the codes as a JSON array under "favoriteStations". Removing
 * deletes a favorite. Next and previous walk the stored order, ending with null at either end.
 * Each test builds its own AppHost without launching, so it starts from fresh stored state.
 */
package app.radio

import com.galdabex.radioapp.AppHost
import com.galdabex.radioapp.RadioStation
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class FavoriteStationsTest {
    // AppHost resets the static cache and serves the asset stations
    private val host = AppHost(launch = false)
    /**
     * The !! fails setup at once for a station without a shortcode, and getValue later fails
     * loudly for any code that is missing.
     */
    private val stations = StationRepository().getStations().associateBy { it.shortcode!! }
    private val favorites = FavoriteStations(app)

    private fun codes(list: List<RadioStation>) = list.map { it.shortcode }

    @Test
    fun newestComesFirstDuplicatesAreSkippedAndRemoveDeletes() {
        listOf("harbour", "peakjazz", "harbour").forEach { favorites.addFavorite(stations.getValue(it)) }
        // "harbour" goes in first, then "peakjazz", then "harbour" again. The repeat is skipped
        // and the newest goes first, which leaves peakjazz, harbour.
        assertEquals(listOf("peakjazz", "harbour"), codes(favorites.getFavoriteStations()))
        assertTrue(favorites.isFavorite(stations.getValue("harbour")))
        assertFalse(favorites.isFavorite(stations.getValue("taipeipop")))
        assertEquals("[\"peakjazz\",\"harbour\"]", prefs().getString("favoriteStations", null))

        favorites.removeFavorite(stations.getValue("peakjazz"))
        // Removing a station that was never a favorite leaves the list unchanged.
        favorites.removeFavorite(stations.getValue("taipeipop"))
        assertEquals(listOf("harbour"), codes(favorites.getFavoriteStations()))
        assertFalse(favorites.isFavorite(stations.getValue("peakjazz")))
    }

    @Test
    fun nextAndPreviousStopAtTheEndsAndStartFromTheFirstForAnotherStation() {
        listOf("formosanews", "taipeipop", "kowlooncl").forEach { favorites.addFavorite(stations.getValue(it)) }
        // They were added as formosanews, taipeipop, kowlooncl, so newest-first puts kowlooncl
        // first and formosanews last.
        val (first, middle, last) = listOf("kowlooncl", "taipeipop", "formosanews").map { stations.getValue(it) }
        assertEquals(middle, favorites.getNextStation(first))
        assertEquals(last, favorites.getNextStation(middle))
        assertNull(favorites.getNextStation(last))
        assertEquals(middle, favorites.getPreviousStation(last))
        assertNull(favorites.getPreviousStation(first))
        // not a favorite: next is the first favorite, previous is nothing
        assertEquals(first, favorites.getNextStation(stations.getValue("harbour")))
        assertNull(favorites.getPreviousStation(stations.getValue("harbour")))
        // A null current station gets null, not the first favorite.
        assertNull(favorites.getNextStation(null))

        favorites.removeFavorite(middle)
        // With taipeipop removed, first and last become neighbours in both directions.
        assertEquals(last, favorites.getNextStation(first))
        assertEquals(first, favorites.getPreviousStation(last))
        // a stored code that is no longer a station is skipped
        favorites.addFavorite(RadioStation(shortcode = "gone"))
        assertEquals(last, favorites.getNextStation(first))
        assertEquals(first, favorites.getPreviousStation(last))
    }
}
