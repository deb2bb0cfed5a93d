// Stand-in for Google Mobile Ads, which is not served here: no network is used and no ad is drawn.
package com.google.android.gms.ads

import android.content.Context
import android.util.AttributeSet
import android.view.View

class AdView(context: Context, attrs: AttributeSet?) : View(context, attrs) {
    /**
     * Empty, unlike the real AdView, which requests an ad.
     */
    fun loadAd(adRequest: AdRequest) {}
    fun pause() {}
    fun resume() {}
    fun destroy() {}
}
