/*
 * Callback through which StationGridAdapter reports the station a user tapped.
 */
package app.radio

import com.galdabex.radioapp.RadioStation

interface OnStationSelectedListener {
    fun onStationSelected(station: RadioStation)
}
