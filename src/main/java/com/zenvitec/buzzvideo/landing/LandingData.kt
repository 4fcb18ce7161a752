package com.zenvitec.buzzvideo.landing

import com.zenvitec.buzzvideo.di.BuzzVideoComponent

/**
 * Landing Activity를 사용하고자 하는 외부 앱에서 주입해야 하는 정보
 */
data class LandingData(
        val buzzVideoComponent: BuzzVideoComponent
)
