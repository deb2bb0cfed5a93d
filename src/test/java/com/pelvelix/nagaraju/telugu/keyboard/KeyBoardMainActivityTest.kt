/*
 * Robolectric tests of KeyBoardMainActivity on an emptied store. They cover saving, which stores
 * the text, toasts and hands off to the list; refusing empty text for both save and copy; copying
 * to the clipboard; and the show button, which appears only when rows exist. They also cover
 * typing with the Telugu keyboard at the cursor, and the banner hiding when every network is
 * disconnected.
 */
package com.pelvelix.nagaraju.telugu.keyboard

import android.content.ClipboardManager
import android.content.Context
import android.inputmethodservice.Keyboard
import android.net.ConnectivityManager
import android.net.NetworkInfo
import android.os.Looper
import android.os.SystemClock
import android.view.MotionEvent
import android.view.View
import android.widget.EditText
import android.widget.Spinner
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowToast

@RunWith(RobolectricTestRunner::class)
class KeyBoardMainActivityTest {

    private val db get() = TeluguKeyboardApp.sqliteDatabase!!

    @Before
    fun emptyStore() = db.deleteKeyboardTable()

    private fun start() = Robolectric.buildActivity(KeyBoardMainActivity::class.java).setup().get()

    private fun KeyBoardMainActivity.text() = findViewById<EditText>(R.id.kbedit_messageEditText)

    private fun KeyBoardMainActivity.click(id: Int) = findViewById<View>(id).performClick()

    @Test
    fun saveStoresTheTextAndOpensTheList() {
        val main = start()
        main.text().setText("నమస్తే")
        main.click(R.id.kbedit_saveBtn)

        assertEquals(listOf("నమస్తే"), db.keyboardTable!!.map { it!!.name })
        assertEquals("Saved", ShadowToast.getTextOfLatestToast())
        assertEquals(SavedTextListActivity::class.java.name, shadowOf(main).nextStartedActivity.component!!.className)
        assertTrue(main.isFinishing)
    }

    @Test
    fun emptyTextIsNeitherSavedNorCopied() {
        val main = start()
        main.click(R.id.kbedit_saveBtn)
        assertEquals("Please Enter Text", ShadowToast.getTextOfLatestToast())
        // Nothing stored and no activity started: the empty-text branch does neither step.
        assertEquals(0, db.keyboardTable!!.size)
        assertNull(shadowOf(main).nextStartedActivity)

        main.click(R.id.kbedit_copyBtn)
        val clipboard = main.getSystemService(Context.CLIPBOARD_SERVICE) as ClipboardManager
        // Copy of empty text must leave the clipboard without any clip.
        assertFalse(clipboard.hasPrimaryClip())
    }

    @Test
    fun copyPutsTheTextOnTheClipboard() {
        val main = start()
        main.text().setText("తెలుగు")
        main.click(R.id.kbedit_copyBtn)

        val clipboard = main.getSystemService(Context.CLIPBOARD_SERVICE) as ClipboardManager
        assertEquals("తెలుగు", clipboard.primaryClip!!.getItemAt(0).text.toString())
        assertEquals("Text Copied", ShadowToast.getTextOfLatestToast())
    }

    @Test
    fun showIsVisibleOnlyWhenTextsAreSaved() {
        // The button's visibility is fixed in onCreate, so after a row is added a second activity
        // has to be started to see it appear.
        assertEquals(View.GONE, start().findViewById<View>(R.id.kbedit_showBtn).visibility)

        db.addKeyboardTable(KeyboardModel().apply { name = "ఒకటి" })
        val main = start()
        assertEquals(View.VISIBLE, main.findViewById<View>(R.id.kbedit_showBtn).visibility)
        main.click(R.id.kbedit_showBtn)
        assertEquals(SavedTextListActivity::class.java.name, shadowOf(main).nextStartedActivity.component!!.className)
    }

    /**
     * Sends a down and an up at the key's centre, so the view picks the key from the coordinates
     * as it would for a real tap.
     */
    private fun CustomKeyboardView.press(key: Keyboard.Key) {
        val x = key.x + key.width / 2f
        val y = key.y + key.height / 2f
        val time = SystemClock.uptimeMillis()
        onTouchEvent(MotionEvent.obtain(time, time, MotionEvent.ACTION_DOWN, x, y, 0))
        onTouchEvent(MotionEvent.obtain(time, time, MotionEvent.ACTION_UP, x, y, 0))
    }

    /**
     * The lookup reads keyboard.keys at call time, so it finds keys on whichever layout is
     * current, and it throws when no key has the label.
     */
    private fun CustomKeyboardView.key(label: String) = keyboard.keys.first { it.label == label }

    @Test
    fun teluguKeyboardTypesAtTheCursorAndTurnsPages() {
        val main = start()
        val keyboardView = main.findViewById<CustomKeyboardView>(R.id.kbedit_keyboardView)
        assertEquals(View.GONE, keyboardView.visibility)

        main.findViewById<Spinner>(R.id.kbedit_switchLang).setSelection(1)
        shadowOf(Looper.getMainLooper()).idle()
        assertEquals(View.VISIBLE, keyboardView.visibility)

        val text = main.text()
        text.requestFocus()
        text.setText("కల")
        // The cursor sits between the two letters, so a typed letter must land there: pressing మ
        // gives "కమల" with the cursor moved to 2.
        text.setSelection(1)
        keyboardView.press(keyboardView.key("మ"))
        assertEquals("కమల", text.text.toString())
        assertEquals(2, text.selectionEnd)

        // The keys with codes -118 and -119 are found by code, not label. The ౧ key is looked up
        // after the first is pressed and అ after the second, so each must be on the layout reached
        // at that point.
        keyboardView.press(keyboardView.keyboard.keys.first { it.codes[0] == -118 })
        keyboardView.press(keyboardView.key("౧"))
        keyboardView.press(keyboardView.keyboard.keys.first { it.codes[0] == -119 })
        keyboardView.press(keyboardView.key("అ"))
        assertEquals("కమ౧అల", text.text.toString())

        // The key with code 67 removes అ, the character before the cursor, and Space then inserts
        // a space at the same place.
        keyboardView.press(keyboardView.keyboard.keys.first { it.codes[0] == 67 })
        keyboardView.press(keyboardView.key("Space"))
        assertEquals("కమ౧ ల", text.text.toString())
    }

    @Test
    fun withoutNetworkTheBannerHidesAndAsksForIt() {
        assertEquals(View.VISIBLE, start().findViewById<View>(R.id.kbedit_adViewListAllScreenmain122).visibility)

        val app = RuntimeEnvironment.getApplication()
        val connectivity = app.getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager
        // Marking every network disconnected makes the next started activity take the
        // no-connection branch.
        connectivity.allNetworkInfo.forEach { shadowOf(it).setConnectionStatus(NetworkInfo.State.DISCONNECTED) }
        val main = start()
        assertEquals(View.GONE, main.findViewById<View>(R.id.kbedit_adViewListAllScreenmain122).visibility)
        assertEquals("Connect internet", ShadowToast.getTextOfLatestToast())
    }
}
