/*
 * Opens pop screens by stacking fragments over the activity's feed container, and routes URIs
 * either to an external viewer or to those screens. Every launch method that shows a fragment
 * throws IllegalAccessException unless the context is an AppCompatActivity. Most of them pack an
 * event session, feed config or unit id into the fragment's arguments, then hand the fragment to
 * showFragment, which sets up the shared transaction. launchUri is the entry point for links and
 * relies on isDeepLink and the launch methods.
 */
package com.zenvitec.buzzad.benefit.pop.navigation

import android.content.Context
import android.content.Intent
import android.net.Uri
import android.os.Bundle
import androidx.appcompat.app.AppCompatActivity
import androidx.fragment.app.Fragment
import com.zenvitec.buzzad.benefit.BuzzAdBenefitBase
import com.zenvitec.buzzad.benefit.pop.PopConfig
import com.zenvitec.buzzad.benefit.pop.R
import com.zenvitec.buzzad.benefit.pop.bi.AttributeMapBuilderImpl
import com.zenvitec.buzzad.benefit.pop.bi.PopEventSession
import com.zenvitec.buzzad.benefit.pop.bi.PopEventTracker
import com.zenvitec.buzzad.benefit.pop.pedometer.PedometerFragment
import com.zenvitec.buzzad.benefit.pop.pedometer.PedometerHistoryFragment
import com.zenvitec.buzzad.benefit.pop.potto.PottoFragment
import com.zenvitec.buzzad.benefit.presentation.feed.FeedConfig
import com.zenvitec.buzzad.benefit.presentation.feed.settings.SettingsFragment
import com.zenvitec.buzzad.benefit.util.InquiryManager

class PopNavigator {

    fun showFragment(appCompatActivity: AppCompatActivity, fragment: Fragment) {
        val fragmentTransaction = appCompatActivity.supportFragmentManager.beginTransaction()
        // The four animations are enter, exit, popEnter and popExit, so going back replays the
        // same slides.
        fragmentTransaction.setCustomAnimations(
            R.anim.zenvitec_slide_in_from_right_to_left,
            R.anim.zenvitec_slide_out_from_left_to_right,
            R.anim.zenvitec_slide_in_from_right_to_left,
            R.anim.zenvitec_slide_out_from_left_to_right
        )
        // add rather than replace keeps the previous fragment underneath, and the unnamed back
        // stack entry lets a back press remove this one.
        fragmentTransaction.add(R.id.feedContainer, fragment)
        fragmentTransaction.addToBackStack(null)
        // Allowing state loss lets the commit run after onSaveInstanceState instead of throwing;
        // the transaction may then be lost if the activity is restored.
        fragmentTransaction.commitAllowingStateLoss()
    }

    @Throws(IllegalAccessException::class)
    fun launchCustomFragment(context: Context, customInAppLandingInfo: CustomInAppLandingInfo) {
        if (context !is AppCompatActivity) throw IllegalAccessException("For launching fragment, context must be activity")
        val appCompatActivity: AppCompatActivity = context
        val fragment = customInAppLandingInfo.fragment
        val fragmentManager = appCompatActivity.supportFragmentManager
        // Indexes the fragment list by the back stack depth; with one entry it picks the second
        // fragment. This throws if the manager holds no more fragments than back stack entries.
        val activeFragment = fragmentManager.fragments[fragmentManager.backStackEntryCount]
        val currentFragment =
            activeFragment.childFragmentManager.findFragmentById(R.id.customContentContainer)
        // The landing screen is rebuilt unless the current child already is the requested
        // fragment's class or a subclass of it. For example, when the requested class is a parent
        // of the current one, nothing happens.
        if (currentFragment == null || fragment::class.java.isAssignableFrom(
                currentFragment::class.java
            ).not()
        ) {
            val customInAppLandingFragment =
                CustomInAppLandingFragment.newInstance(customInAppLandingInfo)
            // Pops the current top entry first, so the new landing screen takes its place instead
            // of stacking on top of it.
            fragmentManager.popBackStackImmediate()
            showFragment(appCompatActivity, customInAppLandingFragment)
        }
    }

    fun launchPedometer(context: Context, popEventSession: PopEventSession?) {
        if (context !is AppCompatActivity) throw IllegalAccessException("For Pedometer, context must be activity")
        val pedometerFragment = PedometerFragment.newInstance()
        val bundle = Bundle()
        bundle.putParcelable(
            "com.zenvitec.buzzad.benefit.pop.pedometer.PedometerFragment.EXTRA_POP_EVENT_SESSION",
            popEventSession
        )
        pedometerFragment.arguments = bundle
        showFragment(context, pedometerFragment)
    }

    fun launchPedometerHistory(context: Context, popEventSession: PopEventSession?) {
        if (context !is AppCompatActivity) throw IllegalAccessException("For PedometerHistory, context must be activity")
        val pedometerHistoryFragment = PedometerHistoryFragment.newInstance()
        val bundle = Bundle()
        bundle.putParcelable(
            "com.zenvitec.buzzad.benefit.pop.pedometer.PedometerHistoryFragment.EXTRA_POP_EVENT_SESSION",
            popEventSession
        )
        pedometerHistoryFragment.arguments = bundle
        showFragment(context, pedometerHistoryFragment)
    }

    fun launchPotto(context: Context, unitId: String, popEventSession: PopEventSession?) {
        if (context !is AppCompatActivity) throw IllegalAccessException("For potto, context must be activity")
        // The cast makes the launch fail before anything is shown unless this unit's config is a
        // non-null PopConfig.
        BuzzAdBenefitBase.instance.config.getUnitConfig(
            unitId, PopConfig::class.java
        ) as PopConfig
        val pottoFragment = PottoFragment.newInstance()
        val bundle = Bundle()
        bundle.putParcelable(
            "com.zenvitec.buzzad.benefit.pop.potto.PottoFragment.EXTRA_POP_EVENT_SESSION",
            popEventSession
        )
        pottoFragment.arguments = bundle
        showFragment(context, pottoFragment)

        // Tracking runs only after the fragment transaction has been committed, logging a
        // FEED_SHOW event named POTTO with attributes built from the session.
        val eventTracker = PopEventTracker(
            unitId, AttributeMapBuilderImpl(),
        )
        val map = eventTracker.buildSessionAttributeMap(popEventSession)
        eventTracker.trackEvent(PopEventTracker.EventType.FEED_SHOW, PopEventTracker.EventName.POTTO, map)
    }

    fun launchSettings(context: Context, unitId: String, feedConfig: FeedConfig?) {
        if (context !is AppCompatActivity) throw IllegalAccessException("For Settings, context must be activity")
        val settingsFragment = SettingsFragment.newInstance()
        val bundle = Bundle()
        // The fragment receives either the whole feed config or only the unit id, never both.
        if (feedConfig != null) {
            bundle.putSerializable(
                "com.zenvitec.buzzad.benefit.presentation.feed.settings.EXTRA_FEED_CONFIG",
                feedConfig
            )
        } else {
            bundle.putString(
                "com.zenvitec.buzzad.benefit.presentation.feed.settings.EXTRA_UNIT_ID",
                unitId
            )
        }
        settingsFragment.arguments = bundle
        showFragment(context, settingsFragment)
    }

    fun launchUri(context: Context, uri: Uri, unitId: String, popEventSession: PopEventSession?) {
        // Any scheme starting with http, such as https, opens an external viewer; the NEW_TASK
        // flag lets a non-activity context start it.
        if (uri.scheme?.startsWith("http") == true) {
            val intent = Intent(Intent.ACTION_VIEW, uri)
            intent.flags = Intent.FLAG_ACTIVITY_NEW_TASK
            context.startActivity(intent)
        } else if (isDeepLink(context, uri)) {
            // Paths other than these three are ignored, and every branch still needs an activity
            // context or the called launch method throws.
            when (uri.path) {
                "/pop/feed/potto" -> {
                    launchPotto(context, unitId, popEventSession)
                }
                "/pop/feed/pedometer" -> {
                    launchPedometer(context, popEventSession)
                }
                "/pop/feed/pedometer-history" -> {
                    launchPedometerHistory(context, popEventSession)
                }
            }
        }
    }

    fun isDeepLink(context: Context, uri: Uri): Boolean {
        return uri.scheme == "buzzad" && uri.host == context.packageName
    }

    fun launchInquiry(context: Context, unitId: String) {
        InquiryManager.showInquiryPage(context, unitId)
    }
}
