package com.zenvitec.buzzvideo.domain

import io.reactivex.Single

/**
 * Calls tracking URLs (click beacons, landing trackers).
 */
interface RequestEventUrlsUsecase {
    fun requestEventUrls(urls: Collection<String>): Single<Boolean>
}
