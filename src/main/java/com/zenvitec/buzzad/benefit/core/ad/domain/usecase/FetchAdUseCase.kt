/*
 * Loads ads in two steps: execute takes a first Single from SwitchingAction in mode 0, then
 * flatMaps its value through SwitchingFunction in mode 0, with this use case and the params passed
 * to both. The casts check only the Single type, not its element type.
 */
package com.zenvitec.buzzad.benefit.core.ad.domain.usecase

import com.zenvitec.buzzad.benefit.core.ad.AdRequestParams
import com.zenvitec.buzzad.benefit.core.ad.domain.model.AdResult
import com.zenvitec.buzzad.benefit.core.ad.domain.repository.AdRepository
import com.zenvitec.buzzad.benefit.core.auth.BuzzAdSessionRepository
import io.reactivex.Single

/**
 * Refreshes the session (an anonymous request goes on without one), then loads the ads.
 */
class FetchAdUseCase(
    val adRepository: AdRepository,
    val buzzAdSessionRepository: BuzzAdSessionRepository,
) {
    val profileRepository: BuzzAdSessionRepository
        get() = buzzAdSessionRepository

    @Suppress("UNCHECKED_CAST")
    fun execute(adRequestParams: AdRequestParams): Single<AdResult> {
        val session = SwitchingAction(this, adRequestParams, 0).apply(adRequestParams) as Single<Any>
        return session.flatMap { SwitchingFunction(this, adRequestParams, 0).apply(it) as Single<AdResult> }
    }
}
