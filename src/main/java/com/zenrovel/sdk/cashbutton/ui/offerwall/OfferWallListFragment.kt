/*
 * Drives one tab of offerwall rows inside the parent OfferWallMainFragment, taking each row
 * through impression, click, close and install-conversion requests. The parent shares its loading
 * dialog, a pending advertiseID and the pager adapter whose changeSection moves a clicked row.
 * Tapping a row posts an impression and shows a confirm dialog. Confirming fetches the device
 * ADID, posts the click and opens the landing URL. A clicked install campaign is kept in
 * pendingConversion, and each onResume checks its package before the conversion is posted.
 */
package com.zenrovel.sdk.cashbutton.ui.offerwall

import android.content.Intent
import android.content.pm.PackageManager
import android.net.Uri
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.zenrovel.sdk.cashbutton.R
import com.zenrovel.sdk.cashbutton.core.common.MessageDialogHelper
import com.zenrovel.sdk.cashbutton.core.entity.base.OfferWallJourneyType
import com.zenrovel.sdk.cashbutton.core.entity.base.OfferWallProductType
import com.zenrovel.sdk.cashbutton.core.entity.network.request.advertising.ReqOfferWallClick
import com.zenrovel.sdk.cashbutton.core.entity.network.request.advertising.ReqOfferWallConversion
import com.zenrovel.sdk.cashbutton.core.entity.network.response.ResVoid
import com.zenrovel.sdk.cashbutton.core.entity.network.response.advertising.ResOfferWallClick
import com.zenrovel.sdk.cashbutton.core.entity.network.response.advertising.ResOfferWallImpression
import com.zenrovel.sdk.cashbutton.core.entity.network.response.advertising.item.OfferWallItemEntity
import com.zenrovel.sdk.cashbutton.core.network.EnvelopeFailure
import com.zenrovel.sdk.cashbutton.core.network.IEnvelopeCallback
import com.zenrovel.sdk.cashbutton.core.network.showDialog
import com.zenrovel.sdk.cashbutton.core.platform.LogTracer
import com.zenrovel.sdk.cashbutton.core.platform.PlatformDeviceManager
import com.zenrovel.sdk.cashbutton.core.repository.remote.ApiAdvertising
import com.zenrovel.sdk.cashbutton.core.widget.ComplexListView
import com.zenrovel.sdk.cashbutton.databinding.AvtcbLyListRowOfferwallBinding
import com.zenrovel.sdk.cashbutton.databinding.AvtcbLyOfferwallListFragmentBinding
import com.zenrovel.sdk.cashbutton.ui.base.AppBaseFragment

/**
 * One tab page of the offerwall (a page of OfferWallMainFragment's pager). The rows come from the
 * main fragment through [offerWallAdapter]. A row runs the campaign: impression (the guide is
 * shown), click (the landing page opens), and for app installs the conversion once the app is
 * there. Each step moves the row to its new section in the main fragment's data.
 */
internal class OfferWallListFragment : AppBaseFragment<AvtcbLyOfferwallListFragmentBinding>() {

    companion object {
        const val NAME = "OfferWallListFragment"
        private const val ARG_POSITION = "arg:offerwall-tab-position"

        /**
         * The position goes into the arguments bundle, so it is still there when the framework
         * recreates the fragment.
         */
        fun createInstance(position: Int): OfferWallListFragment = OfferWallListFragment().apply {
            arguments = Bundle().apply { putInt(ARG_POSITION, position) }
        }
    }

    /**
     * Created with the fragment rather than the view, so rows set before onViewCreated are kept
     * and shown once the list gets this adapter.
     */
    val offerWallAdapter = OfferWallAdapter()

    /**
     * Null when the parent is not an OfferWallMainFragment or the fragment is detached; each call
     * made through it is then skipped.
     */
    private val mainFragment: OfferWallMainFragment?
        get() = parentFragment as? OfferWallMainFragment

    /** A clicked install campaign waits here until its app is installed. */
    private var pendingConversion: PendingConversion? = null

    /**
     * advertiseID and clickID are what the conversion request reports; packageName is what
     * isInstalled checks on resume.
     */
    private data class PendingConversion(val advertiseID: String, val clickID: String, val packageName: String)

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        binding.avtCpOlfWrapList.setListLayoutManager(LinearLayoutManager(requireContext()))
        binding.avtCpOlfWrapList.setListAdapter(offerWallAdapter)
        /**
         * The list starts in LOADING; retry asks the parent to fetch again with isRetry = true.
         */
        binding.avtCpOlfWrapList.setStatus(ComplexListView.ComplexStatus.LOADING)
        binding.avtCpOlfWrapList.actionRetry {
            mainFragment?.requestOfferWalls(isRetry = true)
        }
        // Scrolling down slides the main fragment's bottom buttons away, scrolling up brings them back.
        binding.avtCpOlfWrapList.setListAddOnScrollListener(object : RecyclerView.OnScrollListener() {
            override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
                // A zero dy, as on layout passes, leaves the buttons as they are.
                if (dy > 0) mainFragment?.hideBottomButton() else if (dy < 0) mainFragment?.showBottomButton()
            }
        })
    }

    override fun onResume() {
        super.onResume()
        // Coming back from the landing page or the store resumes this fragment, so this is where a
        // just-installed app is noticed.
        checkConversion()
    }

    private fun isInstalled(packageName: String): Boolean = try {
        // getPackageInfo throws NameNotFoundException for a package that is not installed, which
        // is the only case mapped to false.
        requireContext().packageManager.getPackageInfo(packageName, 0)
        true
    } catch (e: PackageManager.NameNotFoundException) {
        false
    }

    /** Reports the conversion of the pending install campaign once its app is installed. */
    private fun checkConversion() {
        val pending = pendingConversion ?: return
        if (!isInstalled(pending.packageName)) return
        // Cleared before the request, so a second onResume while it runs cannot post the same
        // conversion twice.
        pendingConversion = null
        val activity = activity ?: return
        PlatformDeviceManager.requestDeviceADID(activity, false) { deviceADID ->
            activity.runOnUiThread {
                ApiAdvertising.postOfferwallConversion(
                    ReqOfferWallConversion(pending.advertiseID, pending.clickID, deviceADID),
                    object : IEnvelopeCallback<ResVoid> {
                        override fun onSuccess(success: ResVoid) {
                            if (isAvailable().not()) return
                            // The row has moved since its click, so the list comes again from the server.
                            mainFragment?.requestOfferWalls(isRetry = false, showLoading = false)
                        }

                        override fun onFailure(failure: EnvelopeFailure) {
                            LogTracer.e { "$NAME -> postOfferwallConversion -> onFailure ${failure.serverMessage}" }
                            // Restored only if no newer click has set a pending campaign
                            // meanwhile, so a later campaign is not overwritten.
                            if (pendingConversion == null) pendingConversion = pending
                        }
                    }
                )
            }
        }
    }

    private fun requestImpression(position: Int, item: OfferWallItemEntity) {
        val activity = activity ?: return
        mainFragment?.loadingDialog?.show()
        ApiAdvertising.postOfferwallImpression(item.advertiseID, object : IEnvelopeCallback<ResOfferWallImpression> {
            override fun onSuccess(success: ResOfferWallImpression) {
                if (isAvailable().not()) return
                mainFragment?.loadingDialog?.dismiss()
                // The text falls back in order: userGuide, actionGuide, displayTitle, title. For
                // example, empty userGuide and actionGuide with displayTitle "Install and open"
                // show "Install and open".
                val guide = success.userGuide.ifEmpty { success.actionGuide }
                // The guide asks before the landing page opens; declining closes the campaign.
                MessageDialogHelper.determine(
                    activity,
                    guide.ifEmpty { success.displayTitle.ifEmpty { success.title } },
                    R.string.zenrovel_string_button_confirm,
                    R.string.zenrovel_string_button_cancel,
                    { requestClick(position, success) },
                    { requestClose(success.advertiseID) }
                ).show()
            }

            override fun onFailure(failure: EnvelopeFailure) {
                if (isAvailable().not()) return
                mainFragment?.loadingDialog?.dismiss()
                failure.showDialog(activity)
            }
        })
    }

    private fun requestClick(position: Int, impression: ResOfferWallImpression) {
        val activity = activity ?: return
        PlatformDeviceManager.requestDeviceADID(activity, true) { deviceADID ->
            activity.runOnUiThread {
                ApiAdvertising.postOfferwallClick(
                    ReqOfferWallClick(impression.advertiseID, impression.impressionID, deviceADID),
                    object : IEnvelopeCallback<ResOfferWallClick> {
                        override fun onSuccess(success: ResOfferWallClick) {
                            if (isAvailable().not()) return
                            // Only CPI campaigns with a package name are tracked. A new click
                            // replaces any earlier pending one, so only the latest install is
                            // checked.
                            if (impression.productID == OfferWallProductType.CPI && impression.packageName.isNotEmpty()) {
                                pendingConversion = PendingConversion(impression.advertiseID, success.clickID, impression.packageName)
                            }
                            // A URL that no app can open throws here; it is only logged.
                            try {
                                startActivity(Intent(Intent.ACTION_VIEW, Uri.parse(success.landingUrl)))
                            } catch (e: Exception) {
                                LogTracer.e { "$NAME -> landing -> Exception { ${e.message} }" }
                            }
                            // Runs whether or not the landing page opened, so the row changes its
                            // section after any successful click.
                            mainFragment?.offerWallListPagerAdapter?.changeSection(position, OfferWallJourneyType.CLICK)
                        }

                        override fun onFailure(failure: EnvelopeFailure) {
                            if (isAvailable().not()) return
                            failure.showDialog(activity)
                        }
                    }
                )
            }
        }
    }

    private fun requestClose(advertiseID: String) {
        // The close result is not used; a failure is only logged.
        ApiAdvertising.postOfferwallClose(advertiseID, object : IEnvelopeCallback<ResVoid> {
            override fun onSuccess(success: ResVoid) {}

            override fun onFailure(failure: EnvelopeFailure) {
                LogTracer.e { "$NAME -> postOfferwallClose -> onFailure ${failure.serverMessage}" }
            }
        })
    }

    inner class OfferWallAdapter : RecyclerView.Adapter<OfferWallAdapter.ItemViewHolder>() {
        private var offerWalls: List<OfferWallItemEntity> = emptyList()

        fun setOfferWalls(offerWalls: List<OfferWallItemEntity>) {
            // No redraw happens here; refresh has to follow for the list to show the new rows.
            this.offerWalls = offerWalls
        }

        /**
         * Redraws the list (a row that changed its section leaves this tab, so every row from
         * startPosition on may move); forceRefresh fetches the list again instead.
         */
        fun refresh(startPosition: Int = 0, forceRefresh: Boolean = false) {
            if (forceRefresh) {
                mainFragment?.requestOfferWalls(isRetry = false, showLoading = false)
                return
            }
            // Rebinding every row also resets each click listener with its current position.
            notifyDataSetChanged()
        }

        /**
         * A landing that names an advertisement (notification, dashboard) opens it once the list
         * holds it; the ID is used once.
         */
        fun checkAdvertiseID(isRetry: Boolean) {
            // When the ID is absent from this list and this is not a retry, it stays set, so a
            // later load can still find it. On a retry it is dropped.
            val advertiseID = mainFragment?.advertiseID ?: return
            val position = offerWalls.indexOfFirst { it.advertiseID == advertiseID }
            if (position >= 0) {
                mainFragment?.advertiseID = null
                binding.avtCpOlfWrapList.setListScrollToPosition(position)
                // The found advertisement goes through the same impression flow as a tap on its
                // row.
                requestImpression(position, offerWalls[position])
            } else if (isRetry) {
                mainFragment?.advertiseID = null
            }
        }

        override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ItemViewHolder =
            ItemViewHolder(AvtcbLyListRowOfferwallBinding.inflate(LayoutInflater.from(parent.context), parent, false))

        override fun onBindViewHolder(holder: ItemViewHolder, position: Int) {
            // The row's index at bind time is captured by its click listener and used for
            // changeSection.
            holder.bindView(position, offerWalls[position])
        }

        override fun getItemCount(): Int = offerWalls.size

        inner class ItemViewHolder(private val itemBinding: AvtcbLyListRowOfferwallBinding) :
            RecyclerView.ViewHolder(itemBinding.root) {
            fun bindView(position: Int, item: OfferWallItemEntity) {
                glider.load(item.iconUrl).into(itemBinding.avtCpLrolIvIcon)
                itemBinding.avtCpLrolTvTitle.text = item.title
                itemBinding.avtCpLrolTvAction.text = item.actionName
                // The reward is shown as its plain toString, without formatting.
                itemBinding.avtCpLrolTvReward.text = item.reward.toString()
                itemBinding.root.setOnClickListener {
                    requestImpression(position, item)
                }
            }
        }
    }
}
