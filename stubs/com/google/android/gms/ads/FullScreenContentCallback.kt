// Stand-in for AdMob's FullScreenContentCallback: only the impression callback.
package com.google.android.gms.ads

open class FullScreenContentCallback {
    open fun onAdImpression() {}
}
