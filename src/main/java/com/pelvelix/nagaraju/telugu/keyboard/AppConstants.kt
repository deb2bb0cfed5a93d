/*
 * Two static helpers for the app's screens. One reports whether any network the system lists is in
 * the connected state. The other builds a plain ad request with no extra targeting.
 */
package com.pelvelix.nagaraju.telugu.keyboard

import android.content.Context
import android.net.ConnectivityManager
import android.net.NetworkInfo

import com.google.android.gms.ads.AdRequest

object AppConstants {

    @JvmStatic
    fun IsNetConnected(m_context : Context): Boolean
    {
        var connected = false
        // Any exception while querying leaves the result false, so a failed check reads as
        // offline.
        try {
            val connec = m_context.getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager
            for (ni in connec.allNetworkInfo) {
                if (ni.state == NetworkInfo.State.CONNECTED) {
                    connected = true
                }
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }
        return connected
    }

    @JvmStatic
    fun adLoading():AdRequest{
        return AdRequest.Builder().build()
    }

}
