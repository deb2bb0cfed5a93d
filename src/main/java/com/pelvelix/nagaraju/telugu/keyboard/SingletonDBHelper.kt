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

    init {
        context = ctx
        DBHelper = DatabaseHelper(context!!)
    }

    @Throws(SQLException::class)
    fun open(): SingletonDBHelper {
        myDataBase = DBHelper.writableDatabase
        return this
    }

    fun close() {
        DBHelper.close()
    }

    fun addKeyboardTable(profileModel: KeyboardModel) {
        try {
            val values = ContentValues()
            values.put("name", profileModel.name)
            myDataBase!!.insert("keyboarddata", null, values)
        } catch (e: Exception) {
            e.printStackTrace()
        }

    }

    val keyboardTable: ArrayList<KeyboardModel?>?
        get() {
            var profileModelArrayList: ArrayList<KeyboardModel?>? = null
            try {
                val modelList = ArrayList<KeyboardModel?>()
                var aCursor: Cursor? = null

                val selectQuery = "SELECT  * FROM keyboarddata"
                aCursor = myDataBase!!.rawQuery(selectQuery, null)
                if (aCursor.count > 0) {
                    if (aCursor.moveToFirst()) {
                        do {
                            val profileModel = addKeyboardModel(aCursor)
                            modelList.add(profileModel)
                        } while (aCursor.moveToNext())
                    }
                }
                aCursor.close()
                profileModelArrayList = modelList

            } catch (e: Exception) {
                e.printStackTrace()
            }

            return profileModelArrayList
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
            count = myDataBase!!.delete("keyboarddata", "id=?", arrayOf("" + id))

        } catch (e: Exception) {
            e.printStackTrace()

        }

        return count
    }

    private fun addKeyboardModel(aCursor: Cursor): KeyboardModel? {
        var profileModel: KeyboardModel? = null
        try {

            profileModel = KeyboardModel()
            profileModel.id = aCursor.getInt(0)
            profileModel.name = aCursor.getString(1)

        } catch (e: Exception) {
            e.printStackTrace()
            return null
        }

        return profileModel
    }

    fun updateText(id: Int, text: String): Int {
        var raw = 0
        try {
            val values = ContentValues()
            values.put("name", text)
            raw = myDataBase!!.update("keyboarddata", values, "id=?", arrayOf("" + id))
        } catch (e: Exception) {
            e.printStackTrace()
        }

        return raw
    }

    private class DatabaseHelper(context: Context) : SQLiteOpenHelper(context, DATABASE_NAME, null, DATABASE_VERSION) {

        override fun onCreate(db: SQLiteDatabase) {
            try {
                db.execSQL(CREATEKEYBOARDTABLE)
            } catch (e: Exception) {
                e.printStackTrace()
            }

        }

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
        private const val DATABASE_VERSION = 2
        private const val DATABASE_NAME = "KEYBOARD_APP_DB.db"
        private var context: Context? = null
        private var sInstance: SingletonDBHelper? = null
        private const val CREATEKEYBOARDTABLE = "CREATE TABLE IF NOT EXISTS keyboarddata(id INTEGER PRIMARY KEY AUTOINCREMENT,name TEXT)"

        @JvmStatic
        fun getInstance(context: Context): SingletonDBHelper? {
            if (sInstance == null) {
                sInstance = SingletonDBHelper(context)
            }
            return sInstance
        }
    }


}
