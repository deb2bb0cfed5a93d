package com.pelvelix.nagaraju.telugu.keyboard

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.os.CountDownTimer
import android.util.Log

/**
 * Splash screen shown for a fixed amount of time, after which the app open ad is shown
 * (if available) and the main activity is started.
 */
class SplashActivity : Activity() {

    // Number of seconds for the timer.
    private val COUNTER_TIME: Long = 5
    private var secondsRemaining: Long = 0

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_splash)

        // Create a timer so the SplashActivity will be displayed for a fixed amount of time.
        createTimer(COUNTER_TIME)
    }

    /**
     * Create the countdown timer.
     *
     * @param seconds the number of seconds that the timer counts down from
     */
    private fun createTimer(seconds: Long) {
        // A 5-second count becomes 5000 ms in total, ticking every 1000 ms.
        val countDownTimer = object : CountDownTimer(seconds * 1000, 1000) {
            override fun onTick(millisUntilFinished: Long) {
                // Rounds up: with 4300 ms left, 4300 / 1000 + 1 = 5.
                secondsRemaining = millisUntilFinished / 1000 + 1
            }

            override fun onFinish() {
                secondsRemaining = 0

                // The cast check below falls back to plain navigation so a different Application
                // class never blocks startup.
                val application = application

                // If the application is not a TeluguKeyboardApp, log an error message and
                // start the main activity without showing the app open ad.
                if (application !is TeluguKeyboardApp) {
                    Log.e(LOG_TAG, "Failed to cast application to TeluguKeyboardApp.")
                    startMainActivity()
                    return
                }

                // Show the app open ad.
                application.showAdIfAvailable(
                    this@SplashActivity,
                    object : TeluguKeyboardApp.OnShowAdCompleteListener {
                        override fun onShowAdComplete() {
                            // The main activity starts from the completion callback, so it opens
                            // only after the ad flow ends.
                            startMainActivity()
                        }
                    })
            }
        }
        countDownTimer.start()
    }

    fun startMainActivity() {
        startActivity(
            Intent(
                this, KeyBoardMainActivity::class.java
            )
        )
    }

    companion object {
        private const val LOG_TAG = "LOG_TAG"
    }
}
