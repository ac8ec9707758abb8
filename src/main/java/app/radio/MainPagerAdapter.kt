/*
 * Supplies the four main tabs by position to a FragmentPagerAdapter: home, favorites, sleep timer
 * and settings. getCount is fixed at 4, so the pager asks only for positions 0 to 3. Each call to
 * getItem builds a new fragment.
 */
package app.radio

import android.content.Context
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import androidx.fragment.app.FragmentPagerAdapter
import androidx.preference.PreferenceManager

class MainPagerAdapter(fm: FragmentManager, private val context:  Context ): FragmentPagerAdapter(fm) {

    private val preferences = PreferenceManager.getDefaultSharedPreferences( context )
    override fun getItem(position: Int): Fragment {
        when (position) {
            0 -> {
                return HomeFragment.newInstance("param1", "param2" )
            }
            1 -> return FavoritesFragment.newInstance("param1", "param2")

            2 -> return SleepTimerFragment.newInstance("param1", "param2")

            3 -> return SettingsFragment()
        }
        // Any position outside 0 to 3 falls through to a blank Fragment.
        return Fragment()
    }

    override fun getCount(): Int = 4
}
