/*
 * Robolectric tests for the premium and survey pages. Each test starts the subway screen with
 * startSubway and opens a page through tapMenu. It then finds the PremiumFragment in the container
 * and checks the toolbar title, the web view's last loaded URL and which buttons show. The reward
 * test moves the main looper's clock forward in steps, so it can see the subscription change only
 * after the ad's time has run.
 */
package com.solnerix.subwaymaster

import android.view.View
import android.widget.Button
import com.solnerix.crispylib.MainActivity2
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

/** The premium and survey pages, opened from the bottom bar's overflow. */
@RunWith(RobolectricTestRunner::class)
class PremiumFragmentTest {
    /**
     * The six product slots. item0button, the rewarded-ad button, is kept out so the survey test
     * can add it to the buttons that must be gone.
     */
    private val productButtons = listOf(
        R.id.item1button, R.id.item2button, R.id.item3button, R.id.item4button, R.id.item5button, R.id.item6button
    )

    /**
     * The cast throws if the container holds another fragment, so call this only after a menu tap
     * has opened one of these pages.
     */
    private fun SubwayActivity.page() = supportFragmentManager.findFragmentById(R.id.container) as PremiumFragment

    private fun PremiumFragment.button(id: Int) = requireView().findViewById<Button>(id)

    @Test
    fun thePremiumPageOffersTheRewardedAdAndNoProductsWithoutAStore_theRewardSubscribesAndHidesTheBanner() {
        val activity = startSubway().get()
        activity.tapMenu(R.id.purchase)
        val page = activity.page()
        assertEquals(activity.getString(R.string.purchase), activity.title())
        assertEquals(activity.getString(R.string.purchaseweb), shadowOf(page.webView).lastLoadedUrl)
        // No store answers Play Billing here, so no product slot is filled.
        productButtons.forEach { assertEquals(View.GONE, page.button(it).visibility) }
        assertEquals(View.VISIBLE, activity.findViewById<View>(R.id.adLayout).visibility)

        val rewardButton = page.button(R.id.item0button)
        assertEquals(View.VISIBLE, rewardButton.visibility)
        rewardButton.performClick()
        idle(100)
        // After 100 ms the reward has not arrived, which shows that the click alone does not
        // subscribe.
        assertFalse(MainActivity2.subscribed)
        idle(1000) // the rewarded ad is watched to its end
        assertTrue(MainActivity2.subscribed)
        assertEquals(View.GONE, activity.findViewById<View>(R.id.adLayout).visibility)
    }

    @Test
    fun theSurveyPageShowsTheSurveyAndNoButtons() {
        val activity = startSubway().get()
        activity.tapMenu(R.id.purchase)
        // The survey item is tapped while the premium page is open.
        activity.tapMenu(R.id.survey)
        val page = activity.page()
        assertEquals(activity.getString(R.string.survey), activity.title())
        assertEquals(activity.getString(R.string.surveylink), shadowOf(page.webView).lastLoadedUrl)
        (productButtons + R.id.item0button).forEach { assertEquals(View.GONE, page.button(it).visibility) }
    }
}
