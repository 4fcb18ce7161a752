/*
 * Shows one of three built-in banner images and opens a matching destination when tapped: the
 * banking screen, the invite-friends screen, or a store link built from a string resource. load()
 * turns the requested type into an image index; HARU is replaced by a random index among all
 * three. The click handler branches on that picked index, not on the requested type. dismiss() and
 * show() only toggle visibility.
 */
package com.zenrovel.sdk.cashbutton.core.widget.adboard

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.net.Uri
import android.util.AttributeSet

import com.zenrovel.sdk.cashbutton.R
import com.zenrovel.sdk.cashbutton.core.entity.parcel.UseCashParcel
import com.zenrovel.sdk.cashbutton.core.extension.toVisible
import com.zenrovel.sdk.cashbutton.core.platform.LogTracer
import com.zenrovel.sdk.cashbutton.core.widget.base.BaseFrameLayout
import com.zenrovel.sdk.cashbutton.databinding.AvtcbLyComponentBannerHouseBinding
import com.zenrovel.sdk.cashbutton.ui.banking.BankingMainActivity
import com.zenrovel.sdk.cashbutton.ui.invite.InviteFriendMainActivity

internal class HouseBannerView(context: Context, attrs: AttributeSet? = null) : BaseFrameLayout<AvtcbLyComponentBannerHouseBinding>(context, attrs) {
    companion object {
        const val NAME: String = "HouseBannerView"
    }

    /**
     * value is also the index into backFillImageResIds, so the two orders must stay aligned.
     */
    enum class HouseBannerType(val value: Int) {
        BANKING(0),
        INVITE(1),
        HARU(2);
    }

    /**
     * Order must match HouseBannerType values 0, 1, 2.
     */
    private val backFillImageResIds = intArrayOf(
        R.drawable.avtcb_ir_banner_linear_back_fill_banking,
        R.drawable.avtcb_ir_banner_linear_back_fill_invite,
        R.drawable.avtcb_ir_banner_linear_back_fill_haru,
    )

    fun load(bannerType: HouseBannerType = HouseBannerType.BANKING) {
        // BANKING always gives 0 and INVITE always gives 1. HARU can give any of 0 to 2. If it
        // gives 0, the banking image shows and a tap opens banking.
        val randomBackFillPos = if (bannerType == HouseBannerType.HARU) (0..2).random() else bannerType.value
        LogTracer.i { "HouseBannerView-> load : $bannerType -> $randomBackFillPos" }
        binding.avtCpCbhlHouseBanner.setImageResource(backFillImageResIds[randomBackFillPos])
        // Each load() replaces the earlier listener. The lambda captures the index picked in this
        // call.
        binding.avtCpCbhlHouseBanner.setOnClickListener {
            if (randomBackFillPos == HouseBannerType.HARU.value) {
                // The package id is inserted into the link resource with format. The intent goes
                // out through the view's context.
                val appLink = context.getString(R.string.zenrovel_link_detail_playstore_inapp).format("com.zenrovel.aos.haru.studio.fourseason")
                val intent = Intent(Intent.ACTION_VIEW).apply { data = Uri.parse(appLink) }
                context.startActivity(intent)
            } else if (randomBackFillPos == HouseBannerType.BANKING.value) {
                // The screen opens only when the view's context is an Activity; otherwise the tap
                // does nothing.
                if (context is Activity) {
                    BankingMainActivity.start(context as Activity, UseCashParcel(false))
                }
            } else if (randomBackFillPos == HouseBannerType.INVITE.value) {
                if (context is Activity) {
                    InviteFriendMainActivity.start(context as Activity)
                }
            }
        }
    }

    fun dismiss() {
        toVisible(false)
    }

    fun show() {
        toVisible(true)
    }

}
