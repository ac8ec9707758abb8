/*
 * Activity that lists every station from StationRepository in a vertical RecyclerView through a
 * StationAdapter, themed from a stored dark-mode preference. A toolbar search passes a submitted
 * query to the adapter's filter. Any selected options item closes the activity.
 */
package com.galdabex.radioapp

import android.os.Bundle
import android.view.Menu
import android.view.MenuItem
import androidx.appcompat.app.AppCompatActivity
import androidx.appcompat.widget.SearchView
import androidx.preference.PreferenceManager
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.galdabex.hktwradio.R
import databinding.EditFavoritesBinding
import app.radio.StationAdapter
import app.radio.StationRepository

class EditFavorites : AppCompatActivity() {

    private lateinit var adapter: StationAdapter
    private lateinit var binding: EditFavoritesBinding
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // The theme has to be set before the layout is inflated, because views read theme
        // attributes when they are created; a missing preference means light.
        if (PreferenceManager.getDefaultSharedPreferences(this)
                .getBoolean(getString(R.string.preferences_enable_dark_mode), false)
        )
            setTheme(R.style.DarkTheme)
        else
            setTheme(R.style.LightTheme)

        binding = EditFavoritesBinding.inflate(layoutInflater)
        setContentView(binding.root)
        setSupportActionBar(binding.toolbar)

        val recyclerView = binding.editFavoritesRecyclerView
        recyclerView.setHasFixedSize(true)
        recyclerView.layoutManager = LinearLayoutManager(this, RecyclerView.VERTICAL, false)
        adapter = StationAdapter(StationRepository().getStations())
        recyclerView.adapter = adapter

        supportActionBar?.setDisplayHomeAsUpEnabled(true)
    }

    override fun onCreateOptionsMenu(menu: Menu?): Boolean {
        menuInflater.inflate(R.menu.edit, menu)
        val search = menu?.findItem(R.id.edit_search)
        val searchView = search?.actionView as SearchView
        searchView.setOnQueryTextListener(object : SearchView.OnQueryTextListener {
            override fun onQueryTextSubmit(query: String?): Boolean {
                // Filtering runs only on submit; returning false leaves the SearchView's default
                // submit handling in place.
                adapter.filter.filter(query)
                return false
            }

            // Text changes are ignored, so the list is not refiltered while typing or when the
            // query is cleared.
            override fun onQueryTextChange(newText: String?): Boolean {
                return false
            }
        })
        return super.onCreateOptionsMenu(menu)
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        // No item id is checked, so this also handles the Up arrow.
        finish()
        return true
    }

}
