// Stand-in for Google Mobile Ads, which is not served here: no network is used and no ad is drawn.
// A load hands the callback a loaded ad; show() reports the ad dismissed at once.
package com.google.android.gms.ads.interstitial

import android.app.Activity
import android.content.Context
import com.google.android.gms.ads.AdRequest
import com.google.android.gms.ads.FullScreenContentCallback

class InterstitialAd private constructor() {
    var fullScreenContentCallback: FullScreenContentCallback? = null

    fun show(activity: Activity) {
        fullScreenContentCallback?.onAdDismissedFullScreenContent()
    }

    companion object {
        @JvmStatic
        fun load(context: Context, adUnitId: String, adRequest: AdRequest, loadCallback: InterstitialAdLoadCallback) {
            // Called at once and never fails, unlike the real load.
            loadCallback.onAdLoaded(InterstitialAd())
        }
    }
}
