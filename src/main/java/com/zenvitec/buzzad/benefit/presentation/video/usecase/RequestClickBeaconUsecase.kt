package com.zenvitec.buzzad.benefit.presentation.video.usecase

import com.zenvitec.buzzad.benefit.core.video.VideoEventDispatcher
import com.zenvitec.buzzvideo.domain.RequestEventUrlsUsecase
import io.reactivex.Completable
import io.reactivex.Single

/**
 * Calls the click beacons (and landing trackers) of a video ad through the video event
 * dispatcher; the Single succeeds once every url was requested.
 */
class RequestClickBeaconUsecase(val videoEventDispatcher: VideoEventDispatcher) : RequestEventUrlsUsecase {
    override fun requestEventUrls(urls: Collection<String>): Single<Boolean> =
        Completable.fromAction { urls.forEach { videoEventDispatcher.requestEventUrl(it) } }.toSingleDefault(true)
}
