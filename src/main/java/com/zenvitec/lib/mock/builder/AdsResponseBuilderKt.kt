/*
 * Offers the top-level adsResponseRaw entry point, which runs a block on a ResponseRawBuilder and
 * returns its ResponseRaw of AdsResponse. A private sample shows the nesting order: adsResponse,
 * then ads, then ad, then the creative builders.
 */
@file:JvmName("AdsResponseBuilderKt")

package com.zenvitec.lib.mock.builder

import com.zenvitec.lib.apiclient.feature.ad.AdsResponse
import com.zenvitec.lib.apiclient.model.ResponseRaw

fun adsResponseRaw(block: ResponseRawBuilder.() -> Unit): ResponseRaw<AdsResponse> =
    ResponseRawBuilder().apply(block).build()

/**
 * Nothing in this file calls this function. It builds a sample tree with one native ad that
 * carries a creatives list and one video ad.
 */
@Suppress("unused")
private fun usage() {
    adsResponseRaw {
        adsResponse {
            pagingKey = "test"
            ads {
                ad {
                    id = 0
                    // Sets this ad's rawCreative, while the creatives block below adds separate
                    // entries to its creatives list.
                    creativeNative {
                        title = "title"
                        description = "description"
                        imageUrl = "https://cdn.example/image.png"
                        iconUrl = "https://cdn.example/icon.png"
                    }
                    creatives {
                        creative {
                            landingType = "BuzzScreen"
                            creativeNative {
                                title = "title"
                                description = "description"
                                imageUrl = "https://cdn.example/image.png"
                                iconUrl = "https://cdn.example/icon.png"
                            }
                        }
                    }
                    ad {
                        callToAction = "callToAction"
                    }
                }
                ad {
                    id = 1
                    // For this second ad, creativeVideo fills rawCreative with the video map in
                    // place of a native one.
                    creativeVideo {
                        title = "title"
                        description = "description"
                        videoUrl = "https://cdn.example/video.mp4"
                    }
                }
            }
        }
    }
}
