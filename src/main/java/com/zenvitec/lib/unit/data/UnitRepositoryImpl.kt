/*
 * Fetches a unit from the unit API on the injected scheduler, maps it to a domain Unit, keeps it
 * in the local data source, and wraps any failure in a UnitException typed by ErrorTypeMapper;
 * getUnit reads memory only.
 */
package com.zenvitec.lib.unit.data

import com.zenvitec.lib.apiclient.feature.unit.UnitServiceApi
import com.zenvitec.lib.unit.data.mapper.ErrorTypeMapper
import com.zenvitec.lib.unit.data.mapper.UnitMapper
import com.zenvitec.lib.unit.domain.UnitRepository
import com.zenvitec.lib.unit.domain.model.Unit
import com.zenvitec.lib.unit.domain.model.UnitException
import io.reactivex.Scheduler
import io.reactivex.Single

/**
 * Fetches units from the unit API on [ioScheduler] and keeps them in memory; a failure becomes a
 * [UnitException] with its error type.
 */
class UnitRepositoryImpl(
    private val unitServiceApi: UnitServiceApi,
    private val localDataSource: UnitLocalDataSource,
    private val ioScheduler: Scheduler,
    private val unitMapper: UnitMapper,
    private val errorTypeMapper: ErrorTypeMapper
) : UnitRepository {
    /**
     * Order matters: doOnSuccess after map stores only mapped units, and onErrorResumeNext comes
     * last so mapping and saving failures are wrapped too; an HTTP 404, for example, becomes
     * UnitException(UNIT_NOT_FOUND).
     */
    override fun fetchUnit(unitId: Long): Single<Unit> =
        unitServiceApi.getUnit(unitId)
            .subscribeOn(ioScheduler)
            .map { unitMapper.transform(it) }
            .doOnSuccess { localDataSource.saveUnit(it) }
            .onErrorResumeNext { throwable: Throwable ->
                Single.error(UnitException(errorTypeMapper.transform(throwable), throwable))
            }

    override fun getUnit(unitId: Long): Unit? = localDataSource.getUnit(unitId)
}
