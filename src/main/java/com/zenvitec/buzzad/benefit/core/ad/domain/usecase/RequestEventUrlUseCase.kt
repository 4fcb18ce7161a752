package com.zenvitec.buzzad.benefit.core.ad.domain.usecase

import com.zenvitec.buzzad.benefit.core.ad.domain.repository.EventUrlRepository
import io.reactivex.Completable

/** Calls an event url (impression or click beacon). */
class RequestEventUrlUseCase(private val repository: EventUrlRepository) {
    fun execute(url: String): Completable = repository.requestEventUrl(url)
}
