package com.galdabex.radioapp

import android.os.Bundle
import android.view.MenuItem
import androidx.appcompat.app.AppCompatActivity
import androidx.preference.PreferenceManager
import com.galdabex.hktwradio.R
import databinding.TermsWebViewBinding

class TermsWebViewActivity : AppCompatActivity() {

    private lateinit var binding: TermsWebViewBinding
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // The theme must be set before inflation. The light theme is used when the preference is
        // unset.
        if (PreferenceManager.getDefaultSharedPreferences(this)
                .getBoolean(getString(R.string.preferences_enable_dark_mode), false)
        )
            setTheme(R.style.DarkTheme)
        else
            setTheme(R.style.LightTheme)
        binding = TermsWebViewBinding.inflate(layoutInflater)
        setContentView(binding.root)
        setSupportActionBar(binding.toolbar)

        val extras = intent.extras
        // Without a "url" extra, the literal string "url" is loaded.
        val webUrl = extras?.getString("url") ?: "url"
        binding.webview.loadUrl(webUrl)

        if (extras != null) {
            // The "title" extra is read as a string resource id, not as text. It is set through
            // the action bar: a title set on the toolbar itself is replaced by the activity's
            // label once the activity has been created.
            supportActionBar?.setTitle(extras.getInt("title"))
        }

        supportActionBar?.setDisplayHomeAsUpEnabled(true)
    }

    /**
     * Every item, including the Up arrow, closes this screen.
     */
    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        finish()
        return true
    }
}
