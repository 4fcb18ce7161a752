package com.zenrovel.sdk.cashbutton.core.advertise.queue.loader

// Kind of full-screen ad a queue entry loads.
enum class ADLoaderType {
    NONE,
    INTERSTITIAL,
    INTERSTITIAL_VIDEO,
    INTERSTITIAL_NATIVE,
    INTERSTITIAL_BACKFILL,
    REWARD_VIDEO
}
