package app.radio

import app.radio.PromptType.CampaignReview
import app.radio.PromptType.CampaignShare
import app.radio.PromptType.Interstitial
import app.radio.PromptType.Review
import app.radio.PromptType.Share
import org.json.JSONObject
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import java.util.concurrent.TimeUnit

@RunWith(RobolectricTestRunner::class)
class CampaignTrackerTest {
    // A shared singleton: every test loads the counts it relies on through launch().
    private val tracker = CampaignTracker.getInstance()
    private val p get() = prefs()

    /** Every prompt enabled at threshold 1, campaigns at number 0 with no wait; [values] override. */
    private fun config(vararg values: Pair<String, Any>) = publish(JSONObject(mapOf(
        "moneyLogicReview" to true, "moneyLogicShare" to true, "moneyLogicInterstitial" to true,
        "reviewOnUpdate" to true, "reviewTapCount" to 1, "shareTapCount" to 1,
        "androidRatingLaunchCount" to 1, "shareLaunchCount" to 1,
        "reviewCampaignNumber" to 0, "shareCampaignNumber" to 0,
        "campaignReviewVersionCount" to 0, "campaignShareVersionCount" to 0,
        "daysAfterLastReview" to 0, "daysAfterLastShare" to 0) + values).toString())

    private fun put(vararg values: Pair<String, Any>) = p.edit().apply {
        for ((k, v) in values) when (v) {
            is Int -> putInt(k, v)
            is Long -> putLong(k, v)
            else -> putBoolean(k, v as Boolean)
        }
    }.commit()

    /** Stores [values], then runs recordLaunch and waits for the launch count it writes. */
    private fun launch(vararg values: Pair<String, Any>) {
        put(*values)
        val next = p.getInt("launch_count", 0) + 1
        tracker.recordLaunch(app)
        waitFor("recordLaunch") { p.getInt("launch_count", 0) == next }
    }

    /** Resolves one prompt; [saved] waits for the state it stores on its own thread. */
    private fun expect(type: PromptType?, saved: (() -> Boolean)? = null) {
        assertEquals(type, tracker.resolvePrompt(app))
        saved?.let { waitFor("$type saved", it) }
    }

    private val reviewed = { p.getBoolean("has_reviewed_once", false) }
    private val shared = { p.getBoolean("has_shared_once", false) }

    @Test
    fun promptsComeInOrderAndEachIsOfferedOnce() {
        config("reviewCampaignNumber" to 1, "shareCampaignNumber" to 1)
        launch("tap_version" to 137, "tap_count" to 5, "launch_count" to 4)
        expect(Review, reviewed)
        expect(Share, shared)
        // the first review and share saved campaign number 1, so campaign 1 never fires
        expect(Interstitial)
        config("reviewCampaignNumber" to 2, "shareCampaignNumber" to 2)
        expect(CampaignReview) { p.getInt("review_campaign_number", 0) == 2 }
        expect(CampaignShare) { p.getInt("share_campaign_number", 0) == 2 }
        expect(Interstitial)
        config("moneyLogicInterstitial" to false)
        expect(null)
    }

    @Test
    fun belowATapOrLaunchThresholdTheNextCandidateIsOffered() {
        // taps: this call makes 2, below the review's 3; the next call makes 3
        config("reviewTapCount" to 3)
        launch("tap_version" to 137, "tap_count" to 1, "launch_count" to 4)
        expect(Share, shared)
        expect(Review, reviewed)

        // launches: 5 reaches the share's 5 but not the review's 6
        p.edit().clear().commit()
        config("androidRatingLaunchCount" to 6, "shareLaunchCount" to 5)
        launch("tap_version" to 137, "launch_count" to 4)
        expect(Share, shared)
        expect(Interstitial)
        launch()
        expect(Review, reviewed)

        // taps counted under an older tap_version restart at 1
        p.edit().clear().commit()
        config("reviewTapCount" to 2, "shareTapCount" to 2)
        launch("tap_count" to 50, "launch_count" to 9)
        expect(Interstitial)
        waitFor("tap reset") { p.getInt("tap_version", 0) == 137 && p.getInt("tap_count", 0) == 1 }
        expect(Review, reviewed)
    }

    @Test
    fun aPromptResolvedRightAfterRecordLaunchSeesThatLaunchAndTheStoredTaps() {
        config("reviewTapCount" to 3, "androidRatingLaunchCount" to 5, "moneyLogicShare" to false)
        launch("tap_version" to 137, "tap_count" to 9) // the tracker now holds 9 taps and 1 launch
        put("tap_count" to 2, "launch_count" to 4)
        tracker.recordLaunch(app)
        // stored at once: MainActivity's InterstitialAdController reads it on the next line
        assertEquals(5, p.getInt("launch_count", 0))
        expect(Review, reviewed)
        waitFor("the tap saved") { p.getInt("tap_count", 0) == 3 }
    }

    @Test
    fun recordLaunchRestartsTheCountAfterAReviewOfAnOlderVersion() {
        config("androidRatingLaunchCount" to 2, "moneyLogicShare" to false, "moneyLogicInterstitial" to false)
        launch("tap_version" to 137, "has_reviewed_once" to true,
            "reviewed_version" to 136, "current_version_reviewed" to true, "reviewed_version_count" to 20,
            "shared_version" to 136, "current_version_shared" to true, "shared_version_count" to 20)
        assertEquals(1, p.getInt("reviewed_version_count", 0))
        assertEquals(1, p.getInt("shared_version_count", 0))
        assertFalse(p.getBoolean("current_version_reviewed", true))
        assertFalse(p.getBoolean("current_version_shared", true))
        // 1 launch since the update is below androidRatingLaunchCount; the 2nd one asks again
        expect(null)
        launch()
        expect(Review) { p.getBoolean("current_version_reviewed", false) }

        // an unflagged older review, or a review of this version, keeps counting
        launch("reviewed_version" to 136, "current_version_reviewed" to false, "reviewed_version_count" to 20)
        assertEquals(21, p.getInt("reviewed_version_count", 0))
        launch("reviewed_version" to 137, "current_version_reviewed" to true, "reviewed_version_count" to 20)
        assertEquals(21, p.getInt("reviewed_version_count", 0))
    }

    @Test
    fun aNewCampaignWaitsItsOwnNumberOfDays() {
        config("moneyLogicReview" to false, "moneyLogicShare" to false,
            "reviewCampaignNumber" to 2, "shareCampaignNumber" to 2,
            "daysAfterLastReview" to 7, "daysAfterLastShare" to 30)
        val day = TimeUnit.DAYS.toMillis(1)
        val now = System.currentTimeMillis()
        launch("review_campaign_number" to 1, "share_campaign_number" to 1,
            "date_of_review" to now - 6 * day, "date_of_share" to now - 29 * day)
        expect(Interstitial)
        put("date_of_review" to now - 8 * day)
        expect(CampaignReview) { p.getInt("review_campaign_number", 0) == 2 }
        // 8 days is past the review's wait, not the share's
        put("date_of_share" to now - 8 * day)
        expect(Interstitial)
        put("date_of_share" to now - 31 * day)
        expect(CampaignShare) { p.getInt("share_campaign_number", 0) == 2 }
        expect(Interstitial)
    }
}
