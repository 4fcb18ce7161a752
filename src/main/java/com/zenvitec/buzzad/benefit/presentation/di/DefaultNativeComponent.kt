/*
 * Builds by hand, for one native unit, what its ticker view and its native-to-feed overlay view
 * need, from the ids, data store, reward use case and core given to the constructor. Each inject
 * call makes new objects, so no two injected views share a manager or a view model.
 */
package com.zenvitec.buzzad.benefit.presentation.di

import com.zenvitec.buzzad.benefit.core.BuzzAdBenefitCore
import com.zenvitec.buzzad.benefit.core.io.DataStore
import com.zenvitec.buzzad.benefit.core.reward.domain.BaseRewardUseCase
import com.zenvitec.buzzad.benefit.presentation.bi.NativeEventTracker
import com.zenvitec.buzzad.benefit.presentation.media.TickerView
import com.zenvitec.buzzad.benefit.presentation.media.TickerView_MembersInjector
import com.zenvitec.buzzad.benefit.presentation.nativead.NativeAdTickerManager
import com.zenvitec.buzzad.benefit.presentation.overlay.data.NativeToFeedOverlayLocalDataSource
import com.zenvitec.buzzad.benefit.presentation.overlay.data.NativeToFeedOverlayRepositoryImpl
import com.zenvitec.buzzad.benefit.presentation.overlay.domain.NativeToFeedOverlayUseCase
import com.zenvitec.buzzad.benefit.presentation.overlay.presentation.NativeToFeedOverlayView
import com.zenvitec.buzzad.benefit.presentation.overlay.presentation.NativeToFeedOverlayViewModel
import com.zenvitec.buzzad.benefit.presentation.overlay.service.TimeServiceImpl

/** The native component of one unit, written by hand over the SDK's base objects. */
class DefaultNativeComponent(
    private val nativeUnitId: String,
    private val feedUnitId: String?,
    private val dataStore: DataStore,
    private val baseRewardUseCase: BaseRewardUseCase,
    private val core: BuzzAdBenefitCore,
) : NativeComponent {
    override fun inject(tickerView: TickerView) {
        // Each ticker view gets its own NativeAdTickerManager through the members-injector helper.
        TickerView_MembersInjector.injectNativeAdTickerManager(tickerView, NativeAdTickerManager())
    }

    override fun inject(nativeToFeedOverlayView: NativeToFeedOverlayView) {
        nativeToFeedOverlayView.nativeUnitId = nativeUnitId
        // The chain runs from the data store to the local data source, then the repository, then a
        // use case with a time service and the feed unit id; a null feedUnitId is passed on
        // unchanged to both the use case and the view model.
        nativeToFeedOverlayView.viewModel = NativeToFeedOverlayViewModel(
            NativeToFeedOverlayUseCase(
                NativeToFeedOverlayRepositoryImpl(NativeToFeedOverlayLocalDataSource(dataStore)),
                TimeServiceImpl(),
                feedUnitId,
            ),
            baseRewardUseCase,
            NativeEventTracker(nativeUnitId),
            feedUnitId,
            core,
        )
    }
}
