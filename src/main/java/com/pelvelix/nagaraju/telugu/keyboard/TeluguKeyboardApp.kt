package com.pelvelix.nagaraju.telugu.keyboard

import android.app.Activity
import android.app.Application

import com.google.android.gms.ads.AdError
import com.google.android.gms.ads.FullScreenContentCallback
import com.google.android.gms.ads.appopen.AppOpenAd

/**
 * The application: opens the app's database once, and loads and shows the app open ad.
 */
class TeluguKeyboardApp : Application() {

    private var appOpenAd: AppOpenAd? = null

    override fun onCreate() {
        super.onCreate()
        // Opened once per process, before any activity reads sqliteDatabase.
        sqliteDatabase = SingletonDBHelper.getInstance(this)!!.open()
        loadAd()
    }

    private fun loadAd() {
        // Only success is handled: after a failed load, appOpenAd stays null until the next load.
        AppOpenAd.load(this, getString(R.string.app_open_add), AppConstants.adLoading(),
            object : AppOpenAd.AppOpenAdLoadCallback() {
                override fun onAdLoaded(ad: AppOpenAd) {
                    appOpenAd = ad
                }
            })
    }

    /**
     * Shows the app open ad if one is loaded, and calls the listener when it is dismissed or fails to show;
     * calls the listener at once when there is none. Then loads the next ad.
     */
    fun showAdIfAvailable(activity: Activity, onShowAdCompleteListener: OnShowAdCompleteListener) {
        val ad = appOpenAd
        // Cleared before showing, so the same ad is never shown twice.
        appOpenAd = null
        if (ad == null) {
            onShowAdCompleteListener.onShowAdComplete()
            loadAd()
            return
        }
        ad.fullScreenContentCallback = object : FullScreenContentCallback() {
            override fun onAdDismissedFullScreenContent() {
                onShowAdCompleteListener.onShowAdComplete()
                loadAd()
            }

            // A failure to show still calls the listener once and loads the next ad.
            override fun onAdFailedToShowFullScreenContent(adError: AdError) = onAdDismissedFullScreenContent()
        }
        ad.show(activity)
    }

    interface OnShowAdCompleteListener {
        fun onShowAdComplete()
    }

    companion object {
        var sqliteDatabase: SingletonDBHelper? = null
    }
}
