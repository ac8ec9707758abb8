/*
 * Lists the non-null results that CampaignTracker.resolvePrompt can return.
 */
package app.radio

enum class PromptType {
    Share,
    Review,
    CampaignShare,
    CampaignReview,
    Interstitial
}
