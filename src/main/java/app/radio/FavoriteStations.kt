/*
 * Keeps the user's favorite stations as a JSON array of shortcodes in private shared preferences,
 * with an in-memory copy shared across instances. Every public method starts from loadFavorites.
 * Adding or removing edits that list, writes it back as JSON and logs an analytics event. Lookups
 * resolve shortcodes to stations through StationRepository and walk the resulting order.
 */
package app.radio

import android.content.Context
import android.content.SharedPreferences
import android.os.Bundle
import com.google.firebase.analytics.FirebaseAnalytics
import com.galdabex.radioapp.RadioStation
import com.google.gson.Gson
import com.google.gson.reflect.TypeToken

class FavoriteStations(private val context: Context) {

    private val prefs: SharedPreferences =
        context.getSharedPreferences("HKRadio", Context.MODE_PRIVATE)

    private val favoritesKey = "favoriteStations"


    // Cache
    companion object {
        /**
         * Held in the companion, so all instances share it. Once set, it takes precedence over the
         * stored JSON.
         */
        private var cachedFavorites: ArrayList<String>? = null
    }

    // It retrieves the list of favorite stations from preferences.
    private fun loadFavorites(): ArrayList<String> {
        // The stored JSON is parsed on every call, even when the cache is already set and the
        // parsed list goes unused.
        val json = prefs.getString(favoritesKey, null)
        val type = FavoritesTypeToken().type
        val tmpFavs: ArrayList<String>? = Gson().fromJson(json, type)

        if (cachedFavorites == null) {
            if (tmpFavs != null) {
                cachedFavorites = tmpFavs
                return tmpFavs
            }
        } else {
            if (cachedFavorites != null) {
                return cachedFavorites!!
            }
        }
        // With no cache and nothing stored, a fresh empty list is returned without being cached.
        // addFavorite and removeFavorite cache it afterwards.
        return ArrayList()
    }

    // Adds a station to favorites.
    fun addFavorite(station: RadioStation) {
        val favorites = loadFavorites()

        if (station.shortcode != null && !favorites.contains(station.shortcode)) {
            // Inserted at index 0, so the newest favorite comes first. A duplicate or null
            // shortcode leaves the list unchanged, but the list is still saved and the event still
            // logged.
            favorites.add(0, station.shortcode)
        }

        cachedFavorites = favorites

        val json = Gson().toJson(favorites)
        prefs.edit().putString(favoritesKey, json).apply()

        // Firebase event
        FirebaseAnalytics.getInstance(context).logEvent("added_favorite", Bundle().apply {
            putString("station", station.shortcode)
        })
    }

    // Removes a station from favorites.
    fun removeFavorite(station: RadioStation) {
        val favorites = loadFavorites()

        if (station.shortcode != null) {
            favorites.remove(station.shortcode)
        }

        cachedFavorites = favorites

        val json = Gson().toJson(favorites)
        prefs.edit().putString(favoritesKey, json).apply()

        // Firebase event
        FirebaseAnalytics.getInstance(context).logEvent("removed_favorite", Bundle().apply {
            putString("station", station.shortcode)
        })
    }


    // Checks if a station is in favorites.
    fun isFavorite(station: RadioStation): Boolean {
        val favorites = loadFavorites()

        return favorites.contains(station.shortcode)
    }

    // Resolves the stored shortcodes to stations, skipping unknown ones
    fun getFavoriteStations(): List<RadioStation> {
        val favoritesList = mutableListOf<RadioStation>()
        for (code in loadFavorites()) {
            // A new StationRepository is built for each stored shortcode. Codes with no matching
            // station are dropped, so the result can be shorter than the stored list.
            val station = StationRepository().getStations().find { it.shortcode == code }
            if (station != null) {
                favoritesList.add(station)
            }
        }
        return favoritesList
    }

    // Returns the favorite after the given station, or null
    fun getNextStation(station: RadioStation?): RadioStation? {
        val stations = getFavoriteStations()
        val favoritesList = stations.map { it.shortcode }

        // check on next item
        if (station != null) {
            val index = favoritesList.indexOf(station.shortcode)
            // Holds while index + 1 is in range. With three favorites, index 1 returns the third,
            // while index 2 returns null. A station that is not a favorite has index -1 and yields
            // the first favorite.
            if (index + 2 <= favoritesList.count()) {

                if (index + 1 < stations.count()) {
                    return stations.getOrNull(index + 1)
                }
            }
        }

        return null
    }

    // Returns the favorite before the given station, or null
    fun getPreviousStation(station: RadioStation?): RadioStation? {
        // station
        val stations = getFavoriteStations()
        val favoritesList = stations.map { it.shortcode }

        // check on previous item
        if (station != null) {
            val index = favoritesList.indexOf(station.shortcode)
            // index > 0 makes both the first favorite and a non-favorite (index -1) return null.
            // With index 2, the favorite at index 1 is returned.
            if (index > 0 && stations.count() > 0) {

                if (index - 2 <= stations.count()) {
                    return stations.getOrNull(index - 1)
                }
            }
        }

        return null
    }

    // Type token for the stored list of shortcodes
    class FavoritesTypeToken : TypeToken<ArrayList<String>>()

}
