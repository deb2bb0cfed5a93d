/*
 * Wraps one SQLite table, keyboarddata, with an autoincrement id and a name text column, behind a
 * single shared instance from getInstance. open() must run before any read or write. Until then
 * each method hits a null database inside its try block, prints the stack trace and returns its
 * default: a null list or 0 rows. Every database error is handled the same way, so callers see
 * these defaults rather than exceptions.
 */
package com.pelvelix.nagaraju.telugu.keyboard

import android.content.ContentValues
import android.content.Context
import android.database.Cursor
import android.database.SQLException
import android.database.sqlite.SQLiteDatabase
import android.database.sqlite.SQLiteOpenHelper
import android.util.Log

class SingletonDBHelper private constructor(ctx: Context) {
    private val DBHelper: DatabaseHelper
    private var myDataBase: SQLiteDatabase? = null

    /**
     * Stores the context in the companion object and builds the open-helper from it.
     */
    init {
        context = ctx
        DBHelper = DatabaseHelper(context!!)
    }

    @Throws(SQLException::class)
    fun open(): SingletonDBHelper {
        // The first call creates the file or runs onUpgrade through DatabaseHelper, as the stored
        // version requires.
        myDataBase = DBHelper.writableDatabase
        return this
    }

    fun close() {
        DBHelper.close()
    }

    /**
     * Only name is written; SQLite assigns the id.
     */
    fun addKeyboardTable(keyboardModel: KeyboardModel) {
        try {
            val values = ContentValues()
            values.put("name", keyboardModel.name)
            myDataBase!!.insert("keyboarddata", null, values)
        } catch (e: Exception) {
            e.printStackTrace()
        }

    }

    /**
     * Builds a new list on each access. Entries may be null where readKeyboardModel failed on a
     * row.
     */
    val keyboardTable: ArrayList<KeyboardModel?>?
        get() {
            var keyboardModelArrayList: ArrayList<KeyboardModel?>? = null
            try {
                val modelList = ArrayList<KeyboardModel?>()
                val selectQuery = "SELECT  * FROM keyboarddata"
                val aCursor = myDataBase!!.rawQuery(selectQuery, null)
                if (aCursor.count > 0) {
                    if (aCursor.moveToFirst()) {
                        do {
                            val keyboardModel = readKeyboardModel(aCursor)
                            modelList.add(keyboardModel)
                        } while (aCursor.moveToNext())
                    }
                }
                aCursor.close()
                keyboardModelArrayList = modelList

            } catch (e: Exception) {
                e.printStackTrace()
            }

            return keyboardModelArrayList
        }

    fun deleteKeyboardTable() {
        try {
            myDataBase!!.delete("keyboarddata", null, null)
        } catch (e: Exception) {
            e.printStackTrace()
        }

    }

    fun deleteKeyboardTableRowById(id: Int): Int {
        var count = 0
        try {
            // The id is bound as a string argument; the result is the number of deleted rows, 0
            // when no row matches.
            count = myDataBase!!.delete("keyboarddata", "id=?", arrayOf("" + id))

        } catch (e: Exception) {
            e.printStackTrace()

        }

        return count
    }

    /**
     * Reads columns by index, 0 as id and 1 as name, matching the column order in
     * CREATEKEYBOARDTABLE.
     */
    private fun readKeyboardModel(aCursor: Cursor): KeyboardModel? {
        var keyboardModel: KeyboardModel? = null
        try {

            keyboardModel = KeyboardModel()
            keyboardModel.id = aCursor.getInt(0)
            keyboardModel.name = aCursor.getString(1)

        } catch (e: Exception) {
            e.printStackTrace()
            return null
        }

        return keyboardModel
    }

    fun updateText(id: Int, text: String): Int {
        var updatedRows = 0
        try {
            val values = ContentValues()
            values.put("name", text)
            // Returns how many rows had their name changed: 1 for an existing id, 0 otherwise or
            // on error.
            updatedRows = myDataBase!!.update("keyboarddata", values, "id=?", arrayOf("" + id))
        } catch (e: Exception) {
            e.printStackTrace()
        }

        return updatedRows
    }

    private class DatabaseHelper(context: Context) : SQLiteOpenHelper(context, DATABASE_NAME, null, DATABASE_VERSION) {

        override fun onCreate(db: SQLiteDatabase) {
            try {
                db.execSQL(CREATEKEYBOARDTABLE)
            } catch (e: Exception) {
                e.printStackTrace()
            }

        }

        /**
         * Any version change drops the table, losing all saved texts, and recreates it empty
         * through onCreate.
         */
        override fun onUpgrade(db: SQLiteDatabase, oldVersion: Int, newVersion: Int) {
            Log.w(
                SingletonDBHelper::class.java.name,
                "Upgrading database from version " + oldVersion + " to "
                        + newVersion + ", which will destroy all old data"
            )
            db.execSQL("DROP TABLE IF EXISTS keyboarddata")
            onCreate(db)
        }
    }

    companion object {
        /**
         * Raising this number makes existing databases go through onUpgrade on their next open.
         */
        private const val DATABASE_VERSION = 2
        private const val DATABASE_NAME = "KEYBOARD_APP_DB.db"
        private var context: Context? = null
        private var sInstance: SingletonDBHelper? = null
        private const val CREATEKEYBOARDTABLE = "CREATE TABLE IF NOT EXISTS keyboarddata(id INTEGER PRIMARY KEY AUTOINCREMENT,name TEXT)"

        @JvmStatic
        fun getInstance(context: Context): SingletonDBHelper? {
            // Only the first call builds the instance; later calls return it and ignore their
            // context argument.
            if (sInstance == null) {
                sInstance = SingletonDBHelper(context)
            }
            return sInstance
        }
    }


}
