/*
 * Host callbacks from the settings screen for dark mode and contact.
 */
package app.radio

interface SettingsListener {
    fun setDarkMode(darkMode: Boolean)

    fun openContact()
}
