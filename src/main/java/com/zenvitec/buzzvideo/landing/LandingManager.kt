package com.zenvitec.buzzvideo.landing

import android.content.Context
import android.content.Intent

import com.zenvitec.buzzvideo.di.Injections

/**
 * Landing Activity를 사용하고자 하는 외부 앱이 Landing Activity를 사용할 수 있는 API를 제공한다.
 */
object LandingManager {

    const val EXTRA_LANDING_KEY = "EXTRA_LANDING_KEY"

    /**
     * @param context VideoLandingActivity를 실행시킬 context 참조
     * @param landingKey landingData는 이 Key를 사용하여 유니크하게 교환할 수 있다.
     * @param landingData Landing 화면이 필요로 하는 정보를 넣는다.
     */
    fun startLandingActivity(
            context: Context,
            landingKey: Int,
            landingData: LandingData
    ) {
        // Registered before the activity starts so the data exists under this key when the
        // activity reads it. Only the Int key travels in the Intent, not landingData itself.
        Injections.registerLandingData(landingKey, landingData)

        val intent = Intent(context, VideoLandingActivity::class.java)
        intent.putExtra(EXTRA_LANDING_KEY, landingKey)

        context.startActivity(intent)
    }
}
