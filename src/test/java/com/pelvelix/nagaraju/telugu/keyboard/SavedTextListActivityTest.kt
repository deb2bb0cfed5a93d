/*
 * Robolectric tests of SavedTextListActivity over two stored texts. Rows show newest first and are
 * numbered from 1. Tapping a row starts EditMainActivity with that row's id and text and finishes
 * the list, and back opens the main screen. The menu's share sends a plain-text link to the store
 * page, and rate opens the store app or, when none resolves, the same page on the web.
 */
package com.pelvelix.nagaraju.telugu.keyboard

import android.content.ActivityNotFoundException
import android.content.Intent
import android.content.pm.ActivityInfo
import android.content.pm.ResolveInfo
import android.net.Uri
import android.widget.ListView
import android.widget.TextView
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf

@RunWith(RobolectricTestRunner::class)
class SavedTextListActivityTest {

    private val db get() = TeluguKeyboardApp.sqliteDatabase!!

    @Before
    fun twoSavedTexts() {
        db.deleteKeyboardTable()
        db.addKeyboardTable(KeyboardModel().apply { name = "మొదటి" })
        db.addKeyboardTable(KeyboardModel().apply { name = "రెండవ" })
    }

    private fun start() = Robolectric.buildActivity(SavedTextListActivity::class.java).setup().get()

    @Test
    fun listsNewestFirstAndTapOpensTheEditScreen() {
        val list = start()
        val listView = list.findViewById<ListView>(R.id.savedTextList)
        // Each row view is built straight from the adapter, and its TextView text is read as it
        // would be drawn.
        val rows = (0 until listView.adapter.count).map {
            (listView.adapter.getView(it, null, listView) as TextView).text.toString()
        }
        assertEquals(listOf("1. రెండవ", "2. మొదటి"), rows)

        // Position 1 is the older text. The store returns rows in insertion order, so its id is
        // keyboardTable[0].id.
        listView.performItemClick(null, 1, 1)
        val edit = shadowOf(list).nextStartedActivity
        assertEquals(EditMainActivity::class.java.name, edit.component!!.className)
        assertEquals(db.keyboardTable!![0]!!.id, edit.getIntExtra("id", -1))
        assertEquals("మొదటి", edit.getStringExtra("name"))
        assertTrue(list.isFinishing)
    }

    @Test
    fun backOpensTheMainScreen() {
        val list = start()
        list.onBackPressed()
        assertEquals(KeyBoardMainActivity::class.java.name, shadowOf(list).nextStartedActivity.component!!.className)
    }

    @Test
    fun menuSharesAndRatesTheApp() {
        val app = RuntimeEnvironment.getApplication()
        val list = start()
        // The link is kept without a scheme because share expects https while the web fallback for
        // rate uses http.
        val storeLink = "play.google.com/store/apps/details?id=" + app.packageName

        shadowOf(list).clickMenuItem(R.id.action_share)
        // Share starts a chooser, and the share intent itself is carried in its EXTRA_INTENT.
        val share = shadowOf(list).nextStartedActivity.getParcelableExtra<Intent>(Intent.EXTRA_INTENT)!!
        assertEquals("text/plain", share.type)
        assertTrue(share.getStringExtra(Intent.EXTRA_TEXT)!!.contains("https://$storeLink"))

        shadowOf(list).clickMenuItem(R.id.action_rate)
        assertEquals(Uri.parse("market://details?id=" + app.packageName), shadowOf(list).nextStartedActivity.data)

        // With no store app, Rate falls back to the web page.
        shadowOf(app).checkActivities(true)
        val web = Intent(Intent.ACTION_VIEW, Uri.parse("http://$storeLink"))
        shadowOf(app.packageManager).addResolveInfoForIntent(web, ResolveInfo().apply {
            activityInfo = ActivityInfo().apply { packageName = "browser"; name = "Browser" }
        })
        shadowOf(list).clickMenuItem(R.id.action_rate)
        assertEquals(web.data, shadowOf(list).nextStartedActivity.data)
    }
}
