/*
 * Declares a one-method contract that turns campaign and click details into a VideoItem, delivered
 * asynchronously.
 */
package com.zenvitec.buzzvideo.domain

import com.zenvitec.buzzvideo.model.VideoItem

import io.reactivex.Single

interface RequestClickAndFetchVideoItemUsecase {

    /**
     * The returned Single emits one VideoItem or an error.
     */
    fun requestClickAndFetchVideoItem(campaignId: Long, rawClickUrl: String, extraJsonString: String, payload: String): Single<VideoItem>
}
