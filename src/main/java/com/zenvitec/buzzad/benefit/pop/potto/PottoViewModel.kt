/*
 * Holds the potto screen's state as LiveData and runs its lottery and ad work. fetchLotteryTicket
 * and draw run Rx chains through the lottery use case. Results are mapped into potto and failures
 * go to pottoError or drawPottoError. load requests a native ad and publishes nativeAd or
 * nativeAdError. Texts, the placeholder class and the tutorial URL come from PottoConfig.
 */
package com.zenvitec.buzzad.benefit.pop.potto

import android.content.Context
import android.net.Uri
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import com.zenvitec.buzzad.benefit.core.ad.AdError
import com.zenvitec.buzzad.benefit.pop.bi.PopEventSession
import com.zenvitec.buzzad.benefit.pop.di.PopUnitId
import com.zenvitec.buzzad.benefit.pop.navigation.PopNavigator
import com.zenvitec.buzzad.benefit.pop.potto.customization.PottoPlaceHolder
import com.zenvitec.buzzad.benefit.pop.potto.di.PottoAdLoader
import com.zenvitec.buzzad.benefit.pop.potto.model.Potto
import com.zenvitec.buzzad.benefit.pop.potto.model.PottoMapper
import com.zenvitec.buzzad.benefit.presentation.nativead.NativeAd
import com.zenvitec.buzzad.benefit.presentation.nativead.NativeAdLoader
import com.zenvitec.lib.BuzzLog
import com.zenvitec.lottery.LotteryUseCase
import io.reactivex.disposables.CompositeDisposable
import java.util.Calendar
import java.util.concurrent.TimeUnit

class PottoViewModel(
    private val pottoConfig: PottoConfig,
    private val lotteryUseCase: LotteryUseCase,
    var pottoStateUseCase: PottoStateUseCase,
    val pottoMapper: PottoMapper,
    @PottoAdLoader private val adsLoader: NativeAdLoader,
    @PopUnitId private val popUnitId: String
) : ViewModel() {

    /**
     * These getters run on each access, so they can read fields declared further down once
     * construction has finished.
     */
    val potto: MutableLiveData<Potto>
        get() = _potto

    val pottoError: MutableLiveData<Throwable>
        get() = _pottoError

    val drawPottoError: MutableLiveData<Throwable>
        get() = _drawPottoError

    val nativeAd: MutableLiveData<NativeAd>
        get() = _nativeAd

    val nativeAdError: MutableLiveData<AdError>
        get() = _nativeAdError

    /**
     * Returns the LiveData only while it holds no value, and null once a number has been set.
     */
    val drawnNumber: MutableLiveData<Int>?
        get() = if (_drawnNumber.value == null) _drawnNumber else null

    val titleResId: Int
        get() = pottoConfig.titleResId

    val placeHolderClass: Class<out PottoPlaceHolder>
        get() = pottoConfig.placeHolderClass

    val noticeDescriptionResId: Int
        get() = pottoConfig.noticeDescriptionResId

    val drawOneMoreDescriptionResId: Int
        get() = pottoConfig.drawOneMoreDescriptionResId

    internal val logTag = "PottoViewModel"
    private val _nativeAd = MutableLiveData<NativeAd>()
    private val _potto = MutableLiveData<Potto>()
    private val _drawnNumber = MutableLiveData<Int>()
    private val _nativeAdError = MutableLiveData<AdError>()
    private val _pottoError = MutableLiveData<Throwable>()
    private val _drawPottoError = MutableLiveData<Throwable>()
    private val disposables = CompositeDisposable()

    override fun onCleared() {
        // Clearing disposes pending fetch and draw chains, so they do not post into LiveData after
        // the ViewModel is gone.
        disposables.clear()
        super.onCleared()
    }

    fun fetchLotteryTicket() {
        // doOnSubscribe uses setValue, which LiveData allows only on the main thread, so this must
        // be called there. Results and errors use postValue and may arrive on any thread.
        lotteryUseCase.getLottery()
                .doOnSubscribe { _pottoError.setValue(null) }
                .doOnSuccess {
                    if (it.isComplete) {
                        _potto.postValue(pottoMapper.transform(it))
                    } else {
                        _potto.postValue(pottoMapper.transform(it))
                    }
                }
                .doOnError { _pottoError.postValue(it) }
                .doOnError(Throwable::printStackTrace)
                .subscribe({ }, { BuzzLog.e(logTag, it.toString()) })
                .also { disposables.add(it) }
    }

    fun draw(delay: Long = 0) {
        potto.value?.apply {
            if (drawable) {
                // A draw runs only while the current potto is drawable. The delay holds back the
                // result the given number of milliseconds, so draw(500) posts about half a second
                // later. On failure the error goes to drawPottoError, and the consumer receives
                // the potto from before the draw.
                lotteryUseCase.draw(lotteryId)
                        .delay(delay, TimeUnit.MILLISECONDS)
                        .map { pottoMapper.transform(it).also { mapped -> _potto.postValue(mapped) } }
                        .doOnSubscribe { _drawPottoError.postValue(null) }
                        .doOnError { _drawPottoError.postValue(it) }
                        .onErrorReturnItem(this)
                        .subscribe(PottoConsumer(this@PottoViewModel, 0), { BuzzLog.e(logTag, it.toString()) })
                        .also { disposables.add(it) }
            } else {
                BuzzLog.d(logTag, "Fail to draw lottery: All drawable numbers are drawn")
            }
        }
    }

    fun load() {
        // Both callbacks use setValue, so the loader must call back on the main thread.
        adsLoader.loadAd(object : NativeAdLoader.OnAdLoadedListener {
            override fun onLoadError(error: AdError) {
                _nativeAdError.value = error
                BuzzLog.e(logTag, "Fail to load potto ad: ${error.localizedMessage}")
            }

            override fun onAdLoaded(nativeAd: NativeAd) {
                _nativeAd.value = nativeAd
            }
        })
    }

    fun navigateToTutorial(context: Context, popEventSession: PopEventSession?) {
        // The tutorial opens with the pop unit id and the optional event session attached.
        PopNavigator().launchUri(
            context,
            Uri.parse(pottoConfig.tutorialUrl),
            popUnitId,
            popEventSession
        )
    }

    fun savePottoOpen() {
        // The day and the week come from two separate Calendar readings taken at the time of the
        // call.
        pottoStateUseCase.savePottoOpen(
            Calendar.getInstance().get(Calendar.DAY_OF_WEEK),
            Calendar.getInstance().get(Calendar.WEEK_OF_YEAR)
        )
    }
}
