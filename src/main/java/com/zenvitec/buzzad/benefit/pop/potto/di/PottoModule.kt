/*
 * Supplies the Dagger bindings for Potto: it reads PottoConfig out of the PopConfig registered for
 * the pop unit id, builds a native ad loader from that config's unit id, creates a Retrofit client
 * for the lottery URL, and adds PottoViewModel to the ViewModel map. The ad loader depends on
 * providePottoConfig, so a missing config makes any injection of either one fail.
 */
package com.zenvitec.buzzad.benefit.pop.potto.di

import android.content.Context
import androidx.lifecycle.ViewModel
import com.zenvitec.buzzad.benefit.config.BuzzAdBenefitBaseConfig
import com.zenvitec.buzzad.benefit.core.BuzzAdBenefitCore
import com.zenvitec.buzzad.benefit.core.network.RetrofitFactory
import com.zenvitec.buzzad.benefit.pop.PopConfig
import com.zenvitec.buzzad.benefit.pop.di.PopUnitId
import com.zenvitec.buzzad.benefit.pop.potto.PottoConfig
import com.zenvitec.buzzad.benefit.pop.potto.PottoViewModel
import com.zenvitec.buzzad.benefit.presentation.nativead.NativeAdLoader
import com.zenvitec.dagger.base.ViewModelKey
import com.zenvitec.lottery.di.LotteryHttpClient
import dagger.Binds
import dagger.Module
import dagger.Provides
import dagger.multibindings.IntoMap
import retrofit2.Retrofit

@Module
object PottoModule {
    @Provides
    fun providePottoConfig(@PopUnitId popUnitId: String, config: BuzzAdBenefitBaseConfig): PottoConfig {
        // Throws instead of returning null when no PopConfig is registered for the unit id or when
        // that config has no pottoConfig.
        return config.getUnitConfig(popUnitId, PopConfig::class.java)?.pottoConfig
            ?: throw IllegalStateException("Add PopConfig to BuzzAdBenefit and potto unit id must not be null to use Potto module")
    }

    @Provides
    @PottoAdLoader
    fun providePottoAdLoader(pottoConfig: PottoConfig): NativeAdLoader {
        return NativeAdLoader(pottoConfig.unitId)
    }

    @LotteryHttpClient
    @Provides
    fun provideLotteryRetrofit(context: Context): Retrofit {
        return RetrofitFactory.create(context, BuzzAdBenefitCore.getLotteryUrl())
    }

    @Module
    abstract class PottoBindingModule {

        @Binds
        @IntoMap
        @ViewModelKey(PottoViewModel::class)
        abstract fun providePottoViewModel(pottoViewModel: PottoViewModel): ViewModel

    }

}
