/*
 * Robolectric tests of EditMainActivity, opened as a user reaches it. A single text is stored, the
 * first row of the saved list is clicked, and the intent the list starts builds the edit screen.
 * The tests check that saving replaces that row's text and returns to the list, that an empty text
 * is refused with a toast, that copy takes the edited text, and that the second spinner entry
 * shows the Telugu keyboard.
 */
package com.pelvelix.nagaraju.telugu.keyboard

import android.content.ClipboardManager
import android.content.Context
import android.os.Looper
import android.view.View
import android.widget.EditText
import android.widget.ListView
import android.widget.Spinner
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowToast

@RunWith(RobolectricTestRunner::class)
class EditMainActivityTest {

    /**
     * This is a getter, so each use reads the store the application opened.
     */
    private val db get() = TeluguKeyboardApp.sqliteDatabase!!

    @Before
    fun oneSavedText() {
        // Clearing first makes the list hold exactly one row, so position 0 is this text.
        db.deleteKeyboardTable()
        db.addKeyboardTable(KeyboardModel().apply { name = "పాత" })
    }

    /** Opens the edit screen as the app does: by tapping the text in the saved list. */
    private fun openFromList(): EditMainActivity {
        val list = Robolectric.buildActivity(SavedTextListActivity::class.java).setup().get()
        list.findViewById<ListView>(R.id.savedTextList).performItemClick(null, 0, 0)
        return Robolectric.buildActivity(EditMainActivity::class.java, shadowOf(list).nextStartedActivity).setup().get()
    }

    @Test
    fun saveUpdatesTheChosenTextAndReturnsToTheList() {
        val edit = openFromList()
        val text = edit.findViewById<EditText>(R.id.kbedit_messageEditText)
        assertEquals("పాత", text.text.toString())

        text.setText("కొత్త")
        edit.findViewById<View>(R.id.kbedit_saveBtn).performClick()
        // A single row with the new text shows the save updated the row rather than adding one.
        assertEquals(listOf("కొత్త"), db.keyboardTable!!.map { it!!.name })
        assertEquals(SavedTextListActivity::class.java.name, shadowOf(edit).nextStartedActivity.component!!.className)

        // The activity object is still usable after starting the list, so copy can be checked on
        // the saved text.
        edit.findViewById<View>(R.id.kbedit_copyBtn).performClick()
        val clipboard = edit.getSystemService(Context.CLIPBOARD_SERVICE) as ClipboardManager
        assertEquals("కొత్త", clipboard.primaryClip!!.getItemAt(0).text.toString())
    }

    @Test
    fun emptyTextIsNotSaved() {
        val edit = openFromList()
        edit.findViewById<EditText>(R.id.kbedit_messageEditText).setText("")
        edit.findViewById<View>(R.id.kbedit_saveBtn).performClick()

        assertEquals("Please Enter Text", ShadowToast.getTextOfLatestToast())
        assertEquals(listOf("పాత"), db.keyboardTable!!.map { it!!.name })
        assertNull(shadowOf(edit).nextStartedActivity)
    }

    @Test
    fun choosingTeluguShowsTheTeluguKeyboard() {
        val edit = openFromList()
        edit.findViewById<Spinner>(R.id.kbedit_switchLang).setSelection(1)
        // The spinner's listener call is delivered through the main looper, so the looper must run
        // before visibility is checked.
        shadowOf(Looper.getMainLooper()).idle()
        assertEquals(View.VISIBLE, edit.findViewById<View>(R.id.kbedit_keyboardView).visibility)
    }
}
