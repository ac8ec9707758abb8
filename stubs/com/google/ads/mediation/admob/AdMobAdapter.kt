// Stand-in for AdMob's mediation adapter: used only as the class key for network extras.
package com.google.ads.mediation.admob

class AdMobAdapter
