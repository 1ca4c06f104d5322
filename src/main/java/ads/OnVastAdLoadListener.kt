/*
 * Turns the manager's seven callbacks into three, so implementors write only a failure, a success
 * and a loading handler.
 */
package ads

/**
 * The file manager's form of VastAdManager.VastAdListener: a failure, a loaded ad and the ad's
 * buffering/progress events reach its three members; the other events need nothing there.
 */
interface OnVastAdLoadListener : VastAdManager.VastAdListener {
    fun onAdLoadFailed(str: String?)
    fun onAdLoadSuccess()
    fun onAdLoading(progress: Long)

    /**
     * No reason text is passed on, so onAdLoadFailed always gets null from here.
     */
    override fun onAdFailed() = onAdLoadFailed(null)
    override fun onAdLoaded() = onAdLoadSuccess()
    /**
     * Every buffering or progress event is reported as progress 0.
     */
    override fun onAdBufferingOrProgress() = onAdLoading(0)
    override fun onAdLimitReached() {}
    override fun onAllAdsCompleted() {}
    override fun onAdPreLoaded() {}
    override fun onAdVisibilityChanged(visible: Boolean) {}
}
