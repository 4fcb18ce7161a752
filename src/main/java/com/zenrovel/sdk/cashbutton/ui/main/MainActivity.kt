/*
 * Hosts the bottom-tab screens in one activity. Every tab change, whether from the bottom tab
 * view's callback or from a MainParcel, goes through onSelected to transactionFragment. That
 * method creates each tab fragment once, caches it in fragmentList by name, and shows the chosen
 * one while hiding the rest in a single transaction. The landing MainParcel is read under one key
 * from saved state, the launch intent or a new intent, and each path runs clearFragment before
 * moveToLanding. Flower events are forwarded to every cached fragment.
 */
package com.zenrovel.sdk.cashbutton.ui.main

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import androidx.fragment.app.Fragment

import com.zenrovel.sdk.cashbutton.core.entity.base.ActivityTransitionType
import com.zenrovel.sdk.cashbutton.core.entity.base.BottomTabMenuType
import com.zenrovel.sdk.cashbutton.core.entity.parcel.MainParcel
import com.zenrovel.sdk.cashbutton.core.extension.extraParcel
import com.zenrovel.sdk.cashbutton.core.extension.start as startActivity
import com.zenrovel.sdk.cashbutton.core.flow.Flower
import com.zenrovel.sdk.cashbutton.core.platform.LogTracer
import com.zenrovel.sdk.cashbutton.core.widget.bottomtab.IBottomTabCallback
import com.zenrovel.sdk.cashbutton.databinding.AvtcbLyMainContainerActivityBinding
import com.zenrovel.sdk.cashbutton.ui.base.AppBaseActivity
import com.zenrovel.sdk.cashbutton.ui.feed.FeedMainFragment
import com.zenrovel.sdk.cashbutton.ui.inventory.InventoryMainFragment
import com.zenrovel.sdk.cashbutton.ui.more.MoreMainFragment
import com.zenrovel.sdk.cashbutton.ui.offerwall.OfferWallMainFragment
import com.zenrovel.sdk.cashbutton.ui.use.UseCashMainFragment
import com.zenrovel.sdk.cashbutton.R

internal class MainActivity : AppBaseActivity<AvtcbLyMainContainerActivityBinding>(), IBottomTabCallback {

    companion object {
        const val CODE = "00100"
        const val NAME = "MainActivity"

        fun start(activity: Activity, parcel: MainParcel, isFinishCurrentActivity: Boolean = false) {
            Intent(activity, MainActivity::class.java).apply {
                putExtra("parcel:bottom-tab-type", parcel)
                // With CLEAR_TOP, activities above an existing MainActivity are cleared. The
                // parcel then arrives either in onNewIntent or in a fresh onCreate, and both read
                // this same key.
                addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP)
                activity.startActivity(this, ActivityTransitionType.NONE.value, isFinishCurrentActivity)
            }
        }
    }

    override val activityTransitionType: ActivityTransitionType = ActivityTransitionType.NONE
    /**
     * The name of the tab last shown. It stays empty until the first transaction, so
     * onActivityResult forwards nothing before a tab is selected.
     */
    private var currentFragmentName = ""
    /**
     * Caches tab fragments under the names used by makeFragmentByName. Only clearFragment empties
     * it.
     */
    private val fragmentList = HashMap<String, Fragment>()
    var isLandingCheckPermission: Boolean = false
    /**
     * Read when the offerwall fragment is first created, so moveToLanding sets it before calling
     * onSelected.
     */
    var isClickMainAttendanceBox: Boolean = false
    var landingAdvertiseID: String? = null
    var isRefreshOfferwallList = false

    /**
     * Removes every fragment the manager holds, including ones the system restored, so the next
     * selection builds fresh instances. A failing transaction is only logged, and the cache is
     * cleared either way.
     */
    private fun clearFragment() {
        try {
            supportFragmentManager.beginTransaction().apply {
                supportFragmentManager.fragments.forEach { fragment ->
                    LogTracer.i { "MainActivity -> clearFragment -> removed($fragment)" }
                    remove(fragment)
                }
                commit()
            }
        } catch (exception: Exception) {
            LogTracer.i { "MainActivity -> clearFragment -> Exception -> { $exception" }
        }
        fragmentList.clear()
    }

    /**
     * Unknown names give null. transactionFragment then adds nothing and only hides the cached
     * tabs.
     */
    private fun makeFragmentByName(fragmentName: String): Fragment? = when (fragmentName) {
        "OfferwallMainFragment" -> OfferWallMainFragment.createInstance(isClickMainAttendanceBox)
        "FeedMainFragment" -> FeedMainFragment.createInstance()
        "MoreMainFragment" -> MoreMainFragment.createInstance()
        "InventoryMainFragment" -> InventoryMainFragment.createInstance()
        "UseCashMainFragment" -> UseCashMainFragment.createInstance()
        else -> null
    }

    private fun moveToLanding(parcel: MainParcel) {
        landingAdvertiseID = parcel.advertiseID
        isClickMainAttendanceBox = parcel.isClickMainAttendanceBox
        // Sets the bar's tab first so the highlighted tab matches the fragment onSelected shows.
        binding.avtCpMcaBottomTabMenuView.currentTab = parcel.bottomTabMenuType
        onSelected(parcel.bottomTabMenuType)
    }

    /**
     * For example, on the first NEWS selection "FeedMainFragment" is not cached, so it is created,
     * cached and added to the content view. The loop then shows it, hides every other cached tab,
     * and sets currentFragmentName to "FeedMainFragment".
     */
    private fun transactionFragment(fragmentName: String) {
        val manager = supportFragmentManager
        manager.beginTransaction().apply {
            if (fragmentList.containsKey(fragmentName) == false) {
                makeFragmentByName(fragmentName)?.also {
                    fragmentList[fragmentName] = it

                    // Fragments added below get a null tag, so this lookup only matches a fragment
                    // tagged under this name elsewhere.
                    if (supportFragmentManager.findFragmentByTag(fragmentName) == null) {
                        add(
                            R.id.avt_cp_mca_ly_content_view,
                            it,
                            null,
                        )
                    }
                }
            }

            // Show and hide keep each tab's fragment and its state alive between switches, where a
            // replace would drop them.
            fragmentList.forEach { (name, fragment) ->
                if (name == fragmentName) {
                    show(fragment)
                    currentFragmentName = name
                } else {
                    hide(fragment)
                }
            }
            commit()
        }
    }

    /**
     * Reaches only a cached FeedMainFragment, so nothing happens if the news tab has not been
     * opened since the last clear.
     */
    fun feedTotalReward(reward: String) {
        for ((_, value) in fragmentList) {
            if (value is FeedMainFragment) {
                value.feedTotalReward(reward)
            }
        }
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // Only the currently shown tab receives the result.
        fragmentList[currentFragmentName]?.onActivityResult(requestCode, resultCode, data)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        binding.avtCpMcaBottomTabMenuView.callback = this
        // Saved state wins over the intent extra, so a recreated activity returns to the tab that
        // was showing rather than the one it was launched with.
        val parcel0 = savedInstanceState?.getParcelable<MainParcel>("parcel:bottom-tab-type")
        if (parcel0 != null) {
            clearFragment()
            moveToLanding(parcel0)
        } else {
            extraParcel<MainParcel>("parcel:bottom-tab-type")?.let { parcel ->
                clearFragment()
                moveToLanding(parcel)
            }
        }
    }

    override fun onDestroy() {
        super.onDestroy()
        binding.avtCpMcaLinearBanner.release()
    }

    override fun onNewIntent(intent: Intent?) {
        super.onNewIntent(intent)
        // Runs before the intent is inspected, so every new intent discards the cached tabs, even
        // when no tab gets selected afterwards.
        clearFragment()
        intent?.extras?.getParcelable<MainParcel>("parcel:bottom-tab-type")?.let { parcel ->
            moveToLanding(parcel)
        } ?: run {
            // returning from the settings monitor with request code 3900 opens the More tab
            val keyRequest = "com.zenvitec.lib.buzzsettingsmonitor.SettingsMonitor.KEY_SETTINGS_REQUEST_CODE"
            // A null intent, missing extras or a missing key all give 0, which falls through to
            // the error log.
            val settingsRequestCode = intent?.extras?.getInt(keyRequest, 0) ?: 0
            if (settingsRequestCode == 3900) {
                binding.avtCpMcaBottomTabMenuView.currentTab = BottomTabMenuType.MORE
                onSelected(BottomTabMenuType.MORE)
            } else {
                LogTracer.e { "MainActivity --> onNewIntent --> { parcel= null }" }
            }
        }
    }

    override fun onPause() {
        super.onPause()
        binding.avtCpMcaLinearBanner.onPause()
    }

    override fun onReceiveFlower(actionName: String) {
        super.onReceiveFlower(actionName)
        when (actionName) {
            Flower.ACTION_NAME_MENU_ON_MARK -> {
                // Posting to the main looper runs bindTabOnMark on the main thread, after the
                // current message finishes.
                Handler(Looper.getMainLooper()).post {
                    binding.avtCpMcaBottomTabMenuView.bindTabOnMark()
                }
            }
        }
        // Every cached tab fragment must extend MainBaseFragment, because this cast throws for any
        // other type.
        fragmentList.forEach { (_, fragment) ->
            (fragment as MainBaseFragment<*>).onReceiveEvent(actionName)
        }
    }

    override fun onResume() {
        super.onResume()
        binding.avtCpMcaLinearBanner.onResume()
    }

    override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)
        try {
            // Saves the current tab and landing fields under the key onCreate checks first, with a
            // null advertiseID written as an empty string.
            outState.putParcelable(
                "parcel:bottom-tab-type",
                MainParcel(
                    bottomTabMenuType = binding.avtCpMcaBottomTabMenuView.currentTab,
                    advertiseID = landingAdvertiseID ?: "",
                    isClickMainAttendanceBox = isClickMainAttendanceBox,
                ),
            )
        } catch (e: Exception) {
            LogTracer.e { "MainActivity -> onSaveInstanceState -> Exception -> $e" }
        }
    }

    override fun onSelected(selectTab: BottomTabMenuType) {
        // Maps each tab to its cache name. Any other value leaves the screen as it is.
        when (selectTab) {
            BottomTabMenuType.OFFERWALL -> transactionFragment("OfferwallMainFragment")
            BottomTabMenuType.NEWS -> transactionFragment("FeedMainFragment")
            BottomTabMenuType.USE -> transactionFragment("UseCashMainFragment")
            BottomTabMenuType.INVENTORY -> transactionFragment("InventoryMainFragment")
            BottomTabMenuType.MORE -> transactionFragment("MoreMainFragment")
            else -> Unit
        }
    }

    fun actionClose() {
        finish()
    }
}
