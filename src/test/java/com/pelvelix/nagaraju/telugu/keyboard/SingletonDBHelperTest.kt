/*
 * Runs the store's operations on the instance TeluguKeyboardApp opened. Rows come back in
 * insertion order. updateText and deleteKeyboardTableRowById return how many rows changed: 1 for
 * an existing id and 0 for an id past the newest row.
 */
package com.pelvelix.nagaraju.telugu.keyboard

import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

/** The store, as the app opens it in TeluguKeyboardApp. */
@RunWith(RobolectricTestRunner::class)
class SingletonDBHelperTest {

    @Test
    fun addsListsUpdatesAndDeletesRows() {
        val db = TeluguKeyboardApp.sqliteDatabase!!
        db.deleteKeyboardTable()
        db.addKeyboardTable(KeyboardModel().apply { name = "ఒకటి" })
        db.addKeyboardTable(KeyboardModel().apply { name = "రెండు" })
        val (first, second) = db.keyboardTable!!.map { it!! }
        assertEquals(listOf("ఒకటి", "రెండు"), listOf(first.name, second.name))

        assertEquals(1, db.updateText(first.id, "మూడు"))
        // second is the newest row, so second.id + 1 is expected to match no row and update
        // nothing.
        assertEquals(0, db.updateText(second.id + 1, "లేదు"))
        assertEquals(listOf("మూడు", "రెండు"), db.keyboardTable!!.map { it!!.name })

        assertEquals(1, db.deleteKeyboardTableRowById(second.id))
        assertEquals(listOf(first.id), db.keyboardTable!!.map { it!!.id })

        db.deleteKeyboardTable()
        assertEquals(0, db.keyboardTable!!.size)
    }
}
