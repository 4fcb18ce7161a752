package com.solnerix.subwaymaster

import android.os.Looper
import android.widget.TextView
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import java.time.Duration

/** The launcher screen as App and Android start it: the station list, the map, its title and a map change. */
@RunWith(RobolectricTestRunner::class)
class SubwayActivityTest {
    private fun start(): SubwayActivity {
        // The screen mode is process-wide; each test starts as a fresh process would, on the map.
        SubwayActivity.currentMode = 0
        val activity = Robolectric.buildActivity(SubwayActivity::class.java).setup().get()
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3))
        return activity
    }

    private fun SubwayActivity.title() = findViewById<TextView>(R.id.toolBarText).text.toString()

    @Test
    fun startLoadsTheStationListAndShowsTheEnglishMap() {
        val activity = start()
        assertEquals("서울역", SubwayActivity.stationNames[0])
        assertEquals("150", SubwayActivity.lineNames[0])
        assertEquals("A1", SubwayActivity.stationIds[0])
        assertEquals(SubwayActivity.stationNames.size, SubwayActivity.stationIds.size)
        assertTrue(activity.supportFragmentManager.findFragmentById(R.id.container) is SubwayMapFragment)
        assertNotNull(PdfRendererViewModel.currentBitmap)
        assertEquals(activity.getString(R.string.changemap2), activity.title())
    }

    @Test
    fun changingTheMapRetitlesItAndTheSameMapKeepsIt() {
        val activity = start()
        activity.changeMap(3)
        assertEquals(3, SubwayActivity.mapId)
        assertEquals(activity.getString(R.string.changemap3), activity.title())
        activity.changeMap(3)
        assertEquals(activity.getString(R.string.changemap3), activity.title())
    }

    @Test
    fun theSearchButtonTogglesBetweenMapAndSearch() {
        val activity = start()
        val searchButton = activity.findViewById<android.view.View>(R.id.searchMenu)
        searchButton.performClick()
        shadowOf(Looper.getMainLooper()).idle()
        assertTrue(activity.supportFragmentManager.findFragmentById(R.id.container) is SearchFragment)
        assertEquals(activity.getString(R.string.pathsearch), activity.title())
        searchButton.performClick()
        shadowOf(Looper.getMainLooper()).idle()
        assertTrue(activity.supportFragmentManager.findFragmentById(R.id.container) is SubwayMapFragment)
    }
}
