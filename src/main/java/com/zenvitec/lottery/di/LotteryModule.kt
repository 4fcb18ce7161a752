/*
 * Groups the lottery wiring: each abstract method in LotteryBindingModule takes an implementation
 * and returns its interface, and provideLotteryServiceApi builds the service from the Retrofit
 * annotated with @LotteryHttpClient.
 */
package com.zenvitec.lottery.di

import com.zenvitec.lottery.api.LotteryServiceApi
import com.zenvitec.lottery.data.LotteryDataSource
import com.zenvitec.lottery.data.LotteryRemoteDataSource
import com.zenvitec.lottery.data.LotteryRepositoryImpl
import com.zenvitec.lottery.domain.LotteryRepository
import retrofit2.Retrofit

object LotteryModule {

    abstract class LotteryBindingModule {
        abstract fun provideRepository(lotteryRepositoryImpl: LotteryRepositoryImpl): LotteryRepository

        abstract fun provideDataSource(lotteryRemoteDataSource: LotteryRemoteDataSource): LotteryDataSource
    }

    fun provideLotteryServiceApi(@LotteryHttpClient retrofit: Retrofit): LotteryServiceApi {
        // Retrofit.create returns a proxy that carries out the interface's calls through that
        // Retrofit's base URL and converters.
        return retrofit.create(LotteryServiceApi::class.java)
    }
}
