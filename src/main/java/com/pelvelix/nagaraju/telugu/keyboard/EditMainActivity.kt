/*
 * Screen for editing one saved text. It receives a row id and text through its launch intent,
 * shows the text, and lets the user save it back under that id, copy it, or open the saved list. A
 * spinner picks the input method: selectKeyboard shows either the system keyboard or a custom
 * Telugu keyboard view, whose nested listener turns key presses into edits of the same field.
 * selectKeyboard also swaps the field's touch listener, so what a tap does depends on the last
 * spinner choice. A banner ad loads only when a network is connected, and it follows the activity
 * lifecycle.
 */
package com.pelvelix.nagaraju.telugu.keyboard

import android.app.Activity
import android.content.ClipData
import android.content.ClipboardManager
import android.content.Context
import android.content.Intent
import android.inputmethodservice.Keyboard
import android.inputmethodservice.KeyboardView
import android.os.Bundle
import android.text.TextUtils
import android.view.KeyEvent
import android.view.MotionEvent
import android.view.View
import android.view.animation.AnimationUtils
import android.view.inputmethod.InputMethodManager
import android.widget.AdapterView
import android.widget.ArrayAdapter
import android.widget.Button
import android.widget.EditText
import android.widget.Spinner
import android.widget.Toast

import androidx.appcompat.app.AppCompatActivity

import com.google.android.gms.ads.AdView

class EditMainActivity : AppCompatActivity() {

    private var switchLang: Spinner? = null
    /**
     * Filled from the database's keyboard table; here only its size is printed.
     */
    private var keyboardModelArrayList: ArrayList<KeyboardModel?>? = null
    private var saveBtn: Button? = null
    private var copyBtn: Button? = null
    private var messageEditText: EditText? = null

    private var langAdapter: ArrayAdapter<CharSequence>? = null
    private var mAdView: AdView? = null
    private var db: SingletonDBHelper? = null
    private var mKeyboardView: CustomKeyboardView? = null
    private var mKeyboard: Keyboard? = null
    private var showBtn: Button? = null
    /**
     * Row id from the launch intent; the save button writes the edited text back to this row.
     */
    private var id: Int = 0
    private var name: String? = ""

    /**
     * Uses the edit field's window token, so it must run after messageEditText is assigned in
     * onCreate.
     */
    fun hideSoftKeyboard(activity: Activity) {
        val inputMethodManager = activity.getSystemService(
            Context.INPUT_METHOD_SERVICE
        ) as InputMethodManager
        inputMethodManager.hideSoftInputFromWindow(messageEditText!!.windowToken, 0)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_keyboardedit)

        // The launch intent must carry extras, or these non-null assertions throw; a missing id
        // key reads as 0.
        id = intent.extras!!.getInt("id")
        name = intent.extras!!.getString("name")

        // ###########****** Admob Start *******##########
        mAdView = findViewById<AdView>(R.id.kbedit_adViewListAllScreenmain122)
        // Hidden first and shown only when a connection is found; offline, the user gets a toast
        // instead.
        mAdView!!.visibility = View.GONE
        val context: Context = this
        if (AppConstants.IsNetConnected(context)) {
            mAdView!!.visibility = View.VISIBLE
            mAdView!!.loadAd(AppConstants.adLoading())

        } else {
            mAdView!!.visibility = View.GONE
            Toast.makeText(context, "Connect internet", Toast.LENGTH_LONG)
                .show()
        }
        // ###########****** Admob End *******##########

        saveBtn = findViewById<Button>(R.id.kbedit_saveBtn)
        // The lambda reads messageEditText and db when clicked, not now, so it works even though
        // both are assigned later in onCreate.
        saveBtn!!.setOnClickListener {
            val textStr = messageEditText!!.text.toString()
            // Rejects empty text and the literal word null. On success it updates the row, opens
            // the saved list and finishes this screen.
            if (textStr.length > 0 && !TextUtils.isEmpty(textStr) && textStr != "null") {
                println("textStr " + textStr)
                Toast.makeText(context, "Saved", Toast.LENGTH_LONG).show()
                db!!.updateText(id, textStr)
                val intent = Intent(context, SavedTextListActivity::class.java)
                startActivity(intent)
                finish()
            } else {
                Toast.makeText(this, "Please Enter Text", Toast.LENGTH_LONG).show()
            }
        }

        showBtn = findViewById<Button>(R.id.kbedit_showBtn)
        db = TeluguKeyboardApp.sqliteDatabase
        keyboardModelArrayList = db!!.keyboardTable

        // All three branches hide the show button, whatever the table holds.
        if (keyboardModelArrayList != null) {
            if (keyboardModelArrayList!!.size > 0) {
                println("keyboardModelArrayList.size()  " + keyboardModelArrayList!!.size)
                showBtn!!.visibility = View.GONE
            } else {
                showBtn!!.visibility = View.GONE
            }
        } else {
            showBtn!!.visibility = View.GONE
        }

        showBtn!!.setOnClickListener {
            // Reloads the table on each click, so the printed size reflects the current rows.
            keyboardModelArrayList = db!!.keyboardTable

            println("keyboardModelArrayList.size()  " + keyboardModelArrayList!!.size)
            val intent = Intent(this, SavedTextListActivity::class.java)
            startActivity(intent)
        }

        copyBtn = findViewById<Button>(R.id.kbedit_copyBtn)
        copyBtn!!.setOnClickListener {
            val textStr = messageEditText!!.text.toString()
            // Same check as the save button, so empty text or the word null is never copied.
            if (textStr.length > 0 && !TextUtils.isEmpty(textStr) && textStr != "null") {
                val clipboard = getSystemService(
                    Context.CLIPBOARD_SERVICE
                ) as ClipboardManager
                val clip = ClipData.newPlainText("text1", textStr)
                clipboard.setPrimaryClip(clip)
                Toast.makeText(this, "Text Copied", Toast.LENGTH_LONG).show()
            } else {
                Toast.makeText(this, "Please Enter Text", Toast.LENGTH_LONG).show()
            }
        }


        messageEditText = findViewById<EditText>(R.id.kbedit_messageEditText)

        switchLang = findViewById<Spinner>(R.id.kbedit_switchLang)
        mKeyboardView = findViewById<CustomKeyboardView>(R.id.kbedit_keyboardView)


       // Prefills the field with the text passed in the intent.
       messageEditText!!.setText(name)
            langAdapter = ArrayAdapter.createFromResource(
                context,
                R.array.switchLangArr, android.R.layout.simple_spinner_item
            )
            langAdapter!!.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item)
            switchLang!!.setAdapter(langAdapter)

            // Every selection reruns selectKeyboard, which also installs the field's touch
            // listener for that choice.
            switchLang!!.setOnItemSelectedListener(object :
                AdapterView.OnItemSelectedListener {
                override fun onItemSelected(
                    adapterView: AdapterView<*>?,
                    view: View?,
                    position: Int,
                    rowId: Long
                ) {
                    selectKeyboard()
                }

                override fun onNothingSelected(adapterView: AdapterView<*>?) {
                }
            })



        // Default touch handling until selectKeyboard replaces it. While a finger is down the
        // parent may not intercept, so a drag scrolls the field rather than its container.
        // Returning false lets the field still handle the touch itself.
        messageEditText!!.setOnTouchListener { view, event ->
            if (view.id == R.id.kbedit_messageEditText) {
                view.parent.requestDisallowInterceptTouchEvent(true)
                when (event.action and MotionEvent.ACTION_MASK) {
                    MotionEvent.ACTION_UP -> view.parent
                        .requestDisallowInterceptTouchEvent(false)
                }
            }
            false
        }

    }

    /**
     * Applies the spinner choice. Position 0 hides the custom view, shows the system keyboard and
     * clears the field's touch listener. Any other position hides the system keyboard, attaches
     * the key listener and installs a touch listener that reruns this method.
     */
    fun selectKeyboard() {
        mKeyboardView!!.setPreviewEnabled(false)
        if (switchLang!!.selectedItemPosition == 0) {
            // Hide custom keyboard so the default keyboard appears instead.
            mKeyboardView!!.visibility = View.GONE

            // Associate an InputMethodManager with the main input method window.
            val input =
                getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager

            // Show default keyboard
            input.showSoftInput(messageEditText, 0)
            messageEditText!!.setOnTouchListener(null)

        } else {
            hideSoftKeyboard(this)

            /*************** Custom Keyboard code  */
            if (switchLang!!.selectedItemPosition == 1) {
                mKeyboard = Keyboard(this, R.xml.kbd_telugu1)
                // Called before visibility is set to VISIBLE, so the GONE check inside still sees
                // the view as hidden and starts the slide-in.
                showKeyboardWithAnimation()
                mKeyboardView!!.visibility = View.VISIBLE
                mKeyboardView!!.keyboard = mKeyboard
            }
            mKeyboardView!!.setOnKeyboardActionListener(
                BasicOnKeyboardActionListener(
                    this,
                    messageEditText!!, mKeyboardView!!
                )
            )


            // Returning true consumes the touch, so the field neither opens the system keyboard
            // nor moves the cursor itself; the cursor is placed by hand on ACTION_UP below.
            messageEditText!!.setOnTouchListener { view, motionEvent ->
                selectKeyboard()
                when (motionEvent.action) {
                    MotionEvent.ACTION_UP -> {
                        val editText = view as EditText
                        val layout = editText.layout
                        // Adds the scroll offsets so the touch point maps to layout coordinates
                        // rather than screen position.
                        val x = motionEvent.x + messageEditText!!.scrollX
                        val y = motionEvent.y
                        val line = layout.getLineForVertical((y + messageEditText!!.scrollY).toInt())
                        val offset = layout.getOffsetForHorizontal(line, x)
                        // Example: on a five-character line, a tap past the line's end gives
                        // offset 5 and selection 5, while a tap inside giving offset 3 puts the
                        // cursor at 2. Offset 0 leaves the selection unchanged.
                        if (offset > 0) {
                            if (x > layout.getLineMax(line)) {
                                messageEditText!!.setSelection(offset)
                            } else {
                                messageEditText!!.setSelection(offset - 1)
                            }
                        }

                        messageEditText!!.setCursorVisible(true)
                    }
                }
                true
            }
        }

    }

    /**
     * Animates only when the view is GONE, which onResume and position 0 ensure; a view already
     * shown is left as it is.
     */
    private fun showKeyboardWithAnimation() {
        if (mKeyboardView!!.visibility == View.GONE) {
            val animation = AnimationUtils.loadAnimation(this, R.anim.slide_from_bottom)
            mKeyboardView!!.showWithAnimation(animation)
        }
    }

    /**
     * Turns keys from the custom view into edits. Enter and Delete are replayed as key events, two
     * codes swap between the two layouts, and keys with output text arrive through onText.
     */
    class BasicOnKeyboardActionListener(
        private val mTargetActivity: Activity,
        var editText: EditText, var displayKeyboardView: CustomKeyboardView
    ) : KeyboardView.OnKeyboardActionListener {
        /**
         * Called when the user presses a key.
         * @param primaryCode the unicode of the key being pressed.
         * @param keyCodes the code of the key pressed.
         */
        override fun onKey(primaryCode: Int, keyCodes: IntArray) {
            // Sent as a down event through the activity, so the focused view handles it like a
            // hardware key; no up event is sent.
            if (primaryCode == KeyEvent.KEYCODE_ENTER || primaryCode == KeyEvent.KEYCODE_DEL) {
                val eventTime = System.currentTimeMillis()
                val event = KeyEvent(
                    eventTime,
                    eventTime,
                    KeyEvent.ACTION_DOWN,
                    primaryCode,
                    0,
                    0,
                    0,
                    0,
                    KeyEvent.FLAG_SOFT_KEYBOARD or KeyEvent.FLAG_KEEP_TOUCH_MODE
                )
                mTargetActivity.dispatchKeyEvent(event)
            } else if (primaryCode == -118) {
                // Code -118 switches to the second layout and -119 back to the first; other codes
                // do nothing here.
                displayKeyboardView.setKeyboard(
                    Keyboard(
                        mTargetActivity,
                        R.xml.kbd_telugu2
                    )
                )
            } else if (primaryCode == -119) {
                displayKeyboardView.keyboard = Keyboard(mTargetActivity, R.xml.kbd_telugu1)
            }



        }

        override fun onPress(i: Int) {}

        override fun onRelease(primaryCode: Int) {}

        /**
         * Inserts at the selection end by rebuilding the whole string. With abcd and the cursor at
         * 2, inserting X gives abXcd and moves the cursor to 3. Any selected range is kept, not
         * replaced.
         */
        override fun onText(text: CharSequence) {
            val start = editText.selectionEnd
            val firstString = editText.text.toString().substring(0, start)
            val lastString = editText.text.toString().substring(start)
            editText.setText(firstString + text + lastString)
            editText.setSelection(start + text.length)
        }

        override fun swipeLeft() {}

        override fun swipeRight() {}

        override fun swipeDown() {}

        override fun swipeUp() {}
    }


    /**
     * The ad view is paused and resumed along with the activity, and destroyed with it.
     */
    public override fun onPause() {
        if (mAdView != null) {
            mAdView!!.pause()
        }
        super.onPause()
    }

    public override fun onResume() {
        if (mAdView != null) {
            mAdView!!.resume()
        }
        // Hiding on resume means the next keyboard choice animates the view in again.
        mKeyboardView!!.visibility = View.GONE
        super.onResume()
    }

    public override fun onDestroy() {
        if (mAdView != null) {
            mAdView!!.destroy()
        }
        super.onDestroy()
    }
}
