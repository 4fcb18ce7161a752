package com.zenvitec.buzzad.benefit.core.ad.domain.usecase

import com.zenvitec.buzzad.benefit.core.ad.domain.model.ConversionCheckResponse
import com.zenvitec.buzzad.benefit.core.ad.domain.repository.RewardRepository
import com.zenvitec.buzzad.benefit.core.models.Ad
import io.reactivex.Single

/** Asks whether the advertised action of an action-type ad was done. */
class RequestConversionCheckUseCase(private val repository: RewardRepository) {
    fun execute(ad: Ad): Single<ConversionCheckResponse> = repository.requestConversionCheck(ad)
}
