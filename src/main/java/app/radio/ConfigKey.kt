/*
 * Lists every setting the app can take from remote configuration. Each enum constant is paired
 * with the string key that ConfigLoader uses for its default and RemoteConfig uses for lookups.
 */
package app.radio

/**
 * The id is the key stored in the defaults map and passed to Firebase Remote Config, not the
 * constant name. Changing an id detaches the constant from both its default and any remote value.
 */
enum class ConfigKey(val id: String) {
    Stations("stations"),
    GDPRPrompt("gdprPrompt"),
    ContactBackupURL("contactBackupUrl"),
    AdsEnabled("adsEnabled"),
    InterstitialImpressionMinutesCap("interstitialImpressionMinutesCap"),
    InterstitialCounterLimit("interstitialCounterLimit"),
    InterstitialLaunchCount("interstitialLaunchCount"),
    ShareOnUpdate("shareOnUpdate"),
    ReviewOnUpdate("reviewOnUpdate"),
    AndroidShareURL("androidShareURL"),
    IOSShareURL("iosShareURL"),
    AndroidRatingLaunchCount("androidRatingLaunchCount"),
    ShareLaunchCount("shareLaunchCount"),
    MoneyLogicMaster("moneyLogicMaster"),
    MoneyLogicInterstitial("moneyLogicInterstitial"),
    MoneyLogicShare("moneyLogicShare"),
    MoneyLogicReview("moneyLogicReview"),
    MoneyLogicTune("moneyLogicTune"),
    MoneyNews("moneyNews"),
    InterstitialNews("interstitialNews"),
    ReviewTapCount("reviewTapCount"),
    ShareTapCount("shareTapCount"),
    ExtraMoney("extraMoney"),
    ExtraMoneyCounter("extraMoneyCounter"),
    ExtraMoneyInterstitialID("extraMoneyInterstitialID"),
    ShareCampaignNumber("shareCampaignNumber"),
    ReviewCampaignNumber("reviewCampaignNumber"),
    DaysAfterLastShare("daysAfterLastShare"),
    DaysAfterLastReview("daysAfterLastReview"),
    CampaignShareVersionCount("campaignShareVersionCount"),
    CampaignReviewVersionCount("campaignReviewVersionCount"),
    PrivacyURL("privacyURL"),
    TermsURL("termsURL"),
    NewsURL("newsURL"),
    EnableNews("enableNews"),
    Referer881("referer881"),
    Origin881("origin881"),
    /**
     * These two keys default in ConfigLoader to regular expressions. The first captures text
     * between double quotes and the second captures text between single quotes.
     */
    StreamRegexA("streamRegexA"),
    StreamRegexB("streamRegexB"),
    CookieCleanA("cookieCleanA"),
    CookieCleanB("cookieCleanB"),
    UserAgent("userAgent"),
    PlayerAgent("playerAgent"),
    PlayerVersion("playerVersion"),
    CleanerURL("cleanerURL"),
    EnableCleaner("enableCleaner"),
    ApiKey("apiKey"),
    JSXpathA("jsXPathA"),
    JSXpathB("jsXPathB"),
    MuteVideoAds("muteVideoAds"),
    VideoAdVolume("videoAdVolume");
}
