// Stand-in for Google Mobile Ads, which is not served here: no network is used and no ad is drawn.
package com.google.android.gms.ads

open class AdError(val message: String)
