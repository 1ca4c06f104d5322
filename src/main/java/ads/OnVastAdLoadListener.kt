package ads

/**
 * The file manager's form of VastAdManager.VastAdListener: a failure, a loaded ad and the ad's
 * buffering/progress events reach its three members; the other events need nothing there.
 */
interface OnVastAdLoadListener : VastAdManager.VastAdListener {
    fun onAdLoadFailed(str: String?)
    fun onAdLoadSuccess()
    fun onAdLoading(progress: Long)

    override fun onAdFailed() = onAdLoadFailed(null)
    override fun onAdLoaded() = onAdLoadSuccess()
    override fun onAdResumed() = onAdLoading(0)
    override fun onAdCompleted() {}
    override fun onAdPlaying() {}
    override fun onAdSkipped() {}
    override fun onAdVisibilityChanged(visible: Boolean) {}
}
