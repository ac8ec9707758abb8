// Stand-in for AdMob's banner AdView: an empty view that keeps the last request it was given.
package com.google.android.gms.ads

import android.content.Context
import android.util.AttributeSet
import android.view.View

class AdView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) : View(context, attrs) {
    var lastRequest: AdRequest? = null
        private set

    fun loadAd(request: AdRequest) { lastRequest = request }
}
