/*
 * Parses the station list from a JSON string in remote config with Gson on every getStations call;
 * the TypeToken subclass keeps the List element type for Gson.
 */
package app.radio

import com.google.gson.Gson
import com.google.gson.reflect.TypeToken
import com.galdabex.radioapp.RadioStation

class StationRepository {
    private val gson = Gson()
    private val remoteConfig = RemoteConfig.getInstance()

    class StationListTypeToken : TypeToken<List<RadioStation>>()

    fun getStations(): List<RadioStation> {
        return gson.fromJson(remoteConfig.getString(ConfigKey.Stations),
            StationListTypeToken().type
        )
    }
}
