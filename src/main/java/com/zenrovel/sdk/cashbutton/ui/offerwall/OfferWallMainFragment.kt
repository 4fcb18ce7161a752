/*
 * Shows an offer-wall screen where a row of tab buttons, built from the stored tab list, drives a
 * ViewPager of list fragments, and the inner pager adapter fills only the page now shown from the
 * last server response. On view creation the fragment synchronizes the tab list, builds the
 * buttons and the pager, then requests the offer walls. The response goes through the adapter's
 * setData, which rebuilds the current page's list for the selected tab. currentPagePosition, kept
 * up to date by the page-change listener, is the shared state the adapter uses to pick both the
 * page fragment and its tab. Separately the fragment asks the server whether to show an external
 * offer-wall button, opens the attendance box dialog on demand, and slides the bottom buttons out
 * and back with animations.
 */
package com.zenrovel.sdk.cashbutton.ui.offerwall

import android.animation.AnimatorSet
import android.animation.ObjectAnimator
import android.app.Activity
import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.os.Build
import android.os.Bundle
import android.util.TypedValue
import android.view.ContextThemeWrapper
import android.view.View
import android.view.ViewGroup
import android.view.animation.AccelerateInterpolator
import android.widget.Button
import android.widget.LinearLayout
import androidx.core.content.ContextCompat
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import androidx.fragment.app.FragmentPagerAdapter
import androidx.viewpager.widget.ViewPager
import com.zenrovel.sdk.cashbutton.R
import com.zenrovel.sdk.cashbutton.core.AppDataStore
import com.zenrovel.sdk.cashbutton.core.common.MessageDialogHelper
import com.zenrovel.sdk.cashbutton.core.entity.base.OfferWallJourneyType
import com.zenrovel.sdk.cashbutton.core.entity.network.response.advertising.ResExternal
import com.zenrovel.sdk.cashbutton.core.entity.network.response.advertising.ResOfferWallList
import com.zenrovel.sdk.cashbutton.core.entity.network.response.advertising.item.OfferWallItemEntity
import com.zenrovel.sdk.cashbutton.core.entity.network.response.advertising.item.OfferWallTabEntity
import com.zenrovel.sdk.cashbutton.core.entity.parcel.OfferWallActionParcel
import com.zenrovel.sdk.cashbutton.core.extension.showToast
import com.zenrovel.sdk.cashbutton.core.extension.toPX
import com.zenrovel.sdk.cashbutton.core.extension.toVisible
import com.zenrovel.sdk.cashbutton.core.flow.Flower
import com.zenrovel.sdk.cashbutton.core.network.EnvelopeFailure
import com.zenrovel.sdk.cashbutton.core.network.IEnvelopeCallback
import com.zenrovel.sdk.cashbutton.core.platform.LogTracer
import com.zenrovel.sdk.cashbutton.core.repository.local.PrefRepository
import com.zenrovel.sdk.cashbutton.core.repository.remote.ApiAdvertising
import com.zenrovel.sdk.cashbutton.core.widget.AttendanceBoxButtonView
import com.zenrovel.sdk.cashbutton.core.widget.ComplexListView
import com.zenrovel.sdk.cashbutton.core.widget.dialog.AttendanceBoxPopupDialog
import com.zenrovel.sdk.cashbutton.databinding.AvtcbLyOfferwallMainFragmentBinding
import com.zenrovel.sdk.cashbutton.ui.main.MainBaseFragment
import java.util.HashMap

internal class OfferWallMainFragment :
    MainBaseFragment<AvtcbLyOfferwallMainFragmentBinding>() {
    companion object {
        const val CODE = "00000"
        const val NAME = "OfferwallMainFragment"

        /**
         * Lives in the companion, so it is shared by all instances. createInstance sets it,
         * onViewCreated reads it to open the attendance dialog, and showAttendanceBoxDialog resets
         * it to false.
         */
        private var isClickMainAttendanceBox = false

        fun createInstance(isClickMainAttendanceBox: Boolean): OfferWallMainFragment {
            OfferWallMainFragment.isClickMainAttendanceBox = isClickMainAttendanceBox
            return OfferWallMainFragment()
        }
    }

    /**
     * Empty until the synchronization callback in onViewCreated assigns it. Index i here must
     * match button i in sectionButtonList and pager page i, because getCount, offscreenPageLimit
     * and the adapter's tab lookup all read this list.
     */
    var tabList = emptyList<OfferWallTabEntity>()
    /**
     * Assigned in onViewCreated. onActivityResult, onHiddenChanged and the request callbacks use
     * it, so they must not run before the view exists.
     */
    lateinit var offerWallListPagerAdapter: OfferWallListPagerAdapter

    /**
     * Holds the parent activity's landing id, or null when that id is null or empty; see onCreate.
     */
    var advertiseID: String? = null

    /**
     * Changed only by onPageSelected. It starts at 0, which matches the setTabBackground(0) call
     * made when the tabs are built.
     */
    private var currentPagePosition = 0

    /**
     * Buttons in tab order. It is cleared in initOfferWallList before the buttons are rebuilt, so
     * positions never point at stale buttons.
     */
    private val sectionButtonList = arrayListOf<Button>()

    private fun addTapButton(context: Context, index: Int, tabName: String?) {
        val contextThemeWrapper = ContextThemeWrapper(context, R.style.Zenrovel_Widget_Button)
        val button = Button(contextThemeWrapper)
        // A width of 0 with weight 1 makes all tab buttons share the row equally; the height is 36
        // converted through toPX.
        val params = LinearLayout.LayoutParams(
            0,
            36.toPX.toInt(),
            1f
        )
        button.layoutParams = params
        button.setPadding(5.toPX.toInt(), 0, 5.toPX.toInt(), 0)
        button.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 14f)
        button.text = tabName
        button.setTextColor(
            ContextCompat.getColor(context, R.color.avtcb_color_button_0091ea_99a6b6)
        )
        // Removing the state list animator drops the platform's press elevation animation on the
        // button, a property available from Lollipop.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            button.stateListAnimator = null
        }
        button.setOnClickListener(object : View.OnClickListener {
            override fun onClick(v: View) {
                // Moves the pager to this tab's index with animation, then rebuilds the list of
                // the page that currentPagePosition names.
                binding.avtCpOmfVpContent.setCurrentItem(index, true)
                offerWallListPagerAdapter.setListNotifyData()
            }
        })
        sectionButtonList.add(button)
        binding.avtCpOmfLyTab.addView(button)
    }

    private fun checkExternalOfferwall() {
        // The external button is requested when the stored external flag is true or, failing that,
        // when the account level-up flag is set. Otherwise no request is made and the button keeps
        // its layout visibility.
        if (PrefRepository.OfferWall.useExternal) {
            LogTracer.i { "OfferwallMainFragment -> checkExternalOfferwall PrefRepository.Offerwall.useExternal -> ${PrefRepository.OfferWall.useExternal}" }
            requestExternal()
        } else if (PrefRepository.Account.userLevelUp) {
            LogTracer.i { "OfferwallMainFragment -> checkExternalOfferwall -> PrefRepository.Account.userLevelUp -> ${PrefRepository.Account.userLevelUp}" }
            requestExternal()
        }
    }

    private fun initOfferWallList() {
        // Stops when isAvailable() reports false, before any view or dialog work.
        if (isAvailable().not()) return
        if (tabList.isNotEmpty()) {
            sectionButtonList.clear()
            tabList.forEachIndexed { index, tab ->
                val ctx = context
                if (ctx != null) {
                    addTapButton(ctx, index, tab.tabName)
                }
            }
            // Runs only after every button has been added, because setTabBackground indexes
            // sectionButtonList.
            setTabBackground(0)
            initViewPager(swipePagingEnabled = false)
            requestOfferWalls(isRetry = false)
        } else {
            // With no tabs there is nothing to page, so a common error dialog is shown and the
            // host activity finishes when it is confirmed.
            MessageDialogHelper.confirm(parentActivity, R.string.zenrovel_string_message_error_common) {
                parentActivity.finish()
            }.show()
        }
    }

    private fun initViewPager(swipePagingEnabled: Boolean = false) {
        binding.avtCpOmfVpContent.adapter = offerWallListPagerAdapter
        // Keeps the other pages attached. For example, 3 tabs give a limit of 2, so from any page
        // both of the others stay alive.
        binding.avtCpOmfVpContent.offscreenPageLimit = (tabList.size - 1)
        // initOfferWallList passes false here; page changes then come from the tab buttons.
        binding.avtCpOmfVpContent.setSwipePagingEnabled(swipePagingEnabled)
        binding.avtCpOmfVpContent.addOnPageChangeListener(object : ViewPager.OnPageChangeListener {
            override fun onPageScrollStateChanged(state: Int) {}

            override fun onPageScrolled(position: Int, positionOffset: Float, positionOffsetPixels: Int) {}

            // Keeps the tab shapes and currentPagePosition in step with the page the pager
            // reports.
            override fun onPageSelected(position: Int) {
                setTabBackground(position)
                currentPagePosition = position

            }
        })
    }

    // Selected tab gets its own shape; neighbours and the tabs further out get the unselected shapes.
    private fun setTabBackground(position: Int) {
        context?.run {
            // Example with 5 tabs at position 2: buttons 1 and 3 get the centre-unselected shape
            // and button 2 gets centre-selected. The loops below give button 0 left-unselected and
            // button 4 right-unselected.
            when (position) {
                0 -> {
                    sectionButtonList[position].background =
                        ContextCompat.getDrawable(this, R.drawable.avtcb_shp_left_select_tab_background)
                    sectionButtonList.getOrNull(position + 1)?.background =
                        ContextCompat.getDrawable(this, R.drawable.avtcb_shp_center_unselect_tab_background)
                }
                sectionButtonList.size - 1 -> {
                    sectionButtonList[position - 1].background =
                        ContextCompat.getDrawable(this, R.drawable.avtcb_shp_center_unselect_tab_background)
                    sectionButtonList[position].background =
                        ContextCompat.getDrawable(this, R.drawable.avtcb_shp_right_select_tab_background)
                }
                else -> {
                    sectionButtonList[position - 1].background =
                        ContextCompat.getDrawable(this, R.drawable.avtcb_shp_center_unselect_tab_background)
                    sectionButtonList[position].background =
                        ContextCompat.getDrawable(this, R.drawable.avtcb_shp_center_select_tab_background)
                    sectionButtonList[position + 1].background =
                        ContextCompat.getDrawable(this, R.drawable.avtcb_shp_center_unselect_tab_background)
                }
            }

            // Tabs two or more to the left of the selection. For position 0 or 1 the range 0..-2
            // or 0..-1 is empty in Kotlin, so nothing runs.
            for (i in 0..(position - 2)) {
                sectionButtonList[i].background =
                    ContextCompat.getDrawable(this, R.drawable.avtcb_shp_left_unselect_tab_background)
            }

            // Tabs two or more to the right. With 4 tabs at position 0, this covers buttons 2 and
            // 3.
            for (i in (position + 2)..(sectionButtonList.size - 1)) {
                sectionButtonList[i].background =
                    ContextCompat.getDrawable(this, R.drawable.avtcb_shp_right_unselect_tab_background)
            }
        }


        // Sits outside the context block, so the selected button is disabled and all the others
        // enabled even when context is null.
        for (i in sectionButtonList.indices) {
            sectionButtonList[i].isEnabled = position != i
        }
        binding.avtCpOmfLyTab.requestLayout()
    }

    private fun showAttendanceBoxDialog() {
        val dialog = AttendanceBoxPopupDialog(parentActivity)
        // The dialog is shown on the activity's fragment manager. The shared flag is then cleared
        // so a later view creation does not open it again.
        dialog.show(parentActivity.supportFragmentManager, dialog.tag)

        isClickMainAttendanceBox = false
    }

    /**
     * Slides each visible bottom button out: the external-offer-wall button moves down by the
     * bottom layout's height, and the attendance button moves sideways by its own width. Both use
     * 500 ms with acceleration.
     */
    fun hideBottomButton() {
        if (binding.avtCpOmfButtonOpenExternalOfferwall.visibility == View.VISIBLE) {
            val animatorSet = AnimatorSet()
            animatorSet.duration = 500
            animatorSet.interpolator = AccelerateInterpolator()
            val ani = ObjectAnimator.ofFloat(
                binding.avtCpOmfButtonOpenExternalOfferwall,
                "translationY",
                binding.avtCpOmfButtonOpenExternalOfferwall.y,
                binding.avtCpOmfLyBottom.height.toFloat()
            )
            animatorSet.playTogether(ani)
            animatorSet.start()
        }

        if (binding.avtCpOmfBaseAttendanceBoxButton.visibility == View.VISIBLE) {
            val animatorSet = AnimatorSet()
            animatorSet.duration = 500
            animatorSet.interpolator = AccelerateInterpolator()
            val ani = ObjectAnimator.ofFloat(
                binding.avtCpOmfBaseAttendanceBoxButton,
                "translationX",
                binding.avtCpOmfBaseAttendanceBoxButton.x,
                binding.avtCpOmfBaseAttendanceBoxButton.width.toFloat()
            )
            animatorSet.playTogether(ani)
            animatorSet.start()
        }
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // Cancelled results are ignored. Only request code 11001 is handled, and it reads an
        // OfferWallActionParcel from the result extras.
        if (resultCode == Activity.RESULT_CANCELED) return

        when (requestCode) {
            11001 -> {
                data?.extras?.run {
                    val result = getParcelable<OfferWallActionParcel>("parcel:offerwall-action-result")
                    result?.run {
                        // A NONE journey reloads the list without the loading dialog, and only
                        // when forceRefresh is set. Any other journey type updates the entry at
                        // currentPosition locally through changeSection.
                        if (journeyType == OfferWallJourneyType.NONE) {
                            if (forceRefresh) {
                                requestOfferWalls(isRetry = false, showLoading = false)
                            }
                        } else {
                            offerWallListPagerAdapter.changeSection(currentPosition, journeyType)
                        }
                    } ?: Unit
                } ?: Unit
            }
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // An empty id is normalised to null, so later code only has to test for null.
        val advertiseID = parentActivity.landingAdvertiseID
        if (advertiseID.isNullOrEmpty()) {
            this.advertiseID = null
        } else {
            this.advertiseID = parentActivity.landingAdvertiseID
        }
    }

    /**
     * Registered through Flower in onViewCreated and unregistered in onDestroyView. On the
     * attendance-available action it switches the attendance button to its available state.
     */
    private val actionReceiver = object : BroadcastReceiver() {
        override fun onReceive(context: Context?, intent: Intent?) {
            intent?.run {
                if (action == Flower.ACTION_NAME_ATTENDANCE_BOX_AVAILABLE) {
                    binding.avtCpOmfBaseAttendanceBoxButton.updateAttendanceBoxAvailable(isAvailable = true)
                }
            }
        }
    }

    override fun onDestroyView() {
        super.onDestroyView()
        parentActivity.unregisterReceiver(actionReceiver)
    }

    override fun onHiddenChanged(hidden: Boolean) {
        super.onHiddenChanged(hidden)
        // Runs when the fragment becomes visible again and the activity has asked for a refresh.
        // The flag is cleared so the refresh happens once.
        if (!hidden && parentActivity.isRefreshOfferwallList) {
            offerWallListPagerAdapter.listRefresh()
            parentActivity.isRefreshOfferwallList = false
        }
    }

    override fun onPause() {
        super.onPause()
        // Brings the bottom buttons back to their resting place whenever the fragment pauses.
        showBottomButton()
    }

    override fun onResume() {
        super.onResume()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // The adapter must exist before the synchronization callback runs initOfferWallList, which
        // attaches it to the pager.
        offerWallListPagerAdapter = OfferWallListPagerAdapter(childFragmentManager)
        binding.avtCpOmfHeader.actionClose {
            parentActivity.actionClose()
        }
        AppDataStore.OfferwallTab.synchronization {
            this.tabList = PrefRepository.OfferWall.tabList
            initOfferWallList()
        }

        checkExternalOfferwall()

        // When the caller asked for it through createInstance, the attendance dialog opens right
        // away.
        if (isClickMainAttendanceBox) {
            showAttendanceBoxDialog()
        }
        binding.avtCpOmfBaseAttendanceBoxButton.action {
            // A tap on the attendance button opens the dialog only when AppDataStore says the box
            // is available; otherwise a toast explains why it won't open.
            if (AppDataStore.AttendanceBox.isAvailable()) {
                showAttendanceBoxDialog()
            } else {
                parentActivity.showToast(R.string.zenrovel_string_attendance_box_toast_is_not_available_info_message)
            }
        }
        Flower.registerFlowerReceiver(parentActivity, actionReceiver)
        // The button starts in its available state; the click handler above still checks
        // availability before opening the dialog.
        binding.avtCpOmfBaseAttendanceBoxButton.updateAttendanceBoxAvailable(isAvailable = true)
    }

    override fun receiveOnMark() {
        // Reloads with the loading dialog; any exception is logged and not rethrown.
        try {
            requestOfferWalls(isRetry = false, showLoading = true)
        } catch (e: Exception) {
            LogTracer.e { "OfferwallMainFragment -> receiveOnMark -> Exception { ${e.message} }" }
        }
    }

    override fun receiveBalanceUpdate() {
        binding.avtCpOmfHeader?.refreshBalance()
    }

    /**
     * The extra callback runs only on success, and before setData. On failure the current page is
     * switched to the ERROR status instead. Both paths return early when isAvailable() is false.
     */
    fun requestOfferWalls(
        isRetry: Boolean = false,
        showLoading: Boolean = true,
        callback: () -> Unit = {}
    ) {
        if (showLoading) loadingDialog.show()
        ApiAdvertising.getOfferwalls(
            callback = object : IEnvelopeCallback<ResOfferWallList> {
                override fun onFailure(failure: EnvelopeFailure) {
                    if (isAvailable().not()) return
                    offerWallListPagerAdapter.setListStatus(ComplexListView.ComplexStatus.ERROR)
                    loadingDialog.dismiss()
                }

                override fun onSuccess(success: ResOfferWallList) {
                    if (isAvailable().not()) return
                    callback.invoke()
                    offerWallListPagerAdapter.setData(isRetry, success)
                    loadingDialog.dismiss()
                }
            }
        )
    }

    fun showBottomButton() {
        if (binding.avtCpOmfButtonOpenExternalOfferwall.visibility == View.VISIBLE) {
            // A button is animated back only when its position is not already 0, which avoids a
            // needless animation.
            if (binding.avtCpOmfButtonOpenExternalOfferwall.y != 0f) {
                val animatorSet = AnimatorSet()
                animatorSet.duration = 500
                animatorSet.interpolator = AccelerateInterpolator()
                val ani = ObjectAnimator.ofFloat(
                    binding.avtCpOmfButtonOpenExternalOfferwall,
                    "translationY",
                    binding.avtCpOmfButtonOpenExternalOfferwall.y,
                    0f
                )
                animatorSet.playTogether(ani)
                animatorSet.start()
            }
        }

        if (binding.avtCpOmfBaseAttendanceBoxButton.visibility == View.VISIBLE) {
            if (binding.avtCpOmfBaseAttendanceBoxButton.x != 0f) {
                val animatorSet = AnimatorSet()
                animatorSet.duration = 500
                animatorSet.interpolator = AccelerateInterpolator()
                val ani = ObjectAnimator.ofFloat(
                    binding.avtCpOmfBaseAttendanceBoxButton,
                    "translationX",
                    binding.avtCpOmfBaseAttendanceBoxButton.x,
                    0f
                )
                animatorSet.playTogether(ani)
                animatorSet.start()
            }
        }
    }

    /**
     * Current height of the bottom layout in pixels; it reads 0 before the layout has been
     * measured.
     */
    val bottomPadding: Int
        get() = binding.avtCpOmfLyBottom.height

    private fun requestExternal() {
        // Failures are ignored, so the button keeps its current visibility. On success the
        // external flag and, when present, dataString are saved to preferences. The button is then
        // shown or hidden by that flag and opens the external page when tapped.
        ApiAdvertising.getExternal(object : IEnvelopeCallback<ResExternal> {
            override fun onFailure(failure: EnvelopeFailure) {
            }

            override fun onSuccess(success: ResExternal) {
                if (isAvailable().not()) return
                val useExternal = success.useExternal
                PrefRepository.OfferWall.run {
                    this.useExternal = useExternal
                    LogTracer.i { "OfferwallMainFragment -> checkExternalOfferwall -> requestExternal() -> useExternal : $useExternal" }
                    success.dataString?.also {
                        outList = it
                    }
                }

                binding.avtCpOmfButtonOpenExternalOfferwall.toVisible(useExternal)
                binding.avtCpOmfButtonOpenExternalOfferwall.setOnClickListener {
                    Flower.landingExternalPage("page_external_offerwall")
                }
            }
        })
    }

    /**
     * An inner class, so it reads the fragment's tabList and currentPagePosition. Only the current
     * page fragment is resumed under this behavior.
     */
    inner class OfferWallListPagerAdapter(fm: FragmentManager) : FragmentPagerAdapter(fm, BEHAVIOR_RESUME_ONLY_CURRENT_FRAGMENT) {
        /**
         * Page position mapped to its fragment. instantiateItem also records fragments that the
         * FragmentManager already holds, which FragmentPagerAdapter reuses without calling
         * getItem.
         */
        private var fragmentList = HashMap<Int, OfferWallListFragment>()

        private var offerWallData: ResOfferWallList = ResOfferWallList()
        /**
         * The list built for the current tab. changeSection uses it to find the item at a given
         * position.
         */
        private var offerWalls: List<OfferWallItemEntity> = arrayListOf()

        /**
         * Example: with 3 items, position 3 fails the bounds test and triggers a reload. Position
         * 1 updates that item in offerWallData and then refreshes the list.
         */
        fun changeSection(
            currentPosition: Int,
            journeyType: OfferWallJourneyType
        ) {
            // position outside the current list: reload from the server
            if (offerWalls.size - 1 < currentPosition) {
                requestOfferWalls()
                return
            }
            offerWallData.changeSection(offerWalls[currentPosition], journeyType)
            listRefresh()
        }

        override fun getItem(position: Int): Fragment {
            val fragment = OfferWallListFragment.createInstance(position)
            fragmentList[position] = fragment
            return fragment
        }

        override fun instantiateItem(container: ViewGroup, position: Int): Any {
            val item = super.instantiateItem(container, position)
            (item as? OfferWallListFragment)?.let { fragmentList[position] = it }
            return item
        }

        /**
         * Null when the page at currentPagePosition has not been created yet, so callers use safe
         * calls.
         */
        private fun getCurrentFragment(): OfferWallListFragment? {
            return fragmentList[currentPagePosition]
        }

        /**
         * Rebuilds the current tab's list from offerWallData like setListNotifyData. It then calls
         * refresh with the start position and force flag instead of notifyDataSetChanged.
         */
        fun listRefresh(startPosition: Int = 0, forceRefresh: Boolean = false) {
            getCurrentFragment()?.also {
                offerWalls = offerWallData.makeOfferwallList(tabs = tabList[currentPagePosition])
                it.offerWallAdapter.setOfferWalls(offerWalls)
                it.offerWallAdapter.refresh(startPosition, forceRefresh)
            }
        }

        fun setData(isRetry: Boolean = false, data: ResOfferWallList) {
            // The new response replaces the old one before the current page is rebuilt. After
            // that, checkAdvertiseID receives the retry flag.
            offerWallData = data
            setListNotifyData()
            getCurrentFragment()?.offerWallAdapter?.checkAdvertiseID(isRetry)
        }

        fun setListNotifyData() {
            getCurrentFragment()?.also {
                offerWalls = offerWallData.makeOfferwallList(tabs = tabList[currentPagePosition])
                it.offerWallAdapter.setOfferWalls(offerWalls)
                it.offerWallAdapter.notifyDataSetChanged()
            }
        }

        override fun getCount(): Int {
            // One page per tab.
            return tabList.size
        }

        fun setListStatus(status: ComplexListView.ComplexStatus) {
            // Only the current page receives the status, and only when its binding and list
            // wrapper exist.
            if (getCurrentFragment()?.binding?.avtCpOlfWrapList != null) {
                getCurrentFragment()?.binding?.avtCpOlfWrapList?.setStatus(status)
            }
        }
    }
}
