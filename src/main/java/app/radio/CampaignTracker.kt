/*
 * Chooses which prompt, if any, a launch should show, from counters and flags kept in the
 * "HKRadio" SharedPreferences and from thresholds read from RemoteConfig. recordLaunch loads the
 * launch, tap and per-version counters into fields, clears per-version review and share state when
 * the stored version is below 137, then increments and saves the counters. resolvePrompt reads
 * those fields, counts a tap and tests its rules in a fixed order, returning the first match. A
 * matching rule writes its flags, date and campaign number back on a background thread. Callers
 * share the instance from getInstance, and recordLaunch must run first or the counters are still
 * zero.
 */
package app.radio

import android.content.Context
import com.google.firebase.analytics.FirebaseAnalytics
import java.util.Date
import java.util.concurrent.TimeUnit
import kotlin.concurrent.thread

class CampaignTracker {

    /**
     * Loaded and incremented only by recordLaunch, on the calling thread.
     */
    var launchCount = 0
        private set
    /**
     * Loaded from "tap_count" by recordLaunch (default 1) and raised once per resolvePrompt call
     * by updateTapCount.
     */
    private var tapCount = 0
    /**
     * Launches counted since the review state was last reset; recordLaunch sets it to 0 when
     * "reviewed_version" is below 137 and "current_version_reviewed" is true, then adds one.
     */
    private var reviewVersionCount = 0
    /**
     * Same as reviewVersionCount, but keyed on "shared_version" and "current_version_shared".
     */
    private var sharedVersionCount = 0

    companion object {
        /**
         * Created on the first getInstance call; later calls return the same object.
         */
        private lateinit var sharedInstance: CampaignTracker

        fun getInstance(): CampaignTracker {
            if (!::sharedInstance.isInitialized) {
                sharedInstance = CampaignTracker()
            }
            return sharedInstance
        }
    }

    /**
     * Restarts the tap count at 1 whenever the stored "tap_version" is below 137 (for example 0 on
     * a fresh install) and stamps 137, so later calls increment instead; the new count is saved on
     * a background thread.
     */
    private fun updateTapCount(context: Context) {
        val sharedPref = context.getSharedPreferences("HKRadio", 0)
        if (137 > sharedPref.getInt("tap_version", 0)) {
            tapCount = 1
            thread {
                sharedPref.edit().putInt("tap_version", 137).apply()
            }
        } else {
            tapCount += 1
        }
        thread {
            sharedPref.edit().putInt("tap_count", tapCount).apply()
        }
    }

    fun resolvePrompt(c: Context): PromptType? {
        val rc = RemoteConfig.getInstance()
        val sharedPref = c.getSharedPreferences("HKRadio", 0)
        val today = Date(System.currentTimeMillis())

        // Get current local values
        val sharedPrefEdit = sharedPref.edit()
        var hasReviewedOnce = sharedPref.getBoolean("has_reviewed_once", false)
        var hasSharedOnce = sharedPref.getBoolean("has_shared_once", false)
        var hasReviewedCurrentVersion = sharedPref.getBoolean("current_version_reviewed", false)
        var hasSharedCurrentVersion = sharedPref.getBoolean("current_version_shared", false)
        // Not read from preferences; they hold 0 until a matching branch sets 137 for saving.
        var currentVersionOnDateOfReview = 0
        var currentVersionOnDateOfShare = 0
        var dateOfReview = sharedPref.getLong("date_of_review", 0)
        var dateOfShare = sharedPref.getLong("date_of_share", 0)
        var lastReviewCampaignNo = sharedPref.getInt("review_campaign_number", 0)
        var lastShareCampaignNo = sharedPref.getInt("share_campaign_number", 0)

        // Update tap count
        updateTapCount(c)

        // Rating on First Launch
        if (rc.getBoolean(ConfigKey.MoneyLogicReview)
            && tapCount >= rc.getInt(ConfigKey.ReviewTapCount)
        ) {
            // First review: needs no earlier review and launchCount at or above
            // AndroidRatingLaunchCount, plus the outer MoneyLogicReview flag and the
            // ReviewTapCount threshold; with a threshold of 3 it first fires on the third recorded
            // launch.
            if (!hasReviewedOnce && launchCount >= rc.getInt(ConfigKey.AndroidRatingLaunchCount)) {
                hasReviewedOnce = true
                hasReviewedCurrentVersion = true
                currentVersionOnDateOfReview = 137
                dateOfReview = today.time
                lastReviewCampaignNo = rc.getInt(ConfigKey.ReviewCampaignNumber)
                // The in-memory decision returns at once; the Editor's apply runs on a new thread.
                thread {
                    sharedPrefEdit.putBoolean("has_reviewed_once", hasReviewedOnce)
                        .putBoolean("current_version_reviewed", hasReviewedCurrentVersion)
                        .putInt("reviewed_version", currentVersionOnDateOfReview)
                        .putLong("date_of_review", dateOfReview)
                        .putInt("review_campaign_number", lastReviewCampaignNo)
                        .apply()
                }
                return PromptType.Review
            } else if (hasReviewedOnce && !hasReviewedCurrentVersion
                && rc.getBoolean(ConfigKey.ReviewOnUpdate)
                && reviewVersionCount >= rc.getInt(
                    ConfigKey.AndroidRatingLaunchCount
                )
            ) {
                // Hasn't rated this version || nth launch on update
                hasReviewedCurrentVersion = true
                // Update review: has_reviewed_once is already true here, and
                // current_version_reviewed is false once recordLaunch has cleared it, so this
                // fires when reviewVersionCount reaches the same AndroidRatingLaunchCount
                // threshold.
                currentVersionOnDateOfReview = 137
                dateOfReview = today.time
                lastReviewCampaignNo = rc.getInt(ConfigKey.ReviewCampaignNumber)
                thread {
                    sharedPrefEdit.putBoolean("current_version_reviewed", hasReviewedCurrentVersion)
                        .putInt("reviewed_version", currentVersionOnDateOfReview)
                        .putLong("date_of_review", dateOfReview)
                        .putInt("review_campaign_number", lastReviewCampaignNo)
                        .apply()
                }
                return PromptType.Review
            }
        }

        // Sharing on first Launch
        if (rc.getBoolean(ConfigKey.MoneyLogicShare) && tapCount >= rc.getInt(
                ConfigKey.ShareTapCount
            )
        ) {
            // Same rule as the first review, using MoneyLogicShare, ShareTapCount and
            // ShareLaunchCount; it is reached only when no review branch returned.
            if (!hasSharedOnce && launchCount >= rc.getInt(ConfigKey.ShareLaunchCount)) {
                hasSharedOnce = true
                hasSharedCurrentVersion = true
                currentVersionOnDateOfShare = 137
                dateOfShare = today.time
                lastShareCampaignNo = rc.getInt(ConfigKey.ShareCampaignNumber)
                thread {
                    sharedPrefEdit.putBoolean("has_shared_once", hasSharedOnce)
                        .putBoolean("current_version_shared", hasSharedCurrentVersion)
                        .putInt("shared_version", currentVersionOnDateOfShare)
                        .putLong("date_of_share", dateOfShare)
                        .putInt("share_campaign_number", lastShareCampaignNo)
                        .apply()
                }
                return PromptType.Share
            } else if (hasSharedOnce && !hasSharedCurrentVersion
                && rc.getBoolean(ConfigKey.ShareOnUpdate)
                && sharedVersionCount >= rc.getInt(ConfigKey.ShareLaunchCount)
            ) {
                // Hasn't shared this version || nth launch on update
                hasSharedCurrentVersion = true
                // Mirrors the update-review branch, gated by ShareOnUpdate and sharedVersionCount
                // against ShareLaunchCount.
                currentVersionOnDateOfShare = 137
                dateOfShare = today.time
                lastShareCampaignNo = rc.getInt(ConfigKey.ShareCampaignNumber)
                thread {
                    sharedPrefEdit.putBoolean("current_version_shared", hasSharedCurrentVersion)
                        .putInt("shared_version", currentVersionOnDateOfShare)
                        .putLong("date_of_share", dateOfShare)
                        .putInt("share_campaign_number", lastShareCampaignNo)
                        .apply()
                }
                return PromptType.Share
            }
        }

        // Review campaign
        if (rc.getInt(ConfigKey.ReviewCampaignNumber) > lastReviewCampaignNo
            && reviewVersionCount > rc.getInt(ConfigKey.CampaignReviewVersionCount)
            && today.time > (dateOfReview + TimeUnit.DAYS.toMillis(rc.getInt(ConfigKey.DaysAfterLastReview).toLong()))
        ) {
            // Review campaign: fires when the remote ReviewCampaignNumber exceeds the stored one,
            // reviewVersionCount is strictly above CampaignReviewVersionCount, and more than
            // DaysAfterLastReview days have passed since date_of_review (0 if never set). It
            // ignores the tap count and the MoneyLogic flags. Storing the number makes each
            // campaign fire once, and the review branches above store it too.
            dateOfReview = today.time
            lastReviewCampaignNo = rc.getInt(ConfigKey.ReviewCampaignNumber)
            thread {
                sharedPrefEdit.putLong("date_of_review", dateOfReview)
                    .putInt("review_campaign_number", lastReviewCampaignNo)
                    .apply()
            }
            return PromptType.CampaignReview
        }

        // Share campaign
        if (rc.getInt(ConfigKey.ShareCampaignNumber) > lastShareCampaignNo
            && sharedVersionCount > rc.getInt(ConfigKey.CampaignShareVersionCount)
            && today.time > dateOfShare + TimeUnit.DAYS.toMillis(rc.getInt(ConfigKey.DaysAfterLastShare).toLong())
        ) {
            // Share counterpart of the review campaign, using ShareCampaignNumber,
            // CampaignShareVersionCount, DaysAfterLastShare and date_of_share.
            dateOfShare = today.time
            lastShareCampaignNo = rc.getInt(ConfigKey.ShareCampaignNumber)
            thread {
                sharedPrefEdit.putLong("date_of_share", dateOfShare)
                    .putInt("share_campaign_number", lastShareCampaignNo)
                    .apply()
            }
            return PromptType.CampaignShare
        }

        // Fallback when no other rule matched: an interstitial if the flag is on, otherwise null.
        if (rc.getBoolean(ConfigKey.MoneyLogicInterstitial)) {
            return PromptType.Interstitial
        }
        return null
    }

    /**
     * Loads, counts and saves on the calling thread, so resolvePrompt and the launch_count that
     * InterstitialAdController reads next see this launch at once.
     */
    fun recordLaunch(c: Context) {
        val sharedPref = c.getSharedPreferences("HKRadio", 0)

        // Check version and reset if needed
        val localReviewVersion = sharedPref.getInt("reviewed_version", 0)
        var reviewCurrentVersion = sharedPref.getBoolean("current_version_reviewed", false)
        val localShareVersion = sharedPref.getInt("shared_version", 0)
        var shareCurrentVersion = sharedPref.getBoolean("current_version_shared", false)

        launchCount = sharedPref.getInt("launch_count", 0)
        reviewVersionCount = sharedPref.getInt("reviewed_version_count", 0)
        sharedVersionCount = sharedPref.getInt("shared_version_count", 0)

        // The reset needs both conditions; if the flag is false, the counter keeps growing across
        // versions.
        if (137 > localReviewVersion && reviewCurrentVersion) {
            // Reset the launch count and reviewed version
            reviewVersionCount = 0
            reviewCurrentVersion = false
        }

        if (137 > localShareVersion && shareCurrentVersion) {
            // Reset the launch count and shared version
            sharedVersionCount = 0
            shareCurrentVersion = false
        }

        // Defaults to 1 when "tap_count" was never stored.
        tapCount = sharedPref.getInt("tap_count", 1)

        // Increments come after any reset, so the first launch after a reset saves a count of 1.
        reviewVersionCount++
        sharedVersionCount++
        launchCount++

        sharedPref.edit()
            .putInt("reviewed_version_count", reviewVersionCount)
            .putBoolean("current_version_reviewed", reviewCurrentVersion)
            .putInt("shared_version_count", sharedVersionCount)
            .putBoolean("current_version_shared", shareCurrentVersion)
            .putInt("launch_count", launchCount)
            .apply()

        // Publishes the new launch count as a string user property.
        val analytics = FirebaseAnalytics.getInstance(c)
        analytics.setUserProperty("v4launchCount", launchCount.toString())
    }
}
