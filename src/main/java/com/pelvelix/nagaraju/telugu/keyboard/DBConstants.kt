package com.pelvelix.nagaraju.telugu.keyboard

object DBConstants {

    // Table Keyboard Data Attributes Start
    const val TABLE_KEYBOARD_DATA = "keyboarddata"
    /**
     * Column names of the keyboarddata table; queries must use these exact strings.
     */
    const val KEY_KB_ID = "id"
    const val KEY_KB_NAME = "name"
    // Table Keyboard Data Attributes End

}
