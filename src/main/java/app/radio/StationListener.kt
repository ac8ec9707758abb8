/*
 * Callback that receives a selected RadioStation.
 */
package app.radio

import com.galdabex.radioapp.RadioStation

interface StationListener {
    fun onStationSelected(station: RadioStation)
}
