/*
 * Use case that, when invoked, returns the repository's CPS category Single unchanged, adding no
 * scheduling or mapping.
 */
package com.zenvitec.buzzad.benefit.core.ad.domain.usecase

import com.zenvitec.buzzad.benefit.core.ad.domain.repository.CpsCategoryRepository

import io.reactivex.Single

internal class FetchCpsCategoryUseCase(
    private val repository: CpsCategoryRepository,
) {
    operator fun invoke(): Single<List<String?>> {
        return repository.fetchCpsCategories()
    }
}
