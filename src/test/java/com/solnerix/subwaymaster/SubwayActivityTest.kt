package com.solnerix.subwaymaster

import android.app.NotificationManager
import android.os.Looper
import android.view.View
import android.view.ViewGroup
import android.widget.RatingBar
import android.widget.TextView
import androidx.appcompat.app.AlertDialog
import com.google.android.gms.ads.AdView
import com.google.android.material.bottomappbar.BottomAppBar
import com.solnerix.crispylib.MainActivity2
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertNull
import org.junit.Assert.assertSame
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.android.controller.ActivityController
import org.robolectric.shadows.ShadowDialog
import java.time.Duration

internal fun idle(millis: Long) = shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(millis))

/**
 * Starts the app as Android does, for a free user on the map, and lets the brand logo and the ad set-up
 * run (the banners, interstitials and rewarded ads load).
 */
internal fun startSubway(): ActivityController<SubwayActivity> {
    // The screen mode and the purchase state are process-wide; each test starts as a fresh process would.
    SubwayActivity.currentMode = 0
    MainActivity2.subscribed = false
    val controller = Robolectric.buildActivity(SubwayActivity::class.java).setup()
    idle(3000)
    return controller
}

/** A tap on a bottom bar item (the overflow's items included). */
internal fun SubwayActivity.tapMenu(id: Int) {
    findViewById<BottomAppBar>(R.id.bottomAppBar).menu.performIdentifierAction(id, 0)
    idle(100)
}

internal fun SubwayActivity.title() = findViewById<TextView>(R.id.toolBarText).text.toString()

/** The launcher screen as App and Android start it: the station list, the map and its ads, the popups, leaving. */
@RunWith(RobolectricTestRunner::class)
class SubwayActivityTest {
    private fun SubwayActivity.pickMap(index: Int) {
        tapMenu(R.id.changemap)
        shadowOf((ShadowDialog.getLatestDialog() as AlertDialog).listView).performItemClick(index)
        idle(2000)
    }

    private fun SubwayActivity.visibility(id: Int) = findViewById<View>(id).visibility

    @Test
    fun startLoadsTheStationListAndShowsTheEnglishMap() {
        val activity = startSubway().get()
        assertEquals("서울역", SubwayActivity.stationNames[0])
        assertEquals("150", SubwayActivity.lineNames[0])
        assertEquals("A1", SubwayActivity.stationIds[0])
        assertEquals(SubwayActivity.stationNames.size, SubwayActivity.stationIds.size)
        assertTrue(activity.supportFragmentManager.findFragmentById(R.id.container) is SubwayMapFragment)
        assertNotNull(PdfRendererViewModel.currentBitmap)
        assertEquals(activity.getString(R.string.changemap2), activity.title())
        // The banner under the map has loaded its ad.
        assertEquals(1, activity.crispyHelper.bannerAd!!.childCount)
    }

    @Test
    fun changingTheMapRetitlesItAndTheSameMapKeepsIt() {
        val activity = startSubway().get()
        activity.changeMap(3)
        assertEquals(3, SubwayActivity.mapId)
        assertEquals(activity.getString(R.string.changemap3), activity.title())
        activity.changeMap(3)
        assertEquals(activity.getString(R.string.changemap3), activity.title())
    }

    @Test
    fun eachMapChangeFromTheMenuShowsOneInterstitialSlotAndReloadsTheOther() {
        val activity = startSubway().get()
        val helper = activity.crispyHelper
        val slotA = helper.interstitialAd
        assertNotNull(slotA)
        assertNotNull(helper.interstitialAltAd)

        activity.pickMap(2) // Busan
        assertEquals(3, SubwayActivity.mapId)
        // Slot B was shown and, once closed, emptied; slot A waits for the next change.
        assertNull(helper.interstitialAltAd)
        assertSame(slotA, helper.interstitialAd)

        activity.pickMap(3) // Daegu
        assertNull(helper.interstitialAd)
        assertNotNull(helper.interstitialAltAd)
    }

    @Test
    fun theSearchButtonTogglesBetweenMapAndSearch() {
        val activity = startSubway().get()
        val searchButton = activity.findViewById<View>(R.id.searchMenu)
        searchButton.performClick()
        shadowOf(Looper.getMainLooper()).idle()
        assertTrue(activity.supportFragmentManager.findFragmentById(R.id.container) is SearchFragment)
        assertEquals(activity.getString(R.string.pathsearch), activity.title())
        searchButton.performClick()
        shadowOf(Looper.getMainLooper()).idle()
        assertTrue(activity.supportFragmentManager.findFragmentById(R.id.container) is SubwayMapFragment)
    }

    @Test
    fun theAppOpenAdShowsOnStartAtMostOncePerTenSeconds() {
        val controller = startSubway()
        val prefs = controller.get().getSharedPreferences("SubwayMasterMain", 0)
        val firstShow = prefs.getLong("LastOpeningAd", 0)
        assertTrue(firstShow > 0)

        // The user leaves the app and comes back. Android's process lifecycle tells the app manager that
        // the app is in the foreground again (ProcessLifecycleOwner is one per JVM here, and the activities
        // of earlier tests keep it started, so the test tells it in its place).
        val appManager = (controller.get().application as App).appManager
        controller.pause().stop()
        idle(2000)
        controller.start().resume()
        appManager.onStart()
        idle(2000)
        assertEquals(firstShow, prefs.getLong("LastOpeningAd", 0))

        controller.pause().stop()
        idle(10_000)
        controller.start().resume()
        appManager.onStart()
        idle(2000)
        assertTrue(prefs.getLong("LastOpeningAd", 0) > firstShow)
    }

    @Test
    fun theRatingPopupWarnsOnNoStarsOpensTheSurveyOnTwoAndTheReviewOnFive() {
        val activity = startSubway().get()
        activity.tapMenu(R.id.rate)
        assertEquals(View.VISIBLE, activity.visibility(R.id.ratingPopup))
        val ratingBar = activity.findViewById<RatingBar>(R.id.ratingBar)
        val rateButton = activity.findViewById<View>(R.id.rateButton)

        rateButton.performClick()
        idle(100)
        val hint = activity.findViewById<TextView>(com.google.android.material.R.id.snackbar_text)
        assertEquals(activity.getString(R.string.ratewarn), hint.text.toString())
        assertNull(shadowOf(activity).nextStartedActivity)

        ratingBar.rating = 2f
        rateButton.performClick()
        assertEquals(activity.getString(R.string.surveylink), shadowOf(activity).nextStartedActivity.dataString)

        ratingBar.rating = 5f
        rateButton.performClick()
        idle(100)
        assertEquals(activity.getString(R.string.reviewlink), shadowOf(activity).nextStartedActivity.dataString)
    }

    @Test
    fun backShowsTheEndingPopupItsExitTheFinishAdAndBackThenLeaves_exitNowLeavesAtOnce() {
        val activity = startSubway().get()
        activity.onBackPressed()
        assertEquals(View.VISIBLE, activity.visibility(R.id.endingPopup))
        assertEquals(View.VISIBLE, activity.visibility(R.id.endingBack))
        assertEquals(1, activity.crispyHelper.tertiaryBanner!!.childCount)

        activity.findViewById<View>(R.id.exitButton).performClick()
        assertEquals(View.GONE, activity.visibility(R.id.endingPopup))
        assertEquals(View.VISIBLE, activity.visibility(R.id.finishAds))
        assertEquals(View.VISIBLE, activity.visibility(R.id.finish_progress))
        idle(500)
        // The finish ad has loaded, so its progress indicator is gone.
        assertEquals(View.GONE, activity.visibility(R.id.finish_progress))
        val finishFrame = activity.findViewById<ViewGroup>(R.id.adLayoutFinish)
        assertEquals(1, (finishFrame.getChildAt(finishFrame.childCount - 1) as AdView).childCount)
        activity.onBackPressed()
        assertTrue(activity.isFinishing)

        val again = startSubway().get()
        again.onBackPressed()
        again.findViewById<View>(R.id.realExitButton).performClick()
        assertTrue(again.isFinishing)
    }

    @Test
    fun tenMinutesAfterLeavingAFreeUserGetsTheReminder() {
        val controller = startSubway()
        val activity = controller.get()
        val notifications = shadowOf(activity.getSystemService(NotificationManager::class.java))
        controller.pause().stop().destroy()
        assertEquals(0, notifications.size())
        idle(600_000)
        val reminder = shadowOf(notifications.getNotification(101))
        assertEquals(activity.getString(R.string.app_name), reminder.contentTitle)
        assertEquals(activity.getString(R.string.app_name) + " " + activity.getString(R.string.notimsg), reminder.contentText)
    }
}
