/*
 * Runs the compose screen, where text typed with the phone's keyboard or an on-screen Telugu
 * keyboard is saved as a new row, copied to the clipboard, or reached again through the saved-text
 * list. onCreate wires the banner, the three buttons and the language spinner. The spinner's
 * choice drives selectKeyboard, which either hands input to the phone's keyboard or shows
 * CustomKeyboardView and takes over touches on the text box. The database helper comes from
 * TeluguKeyboardApp, so the application must have opened it before this activity is created.
 */
package com.pelvelix.nagaraju.telugu.keyboard

import android.content.ClipData
import android.content.ClipboardManager
import android.content.Context
import android.content.Intent
import android.inputmethodservice.Keyboard
import android.os.Bundle
import android.text.TextUtils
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

/**
 * The main screen: a new text is written here, with the phone's keyboard or the Telugu one, and saved.
 */
class KeyBoardMainActivity : AppCompatActivity() {

    private var switchLang: Spinner? = null
    private var messageEditText: EditText? = null
    private var mAdView: AdView? = null
    /**
     * Read from TeluguKeyboardApp in onCreate, so it is null before then and each !! use relies on
     * the application having opened the store.
     */
    private var db: SingletonDBHelper? = null
    private var mKeyboardView: CustomKeyboardView? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_keyboardedit)

        // ###########****** Admob Start *******##########
        mAdView = findViewById<AdView>(R.id.kbedit_adViewListAllScreenmain122)
        val context: Context = this
        // The banner is shown and loaded only when AppConstants reports a connection; otherwise it
        // takes no space and a toast asks for the internet.
        if (AppConstants.IsNetConnected(context)) {
            mAdView!!.visibility = View.VISIBLE
            mAdView!!.loadAd(AppConstants.adLoading())
        } else {
            mAdView!!.visibility = View.GONE
            Toast.makeText(context, "Connect internet", Toast.LENGTH_LONG).show()
        }
        // ###########****** Admob End *******##########

        db = TeluguKeyboardApp.sqliteDatabase
        messageEditText = findViewById<EditText>(R.id.kbedit_messageEditText)

        val saveBtn = findViewById<Button>(R.id.kbedit_saveBtn)
        saveBtn.setOnClickListener {
            val textStr = messageEditText!!.text.toString()
            // Only non-empty text that is not the literal word "null" is saved; for "" the toast
            // shows and neither the store nor the screen changes.
            if (textStr.length > 0 && !TextUtils.isEmpty(textStr) && textStr != "null") {
                val keyboardModel = KeyboardModel()
                keyboardModel.name = textStr
                // Each save inserts a new row with the model's default id 0. The list then opens
                // and this screen finishes, so back from the list cannot return to this instance.
                db!!.addKeyboardTable(keyboardModel)
                Toast.makeText(context, "Saved", Toast.LENGTH_LONG).show()
                startActivity(Intent(context, SavedTextListActivity::class.java))
                finish()
            } else {
                Toast.makeText(this, "Please Enter Text", Toast.LENGTH_LONG).show()
            }
        }

        val showBtn = findViewById<Button>(R.id.kbedit_showBtn)
        // Decided once in onCreate: the button shows only when the store holds at least one row,
        // and a null table counts as empty.
        if (!db!!.keyboardTable.isNullOrEmpty()) {
            showBtn.visibility = View.VISIBLE
        } else {
            showBtn.visibility = View.GONE
        }
        showBtn.setOnClickListener {
            startActivity(Intent(this, SavedTextListActivity::class.java))
        }

        val copyBtn = findViewById<Button>(R.id.kbedit_copyBtn)
        copyBtn.setOnClickListener {
            val textStr = messageEditText!!.text.toString()
            if (textStr.length > 0 && !TextUtils.isEmpty(textStr) && textStr != "null") {
                val clipboard = getSystemService(Context.CLIPBOARD_SERVICE) as ClipboardManager
                clipboard.setPrimaryClip(ClipData.newPlainText("text1", textStr))
                Toast.makeText(this, "Text Copied", Toast.LENGTH_LONG).show()
            } else {
                Toast.makeText(this, "Please Enter Text", Toast.LENGTH_LONG).show()
            }
        }

        switchLang = findViewById<Spinner>(R.id.kbedit_switchLang)
        mKeyboardView = findViewById<CustomKeyboardView>(R.id.kbedit_keyboardView)

        // selectKeyboard reads position 0 of switchLangArr as the phone's keyboard and any other
        // position as Telugu. Spinner also reports its first selection after layout, so
        // selectKeyboard runs once at start with position 0.
        val langAdapter = ArrayAdapter.createFromResource(
            context,
            R.array.switchLangArr, android.R.layout.simple_spinner_item
        )
        langAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item)
        switchLang!!.adapter = langAdapter
        switchLang!!.onItemSelectedListener = object : AdapterView.OnItemSelectedListener {
            override fun onItemSelected(adapterView: AdapterView<*>?, view: View?, position: Int, rowId: Long) {
                selectKeyboard()
            }

            override fun onNothingSelected(adapterView: AdapterView<*>?) {
            }
        }
    }

    /**
     * Also called from the text box's touch listener, so each branch must be safe to repeat: the
     * Telugu branch builds a fresh Keyboard and action listener on every call, and the slide-in
     * plays only when the view was GONE.
     */
    fun selectKeyboard() {
        mKeyboardView!!.setPreviewEnabled(false)
        val input = getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager
        if (switchLang!!.selectedItemPosition == 0) {
            // Hide custom keyboard so the default keyboard appears instead.
            mKeyboardView!!.visibility = View.GONE
            input.showSoftInput(messageEditText, 0)
            // Without a listener, touches go back to the EditText, which places the cursor and
            // raises the phone's keyboard itself.
            messageEditText!!.setOnTouchListener(null)
        } else {
            input.hideSoftInputFromWindow(messageEditText!!.windowToken, 0)
            if (mKeyboardView!!.visibility == View.GONE) {
                mKeyboardView!!.showWithAnimation(AnimationUtils.loadAnimation(this, R.anim.slide_from_bottom))
            }
            mKeyboardView!!.visibility = View.VISIBLE
            mKeyboardView!!.keyboard = Keyboard(this, R.xml.kbd_telugu1)
            // The listener class lives in EditMainActivity, so both screens type into their text
            // box through the same key handling.
            mKeyboardView!!.setOnKeyboardActionListener(
                EditMainActivity.BasicOnKeyboardActionListener(this, messageEditText!!, mKeyboardView!!)
            )

            // A touch on the text box moves the cursor there and keeps the Telugu keyboard up.
            messageEditText!!.setOnTouchListener { view, motionEvent ->
                selectKeyboard()
                // Returning true consumes every event, so the EditText never moves its own cursor;
                // it is placed here on ACTION_UP. For example, a tap to the right of the end of
                // "abc" gives offset 3 with x past the line width, so the cursor goes to 3. A tap
                // inside that maps to offset 2 puts it at 1, and offset 0 leaves the selection as
                // it was.
                if (motionEvent.action == MotionEvent.ACTION_UP) {
                    val layout = (view as EditText).layout
                    val x = motionEvent.x + view.scrollX
                    val line = layout.getLineForVertical((motionEvent.y + view.scrollY).toInt())
                    val offset = layout.getOffsetForHorizontal(line, x)
                    if (offset > 0) {
                        view.setSelection(if (x > layout.getLineMax(line)) offset else offset - 1)
                    }
                    view.isCursorVisible = true
                }
                true
            }
        }
    }

    public override fun onPause() {
        mAdView?.pause()
        super.onPause()
    }

    public override fun onResume() {
        mAdView?.resume()
        // The keyboard is hidden on every resume even while Telugu stays chosen. It comes back
        // through selectKeyboard, for example on the next touch of the text box, and slides in
        // again because it was GONE.
        mKeyboardView!!.visibility = View.GONE
        super.onResume()
    }

    public override fun onDestroy() {
        mAdView?.destroy()
        super.onDestroy()
    }
}
