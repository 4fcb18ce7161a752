/*
 * Hosts the app's one screen. It swaps a map, a search list, a premium or survey page and a second
 * search variant into one container, and it routes back presses through ad popups, web view
 * history and an exit prompt. Process-wide state lives in the companion object: the selected map,
 * the current and previous mode, display settings, and three parallel station lists parsed once
 * from a raw resource. onCreate points an AdController at this activity, loads the station data,
 * then calls switchMode, which commits a fragment and calls updateTitle. Lifecycle callbacks
 * forward pause, resume and destroy to the controller's banner views and the billing client, and a
 * rewarded ad marks the user as subscribed.
 */
package com.solnerix.subwaymaster

import android.app.PendingIntent
import android.app.TaskStackBuilder
import android.content.Intent
import android.content.res.Configuration
import android.os.Bundle
import android.os.SystemClock
import android.view.MenuItem
import android.view.View
import android.webkit.WebView
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.RatingBar
import android.widget.TextView

import androidx.appcompat.app.AppCompatActivity
import androidx.fragment.app.commit

import com.bumptech.glide.Glide
import com.solnerix.crispylib.AdController
import com.solnerix.crispylib.BackPressedListener
import com.solnerix.crispylib.BrandLogoTimer
import com.solnerix.crispylib.MainActivity2
import com.solnerix.crispylib.NotificationTimer
import com.solnerix.crispylib.RateClickListener
import com.google.android.gms.ads.OnUserEarnedRewardListener
import com.android.billingclient.api.BillingClient
import com.google.android.gms.ads.rewarded.RewardItem
import com.google.android.material.bottomappbar.BottomAppBar
import com.google.android.material.button.MaterialButton
import com.google.android.material.floatingactionbutton.FloatingActionButton
import com.google.android.material.snackbar.Snackbar
import com.google.firebase.analytics.ktx.analytics
import com.google.firebase.ktx.Firebase

import java.io.ByteArrayOutputStream
import java.io.InputStream
import java.nio.charset.Charset
import java.util.Date
import java.util.Locale

import kotlin.jvm.internal.Ref


/**
 * Implements OnUserEarnedRewardListener so a rewarded ad can call back into onUserEarnedReward
 * below.
 */
class SubwayActivity : AppCompatActivity(), OnUserEarnedRewardListener {

    /**
     * Companion fields are static, so they outlive any one activity instance and survive
     * recreation; a non-empty stationNames is how onCreate skips parsing again.
     */
    companion object{
        var screenWidth: Int = 0
        var screenHeight: Int = 0
        var scaleFactor: Float = 1.0f
        var textSize: Float = 16.0F
        var lineSpacing: Float = 1.5F
        var iconScale: Float = 1.0f
        var adDelayMillis: Int = 1000
        var popupDelayMillis: Int = 1000
        /**
         * Mode codes handled by switchMode: 0 map, 1 search list, 2 premium page, 3 survey
         * (PremiumFragment with surveyMode), 4 SearchFragment with lottoMode.
         */
        var currentMode: Int = 0
        /**
         * Holds only 0 or 1: 1 when the user left the search list (mode 1), otherwise 0.
         */
        var previousMode: Int = 0
        var currentTitle: String = ""
        /**
         * Selects the map; updateTitle has titles for 1 to 6, 8 to 16 and 19, and onCreate forces
         * 2 for non-Korean locales.
         */
        var mapId: Int = 1
        val defaults = SettingsDefaults()
        /** True on a phone (smallest screen width under 600 dp), false on a tablet. */
        @JvmStatic fun isPhone(): Boolean = android.content.res.Resources.getSystem().configuration.smallestScreenWidthDp < 600
        /**
         * Parallel lists: index i in stationNames, lineNames and stationIds all come from the same
         * record of the raw station file.
         */
        var stationNames = ArrayList<String>()
        var lineNames = ArrayList<String>()
        var stationIds = ArrayList<String>()
    }

    /**
     * Set only by switchMode; isMapShown is true just in mode 0, which is what lets changeMap cast
     * the container fragment.
     */
    var isListShown: Boolean = false
    var isMapShown: Boolean = false

    /**
     * Nested rather than inner, so resetDefaults writes the companion's display fields directly
     * and needs no activity instance.
     */
    class SettingsDefaults {
        fun resetDefaults(){
            lineSpacing = 1.5F
            scaleFactor = 1.0F
            textSize = 16.0F
            iconScale = 1.0f
        }

    }
    /**
     * One controller per activity instance; onCreate points it back at this activity, and every
     * ad, rating popup and billing call here goes through it.
     */
    var crispyHelper = AdController()

    fun changeMap(id: Int)
    {
        // Choosing the map already shown only shows a short snackbar anchored above the bottom
        // bar, so no ad is shown and nothing reloads.
        if(mapId == id)
        {
            val rootView: View = window.decorView.rootView
            val bAppBar: BottomAppBar = findViewById(R.id.bottomAppBar)
            val snackBar =
                Snackbar.make(this, rootView, getString(R.string.samemap), Snackbar.LENGTH_SHORT)
            snackBar.setAnchorView(bAppBar)
            snackBar.show()
            return
        }

        // Only users with neither a purchase nor a subscription see interstitials, and two ad
        // slots take turns.
        if(!MainActivity2.purchased && !MainActivity2.subscribed) {
            // When the flag is true the primary ad is shown and the alternate slot is loaded if it
            // is empty; when false the roles swap. Example: with the flag true, interstitialAd
            // shows, the toggle below flips the flag to false, and the next map change shows
            // interstitialAltAd.
            if(crispyHelper.interstitialReady)
            {
                if(crispyHelper.interstitialAd != null)
                    crispyHelper.interstitialAd?.show(crispyHelper.getActivity())
                if(crispyHelper.interstitialAltAd == null)
                    crispyHelper.loadInterstitialAd(false)
            }
            else{
                if(crispyHelper.interstitialAltAd != null)
                    crispyHelper.interstitialAltAd?.show(crispyHelper.getActivity())
                if(crispyHelper.interstitialAd == null)
                    crispyHelper.loadInterstitialAd(true)
            }
            crispyHelper.interstitialReady = !crispyHelper.interstitialReady
        }

        // Display settings return to defaults for each new map, and mapId must change before
        // updateTitle, which reads it.
        defaults.resetDefaults()
        mapId = id
        updateTitle()

        // isMapShown is only set in mode 0, which puts SubwayMapFragment in the container.
        // The cast depends on that.
        if(isMapShown) {
            // The current top fragment is the SubwayMapFragment
            val topFragment = supportFragmentManager.findFragmentById(R.id.container)
            // Cast the top fragment to SubwayMapFragment and call loadMap
            val subwayMapFragment = topFragment as SubwayMapFragment
            subwayMapFragment.loadMap()
        }
    }

    /**
     * Builds the toolbar text in two steps: a map title from mapId, then an override by mode.
     * Example: mapId 12 shows ktx_2 in mode 0 but pathsearch in mode 1; mapId 7 has no branch and
     * leaves the title empty in modes 0 and 4.
     */
    fun updateTitle() {
        currentTitle = ""
        if (mapId == 1) {
            currentTitle = getString(R.string.changemap1)
        }
        else if (mapId == 2) {
            currentTitle = getString(R.string.changemap2)
        }
        else if (mapId == 3) {
            currentTitle = getString(R.string.changemap3)
        }
        else if (mapId == 4) {
            currentTitle = getString(R.string.changemap4)
        }
        else if (mapId == 5) {
            currentTitle = getString(R.string.changemap5)
        }
        else if (mapId == 6) {
            currentTitle = getString(R.string.changemap6)
        }
        else if (mapId == 11) {
            currentTitle = getString(R.string.ktx_1)
        }
        else if (mapId == 12) {
            currentTitle = getString(R.string.ktx_2)
        }
        else if (mapId == 13) {
            currentTitle = getString(R.string.ktx_3)
        }
        else if (mapId == 14) {
            currentTitle = getString(R.string.ktx_4)
        }
        else if (mapId == 15) {
            currentTitle = getString(R.string.ktx_5)
        }
        else if (mapId == 16) {
            currentTitle = getString(R.string.ktx_6)
        }
        else if (mapId == 8) {
            currentTitle = getString(R.string.changemap8)
        }
        else if (mapId == 9) {
            currentTitle = getString(R.string.gtx_2)
        }
        else if (mapId == 10) {
            currentTitle = getString(R.string.changemap_train)
        }
        else if (mapId == 19) {
            currentTitle = getString(R.string.gtx_1)
        }
        // Modes 0 and 4 show the map title; currentTitle keeps the map title even when the toolbar
        // shows a mode title.
        var titleString: String = currentTitle
        if (currentMode == 1){
            titleString = getString(R.string.pathsearch)
        }
        else if (currentMode == 2){
            titleString = getString(R.string.purchase)
        }
        else if (currentMode == 3){
            titleString = getString(R.string.survey)
        }
        val toolBarText: TextView = findViewById(R.id.toolBarText)
        toolBarText.text = titleString
    }

    /**
     * Replaces the container fragment, updates the mode fields, the FAB icon and which bottom-bar
     * menu item is visible, then refreshes the title; an unknown code changes only lottoMode and
     * the title.
     */
    fun switchMode(_newMode: Int) {
        val newMode = _newMode
        // Find the FAB and the toolbar
        val fab: FloatingActionButton = findViewById(R.id.searchMenu)
        val toolbar: BottomAppBar = findViewById(R.id.bottomAppBar)
        // add_refresh is visible only in the list modes 1 and 4, and changemap only in map mode 0.
        val menuItem: MenuItem = toolbar.menu.findItem(R.id.add_refresh)
        val menuItem2: MenuItem = toolbar.menu.findItem(R.id.changemap)
        // Cleared up front so that only mode 4 leaves SearchFragment in lotto mode.
        SearchFragment.lottoMode = false

        when (newMode) {
            0 -> {
                // Records whether the user came from the search list; any other origin counts as
                // the map.
                if (currentMode == 1) {
                    previousMode = 1
                }
                else {
                    previousMode = 0
                }

                supportFragmentManager.commit {
                    // A new fragment is created on every switch, even when the mode is unchanged;
                    // the fragment manager applies commit asynchronously.
                    replace(R.id.container, SubwayMapFragment())
                }
                isListShown = false
                isMapShown = true
                currentMode = newMode
                fab.setImageResource(R.drawable.shortcut)
                menuItem.setVisible(false)
                menuItem2.setVisible(true)
            }
            1 -> {
                // Search always goes back to the map, so previousMode is reset to 0.
                previousMode = 0
                SearchFragment.lottoMode = false
                supportFragmentManager.commit {
                    replace(R.id.container, SearchFragment())
                }
                isListShown = true
                isMapShown = false
                currentMode = newMode
                fab.setImageResource(R.drawable.backbutton)
                menuItem.setVisible(true)
                menuItem2.setVisible(false)
            }
            2 -> {
                if (currentMode == 1) {
                    previousMode = 1
                }
                else {
                    previousMode = 0
                }
                // A static flag on PremiumFragment set before the commit; modes 2 and 3 differ
                // only in this flag and in the billing setup call.
                PremiumFragment.surveyMode = false
                crispyHelper.initBillingClient()
                supportFragmentManager.commit {
                    replace(R.id.container, PremiumFragment())
                }
                isListShown = false
                isMapShown = false
                currentMode = newMode
                fab.setImageResource(R.drawable.close)
                menuItem.setVisible(false)
                menuItem2.setVisible(false)
            }
            3 -> {
                if (currentMode == 1) {
                    previousMode = 1
                }
                else {
                    previousMode = 0
                }
                PremiumFragment.surveyMode = true
                supportFragmentManager.commit {
                    replace(R.id.container, PremiumFragment())
                }
                isListShown = false
                isMapShown = false
                currentMode = newMode
                fab.setImageResource(R.drawable.close)
                menuItem.setVisible(false)
                menuItem2.setVisible(false)
            }
            4 -> {
                if (currentMode == 1) {
                    previousMode = 1
                }
                else {
                    previousMode = 0
                }
                // Mode 4 reuses SearchFragment with lottoMode on and gets a close icon instead of
                // the back icon of mode 1.
                SearchFragment.lottoMode = true
                supportFragmentManager.commit {
                    replace(R.id.container, SearchFragment())
                }
                isListShown = true
                isMapShown = false
                currentMode = newMode
                fab.setImageResource(R.drawable.close)
                menuItem.setVisible(true)
                menuItem2.setVisible(false)
            }
        }
        updateTitle()
    }

    /**
     * Handles back in stages, and each stage ends the call once it acts: the dock layout check,
     * the finish-ads and rating popups, web view history, then an exit prompt. super.onBackPressed
     * is never called, so the activity closes only through the explicit finish calls.
     */
    override fun onBackPressed() {
        var endingFinish: Boolean = true

        // With the ending feature off, back presses are consumed and do nothing.
        if(crispyHelper.endingEnabled == false)
            endingFinish = false

        else {
            // A mutable holder shared with BackPressedListener, so any value it stores during the
            // layout's onBackPressed is read back below; a docked layout vetoes the rest
            // regardless.
            val finishCheck = Ref.BooleanRef()
            finishCheck.element = true
            crispyHelper.cashButtonLayout?.onBackPressed(
                BackPressedListener(finishCheck)
            )
            if(crispyHelper.cashButtonLayout?.getDockState() == true) {
                finishCheck.element = false
            }
            endingFinish = finishCheck.element
        }

        if(endingFinish == false)
            return

        // Stays true, which ends the call, unless the rating popup is hidden; endingEnabled is
        // always true here because the false case returned above.
        var mapListBack: Boolean = true
        if(crispyHelper.endingEnabled) {
            val endingBackImage: ImageView =
                crispyHelper.getActivity().findViewById<View>(R.id.endingBack) as ImageView
            val endingLayout: LinearLayout =
                crispyHelper.getActivity().findViewById<View>(R.id.ratingPopup) as LinearLayout
            // If the finish-ads panel is showing, back closes the activity at once.
            if (crispyHelper.getActivity().findViewById<LinearLayout>(R.id.finishAds).visibility == View.VISIBLE) {
                crispyHelper.getActivity().finish()
                return
            }
            // A visible rating popup is dismissed and content reloaded; only when it is hidden
            // does handling go on to web view history.
            if (endingLayout.visibility != View.VISIBLE) {
                mapListBack = false
            } else {
                endingLayout.setVisibility(View.GONE)
                endingBackImage.setVisibility(View.GONE)
                crispyHelper.loadContent()
            }
        }

        // The back press was already handled above
        if(mapListBack == true)
            return

        // Map ids 19 and up use the fragment's GTX web view, so back walks its history first when
        // that view is visible and has pages to return to.
        if(currentMode == 0 && mapId >= 19)
        {
            val topFragment = supportFragmentManager.findFragmentById(R.id.container)
            if (topFragment != null) {
                // Cast the top fragment to SubwayMapFragment and go back in its GTX web view
                val subwayMapFragment = topFragment as SubwayMapFragment
                if(subwayMapFragment.webGTXView.visibility == View.VISIBLE)
                {
                    if(subwayMapFragment.webGTXView.canGoBack()) {
                        subwayMapFragment.webGTXView.goBack()
                        return
                    }
                }
            }
        }
        else if(currentMode == 1) {
            // In search mode the fragment's web view gets the same treatment; the ?. calls yield
            // null, skipping this step, when the fragment has no view yet.
            val topFragment = supportFragmentManager.findFragmentById(R.id.container)
            if (topFragment != null) {
                // Cast the top fragment to SearchFragment and call webView goBack
                val searchFragment = topFragment as SearchFragment
                val webView: WebView? = searchFragment.view?.findViewById<WebView>(R.id.webView)
                if(webView?.visibility == View.VISIBLE) {
                    var canGoBack = webView?.canGoBack()
                    if (canGoBack == true) {
                        webView?.goBack()
                        return
                    }
                }
            }
        }

        // Exit stage: paying users get a press-twice-to-quit prompt, and everyone else toggles the
        // ending popup instead of leaving.
        if(crispyHelper.endingEnabled) {
            val backImage: ImageView = crispyHelper.getActivity().findViewById<View>(R.id.endingBack) as ImageView
            val backLayout: LinearLayout =
                crispyHelper.getActivity().findViewById<View>(R.id.endingPopup) as LinearLayout
            if (MainActivity2.purchased || MainActivity2.subscribed) {
                // Example: a first press at elapsed time 10000 ms shows the snackbar and stores
                // 10000; a second press at 11500 gives 1500, under 3000, and finishes, while one
                // at 14000 gives 4000 and shows the snackbar again.
                val elapsedTime = SystemClock.elapsedRealtime() - crispyHelper.lastBackPressTime
                if (elapsedTime < 3000) {
                    crispyHelper.getActivity().finish()
                } else {
                    val rootView: View = crispyHelper.getActivity().window.decorView.rootView
                    val bAppBar: BottomAppBar =
                        crispyHelper.getActivity().findViewById(crispyHelper.bottomBarId)
                    val snackBar =
                        Snackbar.make(
                            crispyHelper.getActivity(),
                            rootView,
                            crispyHelper.getActivity().getString(R.string.finishmsg),
                            Snackbar.LENGTH_SHORT
                        )
                    snackBar.setAnchorView(bAppBar)
                    snackBar.show()
                    crispyHelper.lastBackPressTime = SystemClock.elapsedRealtime()
                    return
                }
            } else if (backLayout.visibility == View.VISIBLE) {
                backLayout.setVisibility(View.GONE)
                backImage.setVisibility(View.GONE)
                crispyHelper.loadContent()
                return
            } else {
                backLayout.setVisibility(View.VISIBLE)
                backImage.setVisibility(View.VISIBLE)
                crispyHelper.onPageLoaded()
                return
            }
        }
    }

    /**
     * Both orientations record the landscape flag and then reload the controller's content, so the
     * reload sees the new flag.
     */
    override fun onConfigurationChanged(newConfig: Configuration) {
        super.onConfigurationChanged(newConfig)

        // Checks the orientation of the screen for landscape and portrait
        if (newConfig.orientation == Configuration.ORIENTATION_LANDSCAPE) {
            crispyHelper.isLandscape = true
            crispyHelper.loadContent()
        } else {
            crispyHelper.isLandscape = false
            crispyHelper.loadContent()
        }
    }

    /**
     * Wires the controller, sets up the brand logo, rating and close buttons, parses the station
     * file once per process, then picks the starting map and mode and attaches the FAB and menu
     * handlers.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Only landscape sets the flag here; portrait leaves isLandscape at the controller's
        // initial value.
        when (resources.configuration.orientation) {
            Configuration.ORIENTATION_LANDSCAPE -> {
                crispyHelper.isLandscape = true
            }
            else -> {
            }
        }
        setContentView(R.layout.main_activity)
        // Initialize Firebase Analytics
        Firebase.analytics
        // The controller's fields are filled before anything calls getActivity() on it, because
        // the view lookups below go through that method.
        val crispyAppManager: AppOpenManager = (application as App).appManager
        crispyHelper.activity = this
        crispyHelper.crispyAppManager = crispyAppManager
        crispyHelper.isActive = true
        crispyHelper.endingEnabled = true
        crispyHelper.bottomBarId = R.id.bottomAppBar

        val actionBar = (crispyHelper.getActivity() as AppCompatActivity).supportActionBar
        actionBar?.hide()
        // Glide loads the remote brand animation into the logo view; BrandLogoTimer then runs with
        // three mutable holders it can update for the started, loading and time-left state.
        val brandLogoFrame = crispyHelper.getActivity().findViewById<ImageView>(R.id.brandLogo)
        Glide.with(crispyHelper.getActivity())
            .load("https://brand.example/appdata/brandlogo.gif")
            .into(brandLogoFrame)
        crispyHelper.initBillingClient()
        // App-open ads are enabled only for users with neither a purchase nor a subscription.
        if (!MainActivity2.purchased && !MainActivity2.subscribed) {
            crispyHelper.crispyAppManager.setAdEnabled(true)
        }
        val timerStarted = Ref.BooleanRef()
        val adLoading = Ref.BooleanRef()
        val timeLeft = Ref.LongRef()
        val startLogoTimer = BrandLogoTimer(timerStarted, crispyHelper, brandLogoFrame, adLoading, timeLeft)
        startLogoTimer.start()
        val closeRateButton = crispyHelper.getActivity().findViewById<FloatingActionButton>(R.id.closeRateButton)
        val endingCloseButton = crispyHelper.getActivity().findViewById<View>(R.id.endingBack) as ImageView
        closeRateButton.setOnClickListener(com.zenvitec.buzzad.benefit.pop.pedometer.ClickRouter(crispyHelper, 5))
        endingCloseButton.setOnClickListener(com.zenvitec.adnadloader.adfit.AdFitClickHandler(crispyHelper, 4))
        val ratingBar: RatingBar = crispyHelper.getActivity().findViewById<View>(R.id.ratingBar) as RatingBar
        // The rating bar is handed over inside an ObjectRef holder, the form RateClickListener
        // takes.
        var ratingBarRef: Ref.ObjectRef<RatingBar> =  Ref.ObjectRef()
        ratingBarRef.element = ratingBar
        val rateButton = crispyHelper.getActivity().findViewById<View>(R.id.rateButton) as MaterialButton
        rateButton.setOnClickListener(RateClickListener(ratingBarRef, crispyHelper))
        val closeAdButton = crispyHelper.getActivity().findViewById<FloatingActionButton>(R.id.closeAdButton)
        closeAdButton.setOnClickListener(com.zenvitec.buzzad.benefit.extauth.presentation.view.ViewClickDispatcher(crispyHelper, 7))

        // Parsing runs only while the static list is empty, so a recreated activity reuses the
        // lists already loaded.
        if(stationNames.isEmpty() || stationNames.size <= 0) {
            val stream: InputStream = resources.openRawResource(R.raw.station_list_new)
            // The whole raw resource is copied into memory in DEFAULT_BUFFER_SIZE (8 KiB) reads,
            // with the output buffer sized to at least what available() reports.
            val bufferStream = ByteArrayOutputStream(maxOf(DEFAULT_BUFFER_SIZE, stream.available()))

            val data = ByteArray(DEFAULT_BUFFER_SIZE)

            try {
                var nRead: Int = stream.read(data)
                while (nRead >= 0) {
                    bufferStream.write(data, 0, nRead)
                    nRead = stream.read(data)
                }
            } finally {
                // The stream is closed even if a read throws.
                stream.close()
            }

            var dataBuffer: ByteArray = bufferStream.toByteArray()

            var startI: Int = 0
            var nextComma: Int = 0
            while (true) {
                nextComma = startI
                while (true) {
                    // Bytes are compared one at a time; ',' is a single ASCII byte, and every byte
                    // of a multibyte UTF-8 character is 0x80 or above (negative as a Byte), so a
                    // comma never splits a character.
                    val asciiValue = dataBuffer[nextComma].toInt()
                    val ch = asciiValue.toChar()
                    if (ch == ',') {
                        break
                    }
                    nextComma++
                }

                var subArray: ByteArray = dataBuffer.copyOfRange(startI, nextComma)
                var stringValue: String = String(subArray, Charset.forName("UTF-8"))

                // The end marker is checked before the line and id fields are read, so nothing
                // after it is parsed.
                if (stringValue == "solnerix")
                    break
                else
                    stationNames.add(stringValue)

                startI = nextComma + 1
                nextComma = startI
                while (true) {
                    val asciiValue = dataBuffer[nextComma].toInt()
                    val ch = asciiValue.toChar()
                    if (ch == ',') {
                        break
                    }
                    nextComma++
                }

                subArray = dataBuffer.copyOfRange(startI, nextComma)
                stringValue = String(subArray, Charset.forName("UTF-8"))
                lineNames.add(stringValue)

                // The id is taken as the two bytes after the second comma with no delimiter scan,
                // so the file must use two-byte ids.
                startI = nextComma + 1
                nextComma = startI + 2

                val subArray2: ByteArray = dataBuffer.copyOfRange(startI, nextComma)
                val stringValue2: String = String(subArray2, Charset.forName("UTF-8"))
                stationIds.add(stringValue2)
                // Any run of \n and \r is skipped, so both Unix and Windows line endings work, and
                // startI then points at the next record's name.
                while (true) {
                    val nextCharAsciiValue: Int = dataBuffer[nextComma].toInt()
                    val nextChar: Char = nextCharAsciiValue.toChar()
                    if (nextChar == '\n' || nextChar == '\r')
                        nextComma++
                    else
                        break
                }
                startI = nextComma
            }
        }

        // Non-Korean locales always start on map 2, overriding whatever mapId held.
        val language: String = Locale.getDefault().language
        if (language != "ko") {
            mapId = 2
        }

        defaults.resetDefaults()
        // switchMode reuses the static currentMode, so a recreated activity returns to its
        // previous mode; on first launch that mode is 0, the map.
        switchMode(currentMode)
        defaults.resetDefaults()

        screenWidth = resources.displayMetrics.widthPixels
        screenHeight = resources.displayMetrics.heightPixels

        val searchMenu = findViewById<FloatingActionButton>(R.id.searchMenu)
        searchMenu.setOnClickListener(com.zenvitec.buzzad.benefit.pop.optin.DelegatingClickListener(this, 4))
        val bottomAppBar = findViewById<BottomAppBar>(R.id.bottomAppBar)
        bottomAppBar.setOnMenuItemClickListener(com.zenvitec.buzzad.benefit.core.ad.data.source.remote.MenuItemClickDispatcher(this, 5))
    }

    /**
     * Releases the four ad views and the billing connection before super, then may schedule a
     * reminder notification for users who have not paid.
     */
    override fun onDestroy() {
        crispyHelper.bannerAd?.destroy()
        crispyHelper.secondaryBanner?.destroy()
        crispyHelper.adView?.destroy()
        crispyHelper.tertiaryBanner?.destroy()
        MainActivity2.billingClient.endConnection()
        MainActivity2.billingSetupStarted = false

        crispyHelper.isActive = false
        if (MainActivity2.purchased == false && MainActivity2.subscribed == false)
        {
            // The reminder starts at most once per 86400000 ms (24 hours). Example: a stored time
            // of 0 or one 25 hours old starts the timer, and one 23 hours old does not; this
            // method only reads LastNotiTimeA.
            val sharedPrefs = crispyHelper.getActivity().getSharedPreferences("Main", 0)
            val previousTime: Long = sharedPrefs.getLong("LastNotiTimeA", 0)
            val currentTime = Date().time
            val timeDifference: Long = currentTime - previousTime
            if (previousTime == 0L || timeDifference > 86400000) {
                // The PendingIntent relaunches this same activity class together with its declared
                // parent stack.
                val intent = Intent(crispyHelper.getActivity(), crispyHelper.getActivity().javaClass)
                val pendingIntent: PendingIntent = TaskStackBuilder.create(crispyHelper.getActivity()).run {
                    addNextIntentWithParentStack(intent)
                    getPendingIntent(0,
                        PendingIntent.FLAG_UPDATE_CURRENT)
                }
                val notiTimer = NotificationTimer(crispyHelper, pendingIntent)
                notiTimer.start()
            }
        }

        super.onDestroy()
    }

    override fun onPause() {
        crispyHelper.bannerAd?.pause()
        crispyHelper.secondaryBanner?.pause()
        crispyHelper.adView?.pause()
        crispyHelper.tertiaryBanner?.pause()
        // The controller's onPageLoaded runs on every pause, the same call onBackPressed makes
        // when it shows the ending popup.
        crispyHelper.onPageLoaded()
        super.onPause()
    }

    override fun onResume() {
        super.onResume()
        crispyHelper.bannerAd?.resume()
        crispyHelper.secondaryBanner?.resume()
        crispyHelper.adView?.resume()
        crispyHelper.tertiaryBanner?.resume()
        // Subscription purchases are queried again, asynchronously, on each resume, and the
        // results go to the controller's listener.
        MainActivity2.billingClient.queryPurchasesAsync(BillingClient.SkuType.SUBS, crispyHelper.subscriptionListener)
        crispyHelper.loadContent()
    }

    /**
     * A rewarded ad sets the static subscribed flag for the rest of the process, which makes
     * changeMap skip interstitials and onBackPressed use the press-twice exit; the controller then
     * reloads its content.
     */
    override fun onUserEarnedReward(rewardItem: RewardItem){
        MainActivity2.subscribed = true
        crispyHelper.reloadContent()
    }

}
