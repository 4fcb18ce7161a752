package com.zenvitec.buzzad.benefit.util

import android.content.Context
import android.net.Uri
import com.zenvitec.buzzad.benefit.BuzzAdBenefitBase
import com.zenvitec.buzzad.benefit.core.BuzzAdBenefitCore
import com.zenvitec.buzzad.benefit.presentation.LaunchInfo

/**
 * Opens the reward inquiry page of a unit (where users ask about missing rewards) with the SDK's
 * launcher. The page lives on the benefit server; the user is told by app id, unit id and ids of
 * the current profile.
 */
object InquiryManager {
    private const val PATH_INQUIRY = "inquiry"

    @JvmStatic
    fun showInquiryPage(context: Context, unitId: String) {
        val base = BuzzAdBenefitBase.getInstance()
        val profile = base.core.userProfile
        val uri = Uri.parse(BuzzAdBenefitCore.getBaseUrl()).buildUpon()
            .appendEncodedPath(PATH_INQUIRY)
            .appendQueryParameter("app_id", base.core.appId)
            .appendQueryParameter("unit_id", unitId)
            .apply {
                profile.userId?.let { appendQueryParameter("publisher_user_id", it) }
                profile.adId?.let { appendQueryParameter("ifa", it) }
                if (profile.userDeviceId > 0) appendQueryParameter("device_id", profile.userDeviceId.toString())
            }
            .build()
        base.launcher.launch(context, LaunchInfo.Builder(uri).unitId(unitId).build())
    }
}
