/*
 * Holds one saved text: its row id and the text itself in name.
 */
package com.pelvelix.nagaraju.telugu.keyboard

class KeyboardModel {
    var id: Int = 0
    var name: String? = null
}
