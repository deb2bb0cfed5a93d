// Stand-in for Google Mobile Ads, which is not served here: no network is used and no ad is drawn.
// A load hands the callback a loaded ad; show() reports the ad dismissed at once, or, as app open
// ads expire four hours after they load, reports an older ad failed to show.
package com.google.android.gms.ads.appopen

import android.app.Activity
import android.content.Context
import android.os.SystemClock
import com.google.android.gms.ads.AdError
import com.google.android.gms.ads.AdRequest
import com.google.android.gms.ads.FullScreenContentCallback

class AppOpenAd private constructor() {
    private val loadedAt = SystemClock.elapsedRealtime()
    var fullScreenContentCallback: FullScreenContentCallback? = null

    fun show(activity: Activity) {
        if (SystemClock.elapsedRealtime() - loadedAt > 4 * 60 * 60 * 1000L) {
            fullScreenContentCallback?.onAdFailedToShowFullScreenContent(AdError("The ad has expired."))
        } else {
            fullScreenContentCallback?.onAdDismissedFullScreenContent()
        }
    }

    abstract class AppOpenAdLoadCallback {
        open fun onAdLoaded(ad: AppOpenAd) {}
    }

    companion object {
        @JvmStatic
        fun load(context: Context, adUnitId: String, adRequest: AdRequest, loadCallback: AppOpenAdLoadCallback) {
            // Called at once and never fails, unlike the real asynchronous load.
            loadCallback.onAdLoaded(AppOpenAd())
        }
    }
}
