/*
 * Routes an RxJava Consumer callback to one of six handlers chosen by kind, casting both target
 * and the emitted value to the types that handler expects. Kind 0 copies a pedometer step count
 * into the view model's step value. Kinds 1 to 4 log a Throwable, post it or pass it on. Any other
 * kind reads a campaigns response for a TestDeviceHelper. If a kind is paired with the wrong
 * target or value type, the cast fails with ClassCastException, so each instance needs a matching
 * pair.
 */
package com.zenvitec.buzzad.benefit.pop.pedometer

import com.zenvitec.buzzad.benefit.pop.eventbus.PedometerStepEvent
import com.zenvitec.buzzad.benefit.pop.potto.PottoViewModel
import com.zenvitec.buzzad.benefit.pop.util.PopRemoteConfig
import com.zenvitec.buzzad.benefit.presentation.feed.interstitial.FeedInterstitialPresenter
import com.zenvitec.lib.BuzzLog
import com.google.firebase.inappmessaging.internal.TestDeviceHelper
import com.google.internal.firebase.inappmessaging.v1.sdkserving.FetchEligibleCampaignsResponse
import io.reactivex.CompletableEmitter
import io.reactivex.functions.Consumer

// Shared consumer; kind selects which target's handler runs.
class ActionConsumer(val target: Any, val kind: Int) : Consumer<Any> {
    override fun accept(t: Any?) {
        when (kind) {
            0 -> (target as PedometerViewModel).run {
                val event = t as PedometerStepEvent
                BuzzLog.d(TAG, "registerRxBus onStep ${event.count}")
                step.value = event.count
            }
            1 -> (target as PottoViewModel).run {
                val error = t as Throwable
                // The error is posted to drawPottoError before it is logged.
                drawPottoError.postValue(error)
                BuzzLog.e(logTag, "Fail to draw lottery: ${error.localizedMessage}")
            }
            2 -> (target as PopRemoteConfig).run {
                val error = t as Throwable
                BuzzLog.e(tag, error)
            }
            3 -> (target as CompletableEmitter).run {
                val error = t as Throwable
                val emitter = this
                // onError is called only while the emitter is not disposed, so an error that
                // arrives after disposal is dropped here instead of being passed on.
                if (!emitter.isDisposed) {
                    emitter.onError(error)
                }
            }
            4 -> (target as FeedInterstitialPresenter).run {
                val error = t as Throwable
                BuzzLog.e("FeedInterstitialPresenter", "Failed to load ADN ads.", error)
                // With no unit id the load fails. Otherwise a native ad is loaded for it instead.
                if (unitId == null) {
                    onAdLoadFailed()
                } else {
                    loadNativeAd(unitId!!)
                }
            }
            else -> (target as TestDeviceHelper).run {
                val settings = t as FetchEligibleCampaignsResponse
                // Once b is true the whole block is skipped. Otherwise, while c is true, each
                // response increments d first; the call that brings d to 5 or more clears c and
                // stores fresh_install as false.
                if (!b) {
                    if (c) {
                        if (++d >= 5) {
                            c = false
                            a.setBooleanPreference("fresh_install", false)
                        }
                    }
                    // The first test campaign in messagesList sets b and stores test_device as
                    // true, and the break writes the log line only once per response; later
                    // responses skip everything because b is now true.
                    for (rule in settings.messagesList) {
                        if (rule.isTestCampaign) {
                            b = true
                            a.setBooleanPreference("test_device", true)
                            com.google.firebase.inappmessaging.internal.Logging.logd("Setting this device as a test device")
                            break
                        }
                    }
                }
            }
        }
    }
}
