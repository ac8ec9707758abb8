// Stand-in for AdMob's LoadAdError: an error code and message.
package com.google.android.gms.ads

class LoadAdError(val code: Int, val message: String)
