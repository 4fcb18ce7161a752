/*
 * Decides how an ad's landing URI is opened: action-type ads get the bottom sheet with page and
 * banner, and everything else goes to the wrapped launcher. The two shorter launch overloads
 * forward to the full one with a null listener and null JavaScript interfaces. The bottom sheet
 * path hands only the URI string and the bottom sheet unit ID to ZenvitecBottomSheet in a Bundle.
 * The nested provider turns that Bundle back into a FeedBottomSheetAdFragment.
 */
package com.zenvitec.buzzad.benefit.presentation.feed

import android.content.Context
import android.os.Bundle
import androidx.fragment.app.Fragment
import com.zenvitec.buzzad.benefit.core.ad.AdRevenueType
import com.zenvitec.buzzad.benefit.presentation.DefaultLauncher
import com.zenvitec.buzzad.benefit.presentation.LaunchInfo
import com.zenvitec.buzzad.benefit.presentation.Launcher
import com.zenvitec.buzzad.browser.BuzzAdJavascriptInterface
import com.zenvitec.buzzresource.bottomsheet.ZenvitecBottomSheet
import com.zenvitec.buzzresource.bottomsheet.ZenvitecBottomSheetFragmentProvider
import java.io.Serializable

class FeedBottomSheetAdLauncher(private val defaultLauncher: Launcher, private val bottomSheetUnitId: String?) : Launcher, Serializable {
    override fun launch(context: Context, launchInfo: LaunchInfo) {
        launch(context, launchInfo, null)
    }

    override fun launch(
        context: Context,
        launchInfo: LaunchInfo,
        listener: Launcher.LauncherEventListener?
    ) {
        launch(context, launchInfo, listener, null)
    }

    override fun launch(
        context: Context,
        launchInfo: LaunchInfo,
        listener: Launcher.LauncherEventListener?,
        javascriptInterfaces: MutableList<Class<out BuzzAdJavascriptInterface>>?
    ) {
        val ad = launchInfo.ad

        // The bottom sheet is used only when the wrapped launcher is a DefaultLauncher; with any
        // other launcher, even action ads go to it. A null ad also falls through to the wrapped
        // launcher.
        val isBottomSheet = (ad != null && AdRevenueType.isActionType(ad.revenueType) &&
                defaultLauncher is DefaultLauncher)

        if (isBottomSheet) {
            val bundle = Bundle().apply {
                putString(FeedBottomSheetFragmentProvider.KEY_URL, launchInfo.uri.toString())
                putString(FeedBottomSheetFragmentProvider.KEY_UNIT_ID, bottomSheetUnitId)
            }
            // On this path the listener and JavaScript interfaces are neither called nor passed
            // on.
            ZenvitecBottomSheet.startActivity(context, FeedBottomSheetFragmentProvider::class.java, bundle)
        } else {
            defaultLauncher.launch(context, launchInfo, listener, javascriptInterfaces)
        }
    }

    internal class FeedBottomSheetFragmentProvider : ZenvitecBottomSheetFragmentProvider {
        companion object {
            const val KEY_UNIT_ID = "com.zenvitec.buzzad.benefit.presentation.feed.FeedBottomSheetFragmentProvider.KEY_UNIT_ID"
            const val KEY_URL = "com.zenvitec.buzzad.benefit.presentation.feed.FeedBottomSheetFragmentProvider.KEY_URL"
        }

        /**
         * Receives the Bundle built in launch. The properties are set before the fragment is
         * attached, so their setters load nothing yet and the fragment starts both loads in
         * onViewCreated. A null Bundle yields a fragment with no page and no ad.
         */
        override fun getFragment(context: Context, data: Bundle?): Fragment {
            val fragment = FeedBottomSheetAdFragment()
            if (data != null) {
                fragment.unitId = data.getString(KEY_UNIT_ID)
                fragment.url = data.getString(KEY_URL)
            }
            return fragment
        }
    }
}
