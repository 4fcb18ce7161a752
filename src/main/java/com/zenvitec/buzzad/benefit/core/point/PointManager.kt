/*
 * Thin wrapper over PointUseCase. getBalance subscribes and reports through a listener, while the
 * other members return the use case's Singles for the caller to subscribe to.
 */
package com.zenvitec.buzzad.benefit.core.point

import com.zenvitec.buzzad.benefit.core.ad.data.source.remote.ValueMappers
import com.zenvitec.lib.point.domain.PointUseCase
import io.reactivex.Single

class PointManager(private val pointUseCase: PointUseCase) {
  /**
   * Subscribes with no scheduler, so the listener is called on whatever thread the balance Single
   * emits on.
   */
  fun getBalance(listener: OnPointLoadedListener) {
    pointUseCase.balance
        .subscribe({ point -> listener.onPointLoaded(point) },
            { listener.onError(it as Throwable) })
  }

  val balance: Single<Int>
    get() = pointUseCase.balance

  val appConfig: Single<BuzzAdPointConfig>
    get() = pointUseCase.getAppConfig().map(ValueMappers.pointConfigMapper)

  fun isActivated(): Single<Boolean> {
    return pointUseCase.isActivated
  }
}
