package com.solnerix.subwaymaster

import android.content.DialogInterface
import android.view.View
import android.webkit.WebView
import android.widget.AutoCompleteTextView
import android.widget.ListView
import android.widget.TextView
import androidx.appcompat.app.AlertDialog
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog

/** The search screen: station search and route search on the station list, and the lotto screen. */
@RunWith(RobolectricTestRunner::class)
class SearchFragmentTest {
    private fun openSearch(): SubwayActivity {
        val activity = startSubway().get()
        activity.findViewById<View>(R.id.searchMenu).performClick()
        idle(100)
        return activity
    }

    /** Types into the field and waits for its suggestions, which are filtered on a worker thread. */
    private fun AutoCompleteTextView.type(text: String, suggestions: Int) {
        requestFocus()
        setText(text)
        for (i in 0 until 200) {
            idle(10)
            if (adapter.count == suggestions) break
            Thread.sleep(10)
        }
        // Robolectric's window never reports itself visible, so the field can't open its drop-down itself.
        if (suggestions > 0) showDropDown()
    }

    /** A tap on the first suggestion of the drop-down under the field. */
    private fun pickFirstSuggestion() {
        val dropDown = shadowOf(RuntimeEnvironment.getApplication()).latestPopupWindow
        (dropDown.contentView as ListView).performItemClick(null, 0, 0)
        idle(100)
    }

    private fun SubwayActivity.page() = shadowOf(findViewById<WebView>(R.id.webView)).lastLoadedUrl

    @Test
    fun aPickedStationShowsItsPage_aNameThatMatchesNoStationSuggestsNothing() {
        val activity = openSearch()
        val departure = activity.findViewById<AutoCompleteTextView>(R.id.autoCompleteTextView1)
        departure.type("강남", 1)
        assertEquals("강남", (departure.adapter.getItem(0) as CountryItem).name)
        pickFirstSuggestion()
        assertEquals("강남", departure.text.toString())
        assertEquals("https://m.map.naver.com/subway/subwayStation.naver?stationId=222", activity.page())

        departure.type("강남x", 0)
        assertEquals(0, departure.adapter.count)
    }

    @Test
    fun twoPickedStationsShowTheRouteWithTheCityOfEach_itsRefreshEndsWithTheScreen() {
        val activity = openSearch()
        activity.findViewById<AutoCompleteTextView>(R.id.autoCompleteTextView1).type("강남", 1)
        pickFirstSuggestion()
        activity.findViewById<AutoCompleteTextView>(R.id.autoCompleteTextView2).type("서면", 1)
        pickFirstSuggestion()
        val route = "https://www.google.com/maps?saddr=강남역&daddr=부산 1호선 서면역&f=d&sort=def&dirflg=rS"
        assertEquals(route, activity.page())
        // Picked again in the first field, the same pair gives the same route.
        activity.findViewById<AutoCompleteTextView>(R.id.autoCompleteTextView1).type("강남", 1)
        pickFirstSuggestion()
        assertEquals(route, activity.page())
        // The lotto screen replaces the search; the route's minute refresh must not reach the search screen gone.
        activity.tapMenu(R.id.lotto)
        idle(120_000)
        assertTrue(activity.findViewById<View>(R.id.lottoText).isShown)
    }

    private fun assertLottoLines(text: CharSequence) {
        val lines = text.lines().filter { it.isNotBlank() }
        assertEquals(5, lines.size)
        for (line in lines) {
            val numbers = line.split(",").map { it.trim().toInt() }
            assertEquals(6, numbers.toSet().size)
            assertEquals(numbers.sorted(), numbers)
            assertTrue(numbers.all { it in 1..45 })
        }
    }

    @Test
    fun theLottoScreenShowsFiveLinesOfSixNumbersAndTheMenuRenewsThemOnConfirmation() {
        val activity = startSubway().get()
        activity.tapMenu(R.id.lotto)
        val numbers = activity.findViewById<TextView>(R.id.lottoText)
        assertLottoLines(numbers.text)
        val first = numbers.text.toString()

        activity.tapMenu(R.id.add_refresh)
        val dialog = ShadowDialog.getLatestDialog() as AlertDialog
        assertEquals(activity.getString(R.string.lottoregenerate), dialog.findViewById<TextView>(android.R.id.message)!!.text.toString())
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick()
        idle(100)
        assertLottoLines(numbers.text)
        assertNotEquals(first, numbers.text.toString())
    }
}
