/*
 * Hosts a linear ad slot with a house banner as fallback. Construction reads two XML attributes, a
 * condition-check flag and a placement number. It builds a LinearADCoordinator for that placement
 * with this view as its callback, loads the house banner, and posts a first load(). load() asks
 * the coordinator for an ad unless the condition check fails. Results come back through oSuccess,
 * which shows the ad and hides the house banner, or onFailure, which does the reverse. The
 * lifecycle and state methods forward directly to the coordinator.
 */
package com.zenrovel.sdk.cashbutton.core.widget.adboard

import android.content.Context
import android.util.AttributeSet
import android.view.View

import com.zenrovel.sdk.cashbutton.R
import com.zenrovel.sdk.cashbutton.core.advertise.coordinator.ILinearADCoordinatorCallback
import com.zenrovel.sdk.cashbutton.core.advertise.coordinator.LinearADCoordinator
import com.zenrovel.sdk.cashbutton.core.extension.toVisible
import com.zenrovel.sdk.cashbutton.core.platform.LogTracer
import com.zenrovel.sdk.cashbutton.core.repository.local.PrefRepository
import com.zenrovel.sdk.cashbutton.core.widget.base.BaseFrameLayout
import com.zenrovel.sdk.cashbutton.databinding.AvtcbLyComponentBannerLinearBinding

internal class LinearBannerView(context: Context, attrs: AttributeSet? = null) : BaseFrameLayout<AvtcbLyComponentBannerLinearBinding>(context, attrs)
    , ILinearADCoordinatorCallback {
    companion object {
        const val NAME: String = "LinearBannerView"
    }

    /**
     * Set only from lbv_show_condition_check, which defaults to false.
     */
    private var checkCondition: Boolean = false
    private val linearADCoordinator: LinearADCoordinator

    init {
        val array = context.obtainStyledAttributes(attrs, R.styleable.LinearBannerView)
        this.checkCondition = array.getBoolean(R.styleable.LinearBannerView_lbv_show_condition_check, false)
        // Example: lbv_placement 3 gives CASH_BOX. Both 0 and any unlisted number fall back to
        // INAPP.
        this.linearADCoordinator = array.getInt(
            R.styleable.LinearBannerView_lbv_placement,
            0
        ).let { value ->
            val placement: LinearADCoordinator.PlacementType = when (value) {
                1 -> LinearADCoordinator.PlacementType.TICKET
                2 -> LinearADCoordinator.PlacementType.RV_TICKET
                3 -> LinearADCoordinator.PlacementType.CASH_BOX
                4 -> LinearADCoordinator.PlacementType.POP_POP_BOX
                5 -> LinearADCoordinator.PlacementType.ATTENDANCE_BOX
                else -> LinearADCoordinator.PlacementType.INAPP
            }
            LinearADCoordinator(
                context,
                placement,
                this@LinearBannerView
            )
        }
        // Recycled after both attributes are read, because a TypedArray must not be used after
        // recycle().
        array.recycle()
        // The house banner gets an image before any ad result, and load() sets it again.
        binding.avtCpCbrlHouseBanner.load(bannerType = houseBannerType)
        // post() delays the first request until the view's message queue runs it, after
        // construction has finished.
        post { load() }
    }

    /**
     * Computed on every access. With checkCondition true it is INVITE, whatever the age state.
     * Otherwise it is HARU when ageVerified is true, which gives a random image, and BANKING when
     * false.
     */
    private val houseBannerType: HouseBannerView.HouseBannerType
        get() = if (this@LinearBannerView.checkCondition) {
            HouseBannerView.HouseBannerType.INVITE
        } else {
            if (PrefRepository.Account.ageVerified) {
                HouseBannerView.HouseBannerType.HARU
            } else {
                HouseBannerView.HouseBannerType.BANKING
            }
        }

    fun load() {
        LogTracer.i { "LinearBannerView -> ${context.javaClass.simpleName} -> load() -> check : $checkCondition condition : ${PrefRepository.Account.isConditionToSeeTheDashBoardBanner()}" }
        // Re-picks the house banner on every call, so with HARU the image may differ from the one
        // set during init.
        binding.avtCpCbrlHouseBanner.load(bannerType = houseBannerType)
        // Skips the ad request only when checking is enabled and the dashboard condition fails.
        // With checkCondition false, the request is always made.
        if (this@LinearBannerView.checkCondition && PrefRepository.Account.isConditionToSeeTheDashBoardBanner().not()) {
            LogTracer.i{"LinearBannerView -> onFailure -> userGroupName is iron_1"}
            this.onFailure(condition = false)
            return
        }
        linearADCoordinator.requestAD()
    }

    override fun oSuccess(adView: View) {
        // Clearing first keeps at most one ad view in the frame across repeated loads.
        binding.avtCpCbllLinearBannerFrame.removeAllViews()
        binding.avtCpCbllLinearBannerFrame.addView(adView)
        binding.avtCpCbllLinearBannerFrame.toVisible(true)
        binding.avtCpCbrlHouseBanner.dismiss()
    }

    /**
     * The condition argument is not read, so every failure path shows the same fallback.
     */
    override fun onFailure(condition: Boolean) {
        binding.avtCpCbllLinearBannerFrame.toVisible(false)
        binding.avtCpCbrlHouseBanner.show()
    }

    /**
     * Reflects only the coordinator's state, not whether the house banner is showing.
     */
    fun isLoaded(): Boolean {
        return linearADCoordinator.isLoaded()
    }

    fun onPause() {
        linearADCoordinator.onPause()
    }

    fun onResume() {
        linearADCoordinator.onResume()
    }

    fun release() {
        linearADCoordinator.release()
    }
}
