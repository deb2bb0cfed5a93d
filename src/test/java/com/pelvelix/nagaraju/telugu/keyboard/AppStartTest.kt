/*
 * Robolectric tests of the app's start. The launcher activity named by the manifest must be
 * SplashActivity, start nothing within four seconds, and start KeyBoardMainActivity by the fifth,
 * whose text box is then shown. A second case repeats the hand-over after more than four hours
 * have passed.
 */
package com.pelvelix.nagaraju.telugu.keyboard

import android.app.Activity
import android.os.Looper
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import java.time.Duration

/** The app's start: the manifest's launcher activity, its 5-second splash, then the main screen. */
@RunWith(RobolectricTestRunner::class)
class AppStartTest {

    @Test
    fun splashHandsOverToTheMainScreen() {
        val app = RuntimeEnvironment.getApplication()
        // The launch intent's component names the manifest's launcher activity; !! fails the test
        // when the package has none.
        val launch = app.packageManager.getLaunchIntentForPackage(app.packageName)!!
        val launcher = Class.forName(launch.component!!.className).asSubclass(Activity::class.java)
        val splash = Robolectric.buildActivity(launcher, launch).setup().get()
        assertEquals(SplashActivity::class.java, splash.javaClass)

        // Idling runs only tasks due within that span. Nothing may start by 4 seconds, and the
        // next second brings the total to 5, when the main screen must start.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(4))
        assertEquals(null, shadowOf(splash).nextStartedActivity)
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1))

        val next = shadowOf(splash).nextStartedActivity
        assertEquals(KeyBoardMainActivity::class.java.name, next.component!!.className)
        val main = Robolectric.buildActivity(KeyBoardMainActivity::class.java, next).setup().get()
        assertTrue(main.findViewById<android.view.View>(R.id.kbedit_messageEditText).isShown)
    }

    @Test
    fun splashStillHandsOverWhenTheLoadedAdHasExpired() {
        val first = Robolectric.buildActivity(SplashActivity::class.java).setup().get()
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(5))
        assertEquals(KeyBoardMainActivity::class.java.name, shadowOf(first).nextStartedActivity.component!!.className)

        // The next ad loads after the first is shown; the app is opened again hours later.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofHours(4))
        // AppOpenAd.show reports an ad older than 4 * 60 * 60 * 1000 ms as failed to show.
        // showAdIfAvailable passes that failure to the dismissal path, so its listener still runs
        // and the next ad loads.
        val again = Robolectric.buildActivity(SplashActivity::class.java).setup().get()
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(5))
        assertEquals(KeyBoardMainActivity::class.java.name, shadowOf(again).nextStartedActivity.component!!.className)
    }
}
