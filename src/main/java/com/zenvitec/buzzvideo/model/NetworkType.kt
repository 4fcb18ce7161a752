package com.zenvitec.buzzvideo.model

/**
 * Which network request a [VideoError] comes from.
 */
enum class NetworkType {
    RequestRewardPostback,
    RequestClickAndFetchVideoItem,
    RequestEventUrls
}
