/*
 * Shows the saved texts from the database in a list with the newest row first, and opens a tapped
 * row in EditMainActivity, sometimes after an interstitial ad. The click listener stores the
 * tapped position in clickedPosition, and itemClickNavigation reads it later. That read happens
 * either right away or, when an ad is shown, from the ad's dismiss callback set up in loadAd. A
 * banner ad follows the activity's pause, resume and destroy calls. The options menu opens store
 * pages or a share sheet, and Back returns to KeyBoardMainActivity.
 */
package com.pelvelix.nagaraju.telugu.keyboard

import android.content.ActivityNotFoundException
import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.util.Log
import android.view.Menu
import android.view.MenuItem
import android.view.View
import android.widget.AdapterView
import android.widget.ListView
import android.widget.Toast
import androidx.appcompat.app.AppCompatActivity
import com.google.android.gms.ads.AdView
import com.google.android.gms.ads.FullScreenContentCallback
import com.google.android.gms.ads.LoadAdError
import com.google.android.gms.ads.interstitial.InterstitialAd
import com.google.android.gms.ads.interstitial.InterstitialAdLoadCallback

class SavedTextListActivity : AppCompatActivity() {
    private var db: SingletonDBHelper? = null
    private var keyboardModelArrayList: ArrayList<KeyboardModel?>? = null
    /**
     * Stays null until loadAd succeeds, and is reset to null when a load fails or in onDestroy;
     * while it is null, a tap navigates at once.
     */
    private var mInterstitialAd: InterstitialAd? = null
    /**
     * Holds the last tapped row; itemClickNavigation reads it, possibly only after the ad is
     * dismissed.
     */
    private var clickedPosition: Int = 0
    private var mAdView: AdView? = null
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_saved_text_list)

        db = TeluguKeyboardApp.sqliteDatabase


        val listRead = findViewById<ListView>(R.id.savedTextList)


        // The list is null only if the query threw, and empty when the table has no rows; in both
        // cases no adapter is set and the list stays blank.
        keyboardModelArrayList = db!!.keyboardTable
        if (keyboardModelArrayList != null) {
            if (keyboardModelArrayList!!.size > 0) {

                println("keyboardModelArrayList.size()  " + keyboardModelArrayList!!.size)
                // The list is reversed in place and handed to the adapter as the same object, so
                // list positions index the reversed order that itemClickNavigation uses. For
                // example, rows read as ids [1, 2, 3] become [3, 2, 1], and position 0 maps to id
                // 3.
                keyboardModelArrayList!!.reverse()
                listRead.adapter = SavedTextListAdapter(keyboardModelArrayList!!,this)
            }
        }


        listRead.onItemClickListener = AdapterView.OnItemClickListener { parent, view,
                                                                         position, id ->

            clickedPosition = position
            // Offline, or with no ad loaded, navigation is immediate; online with a loaded ad,
            // navigation waits for the ad's dismiss callback.
            if (AppConstants.IsNetConnected(this)) {

                if (mInterstitialAd != null) {
                    // Showing the ad does not navigate by itself; onAdDismissedFullScreenContent
                    // in loadAd calls itemClickNavigation.
                    mInterstitialAd!!.show(this)
                } else {
                    itemClickNavigation()

                }
            } else {
                itemClickNavigation()
            }

        }

        mAdView = findViewById(R.id.adViewListAllScreenmain1231244)
        // The banner is hidden by default and made visible only when a connection is detected
        // here.
        mAdView!!.visibility = View.INVISIBLE

        if (AppConstants.IsNetConnected(this)) {
            mAdView!!.visibility = View.VISIBLE
            mAdView!!.loadAd(AppConstants.adLoading())
            // The interstitial is requested only if the device is online when the activity is
            // created; otherwise every tap navigates directly.
            loadAd()
        } else {
            mAdView!!.visibility = View.INVISIBLE
            Toast.makeText(this, "Connect internet", Toast.LENGTH_LONG).show()
        }

    }

     /**
      * Requests an interstitial. On success it stores the ad and attaches a callback that
      * navigates to the tapped row on dismissal. On failure it clears the reference so taps skip
      * the ad.
      */
     fun loadAd() {
        InterstitialAd.load(this,
            getString(R.string.interstitial_add), AppConstants.adLoading(), object : InterstitialAdLoadCallback() {

                override fun onAdLoaded(interstitialAd: InterstitialAd) {
                    // The mInterstitialAd reference will be null until
                    // an ad is loaded.
                    super.onAdLoaded(interstitialAd)
                    mInterstitialAd = interstitialAd
                    mInterstitialAd!!.fullScreenContentCallback = object : FullScreenContentCallback() {
                        override fun onAdDismissedFullScreenContent() {
                            super.onAdDismissedFullScreenContent()

                            itemClickNavigation()
                           // Requests the next interstitial after this one has been used.
                           loadAd()
                        }
                    }

                }

                override fun onAdFailedToLoad(loadAdError: LoadAdError) {
                    super.onAdFailedToLoad(loadAdError)
                    mInterstitialAd = null
                    Log.w("TAG", "onAdFailedToLoad:" + loadAdError.message)

                }

            }
        )
    }

     /**
      * Sends the id and name of the row at clickedPosition as the "id" and "name" extras, then
      * finishes so this list is not left on the back stack.
      */
     fun itemClickNavigation() {
        val intent = Intent(this@SavedTextListActivity, EditMainActivity::class.java)
        intent.putExtra("id", keyboardModelArrayList!![clickedPosition]!!.id)
        intent.putExtra("name", keyboardModelArrayList!![clickedPosition]!!.name)
        startActivity(intent)
        finish()
    }

    override fun onCreateOptionsMenu(menu: Menu): Boolean {
        // Inflate the menu; this adds items to the action bar if it is present.
        menuInflater.inflate(R.menu.menu_main, menu)
        return true
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        // Handle action bar item clicks here.
        val id = item.itemId
        // Each of the three handled menu ids returns true; any other id goes to the superclass.
        if (id == R.id.action_moreapps) {
            try {
                val uri = Uri.parse("https://play.google.com/store/apps/developer?id=Example+Developer")
                val goToMarket = Intent(Intent.ACTION_VIEW, uri)
                startActivity(goToMarket)
            } catch (e: ActivityNotFoundException) {
                startActivity(
                    Intent(
                        Intent.ACTION_VIEW,
                        Uri.parse("http://play.google.com/store/apps/details?id=$packageName")
                    )
                )
            }

            return true
        } else if (id == R.id.action_share) {
            try {
                val shareIntent = Intent(Intent.ACTION_SEND)
                shareIntent.type = "text/plain"
                shareIntent.putExtra(Intent.EXTRA_SUBJECT, resources.getString(R.string.app_name))
                var shareMessage = "\n                \nLet me recommend you this application\n"
                shareMessage = shareMessage + "\nhttps://play.google.com/store/apps/details?id=" + packageName + "\n                \n" + "                \n" + "                "
                // trimIndent drops the blank first and last lines of the assembled message.
                shareIntent.putExtra(Intent.EXTRA_TEXT, shareMessage.trimIndent())
                startActivity(Intent.createChooser(shareIntent, "choose one"))
            } catch (e: Exception) {
            }

            return true
        } else if (id == R.id.action_rate) {
            try {
                // The market: scheme targets an installed store app; without one, the catch opens
                // the web page instead.
                val uri = Uri.parse("market://details?id=$packageName")
                val goToMarket = Intent(Intent.ACTION_VIEW, uri)
                startActivity(goToMarket)
            } catch (e: ActivityNotFoundException) {
                startActivity(
                    Intent(
                        Intent.ACTION_VIEW,
                        Uri.parse("http://play.google.com/store/apps/details?id=$packageName")
                    )
                )
            }

            return true

        }

        return super.onOptionsItemSelected(item)
    }
    /** Called when leaving the activity  */
    public override fun onPause() {
        mAdView?.pause()
        super.onPause()
    }

    /** Called when returning to the activity  */
    public override fun onResume() {
        super.onResume()
        mAdView?.resume()
    }

    /** Called before the activity is destroyed  */
    public override fun onDestroy() {
        mAdView?.destroy()
        if (mInterstitialAd != null) {
            mInterstitialAd = null
        }
        super.onDestroy()
    }

    /**
     * Replaces the default back action without calling super: it starts KeyBoardMainActivity and
     * finishes this activity.
     */
    override fun onBackPressed() {

        val intent = Intent(this, KeyBoardMainActivity::class.java)
        startActivity(intent)
        finish()
    }
}
