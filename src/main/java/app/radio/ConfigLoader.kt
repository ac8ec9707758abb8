/*
 * Builds the in-app default for each remote setting and returns them as one map, which
 * RemoteConfig installs as the Firebase Remote Config defaults before its first fetch. The station
 * list is read from a bundled asset and the other values are fixed in code.
 */
package app.radio

import android.content.Context

class ConfigLoader {
    /**
     * Keyed by ConfigKey.id and holding Booleans, Ints or Strings. The map lives as long as this
     * loader, so a second loadDefaults call overwrites the same entries.
     */
    private val values = mutableMapOf<String, Any?>()

    // Puts the value with key into the defaults map
    private fun put(key: ConfigKey, value: Any?) {
        values[key.id] = value
    }

    // Loads the default values from disk and adds them to our collection
    fun loadDefaults(context: Context): Map<String, Any?> {
        // Reads the whole asset as text, and use closes the reader afterwards. A missing asset
        // makes open throw, so loadDefaults fails before any default is stored.
        put(ConfigKey.Stations, context.applicationContext.assets.open("stationslist.txt").bufferedReader().use { it.readText() })
        put(ConfigKey.ContactBackupURL, "http://contact.example/contact/")
        put(ConfigKey.GDPRPrompt, false)
        put(ConfigKey.AdsEnabled, true)
        // Numbers are stored as Ints. RemoteConfig.getInt reads them back through getDouble and
        // truncates, so 3 comes back as 3.
        put(ConfigKey.InterstitialImpressionMinutesCap, 3)
        put(ConfigKey.InterstitialCounterLimit, 4)
        put(ConfigKey.InterstitialLaunchCount, 3)
        put(ConfigKey.ShareOnUpdate, true)
        put(ConfigKey.ReviewOnUpdate, true)
        put(ConfigKey.AndroidShareURL, "https://play.google.com/store/apps/details?id=com.example.app&referrer=utm_source%3DAndroidShare")
        put(ConfigKey.IOSShareURL, "https://itunes.apple.com/app/apple-store/id0000000000?pt=000000000&ct=Android%20Share&mt=8")
        put(ConfigKey.AndroidRatingLaunchCount, 3)
        put(ConfigKey.ShareLaunchCount, 5)
        put(ConfigKey.MoneyLogicInterstitial, true)
        put(ConfigKey.MoneyLogicShare, true)
        put(ConfigKey.MoneyLogicReview, true)
        put(ConfigKey.MoneyLogicTune, true)
        put(ConfigKey.MoneyLogicMaster, true)
        put(ConfigKey.MoneyNews, false)
        put(ConfigKey.InterstitialNews, false)
        put(ConfigKey.ReviewTapCount, 6)
        put(ConfigKey.ShareTapCount, 9)
        put(ConfigKey.ShareCampaignNumber, 0)
        put(ConfigKey.ReviewCampaignNumber, 0)
        put(ConfigKey.DaysAfterLastShare, 30)
        put(ConfigKey.DaysAfterLastReview, 30)
        put(ConfigKey.CampaignShareVersionCount, 10)
        put(ConfigKey.CampaignReviewVersionCount, 11)
        put(ConfigKey.PrivacyURL, "https://publisher.example/app-privacy.html")
        put(ConfigKey.TermsURL, "https://publisher.example/app-terms.html")
        put(ConfigKey.NewsURL, "https://s.yimg.com/cv/apiv2/hk/inhouse_news/inhouse_newspage_kmb.html")
        put(ConfigKey.EnableNews, false)
        put(ConfigKey.ExtraMoney, false)
        put(ConfigKey.ExtraMoneyCounter, 6)
        put(ConfigKey.ExtraMoneyInterstitialID, "ca-app-pub-0000000000000000/0000000000")
        put(ConfigKey.Referer881, "https://event.881903.com/hktbaudioplayer/player_token.php?ch=hd881")
        put(ConfigKey.Origin881, "https://event.881903.com")
        // At runtime the doubled escapes leave the regex \"(.*?)\". Its lazy group captures the
        // shortest run of text between a pair of double quotes.
        put(ConfigKey.StreamRegexA, "\\\"(.*?)\\\"")
        put(ConfigKey.StreamRegexB, "\\'(.*?)\\'")
        put(ConfigKey.CookieCleanA, " path=/; secure; HttpOnly,")
        put(ConfigKey.CookieCleanB, "path=/; secure; HttpOnly")
        put(ConfigKey.UserAgent, "Mozilla/5.0 (Macintosh; Intel Mac OS X 10_14_6) AppleWebKit/605.1.15 (KHTML, like Gecko) Version/12.1.2 Safari/605.1.15")
        put(ConfigKey.PlayerAgent, "HKToolbar_Android/2.6.16")
        put(ConfigKey.PlayerVersion, "HKToolbar_Android/2.6.16")
        put(ConfigKey.CleanerURL, "https://cleaner.example/clean-v2")
        put(ConfigKey.EnableCleaner, false)
        put(ConfigKey.ApiKey, "YOUR_API_KEY")
        // Stored as JavaScript source that evaluates an XPath. It yields, as a string, the src of
        // the first script whose src contains playlist.
        put(ConfigKey.JSXpathA, "document.evaluate(\"//script[contains(@src, 'playlist')][1]/@src\", document, null, XPathResult.STRING_TYPE, null).stringValue;")
        put(ConfigKey.JSXpathB, "document.evaluate(\"//a[contains(@href, 'm3u8')][1]/@href\", document, null, XPathResult.STRING_TYPE, null).stringValue;")
        put(ConfigKey.MuteVideoAds, true)
        put(ConfigKey.VideoAdVolume, 0)
        // Returns the loader's own mutable map rather than a copy.
        return values
    }
}
