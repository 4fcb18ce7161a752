/*
 * Holds three untyped values, first, second and third, and implements four unrelated callbacks,
 * each casting those values to its own types, so an instance only works for the callback its
 * arguments were built for and other calls fail with ClassCastException. The callbacks feed a save
 * reply onward, open a feed screen, yield a banner provider, or set a message tag attribute.
 */
package com.zenvitec.bi.data.repository.event.remote

import android.content.Context
import android.content.Intent
import android.os.Bundle
import com.android.volley.Response
import com.zenvitec.adnadloader.SdkBannerProvider
import com.zenvitec.bi.data.model.EventData
import com.zenvitec.bi.data.repository.event.EventsDataSource
import com.zenvitec.buzzad.benefit.core.models.CreativeBannerSdk
import com.zenvitec.buzzad.benefit.presentation.click.ContinueListener
import com.zenvitec.buzzad.benefit.presentation.feed.FeedBottomSheetActivity
import com.zenvitec.buzzad.benefit.presentation.feed.FeedConfig
import com.zenvitec.buzzad.benefit.presentation.feed.FeedFullscreenActivity
import com.zenvitec.buzzad.benefit.presentation.feed.FeedHandler
import com.zenvitec.buzzad.benefit.presentation.feed.ad.FeedBannerProviderLoader
import com.zenvitec.buzzad.benefit.presentation.feed.ad.SdkBannerErrorCallback
import com.zenvitec.buzzad.benefit.presentation.feed.ad.SdkBannerSuccessCallback
import com.zenvitec.buzzad.benefit.presentation.nativead.NativeAd
import com.zenvitec.buzzad.benefit.presentation.navigation.EntryPoint
import com.dordavel.channel.plugin.android.util.message.MessageParser
import com.annimon.stream.function.Consumer
import io.reactivex.SingleEmitter
import io.reactivex.SingleOnSubscribe
import io.reactivex.android.schedulers.AndroidSchedulers
import org.json.JSONObject
import java.util.concurrent.TimeUnit

internal class RemoteEventsCallback(private val first: Any?, private val second: Any?, private val third: Any?):Response.Listener<Any>,ContinueListener,SingleOnSubscribe<SdkBannerProvider>, Consumer<Any?> {
    /**
     * Expects first to be an EventsRemoteDataSource, second its save listener and third the sent
     * events, and updates the filter before reporting success.
     */
    override fun onResponse(response: Any?) {
        (first as EventsRemoteDataSource).eventFilter.updateFilteringWords(
            (response as JSONObject).optJSONArray("event_type_filter")
        )
        (second as EventsDataSource.OnEventsSavedListener).onEventsSaved(third as Collection<EventData>)
    }

    override fun onContinue() {
        val feedHandler = first as FeedHandler
        val context = second as Context
        val entryPoint = third as EntryPoint?
        val bundle = Bundle()
        val intent: Intent
        // Here first is a FeedHandler, second a Context and third an optional EntryPoint.
        // Fullscreen opens FeedFullscreenActivity and any other uiType the bottom sheet; both set
        // three extras keyed by their activity's class name, with the entry point nested inside
        // the bundle extra.
        if (feedHandler.feedConfig.uiType == FeedConfig.UiType.Fullscreen) {
            intent = Intent(context, FeedFullscreenActivity::class.java)
            bundle.putParcelable(
                "com.zenvitec.buzzad.benefit.presentation.feed.FeedFullscreenActivity.EXTRA_ENTRY_POINT",
                entryPoint
            )
            intent.putExtra(
                "com.zenvitec.buzzad.benefit.presentation.feed.FeedFullscreenActivity.EXTRA_FEED_CONFIG",
                feedHandler.feedConfig
            )
            intent.putExtra(
                "com.zenvitec.buzzad.benefit.presentation.feed.FeedFullscreenActivity.EXTRA_BUNDLE",
                bundle
            )
        } else {
            intent = Intent(context, FeedBottomSheetActivity::class.java)
            bundle.putParcelable(
                "com.zenvitec.buzzad.benefit.presentation.feed.FeedBottomSheetActivity.EXTRA_ENTRY_POINT",
                entryPoint
            )
            intent.putExtra(
                "com.zenvitec.buzzad.benefit.presentation.feed.FeedBottomSheetActivity.EXTRA_FEED_CONFIG",
                feedHandler.feedConfig
            )
            intent.putExtra(
                "com.zenvitec.buzzad.benefit.presentation.feed.FeedBottomSheetActivity.EXTRA_BUNDLE",
                bundle
            )
        }
        // NEW_TASK lets startActivity run from a Context that is not an Activity, such as an
        // application context.
        intent.flags = Intent.FLAG_ACTIVITY_NEW_TASK
        context.startActivity(intent)
    }

    /**
     * Here first is a NativeAd, second the FeedBannerProviderLoader holding the cache, and third
     * the Context for a fresh load; the creative is cast before the cache check, so a non-banner
     * creative throws even on a cache hit.
     */
    override fun subscribe(emitter: SingleEmitter<SdkBannerProvider>) {
        val bannerProviderMap = (second as FeedBannerProviderLoader).bannerProviderMap
        val creative= (first as NativeAd).ad.creative as CreativeBannerSdk
        if (bannerProviderMap.containsKey(first)) {
            //<editor-fold  defaultstate="collapsed" desc="respond cached provider">

            // respond cached provider
            bannerProviderMap[first]
                .let {
                    // Returns from subscribe itself, since let is inline, so a disposed subscriber
                    // gets nothing.
                    if (emitter.isDisposed) {
                        return
                    }

                    // A key mapped to null counts as a cached "No fill" and is reported as an
                    // error with no new load.
                    if (it == null) {
                        emitter.onError(IllegalStateException("No fill"))
                    } else {
                        emitter.onSuccess(it)
                    }
                }

            //</editor-fold>
        } else {
            //<editor-fold  defaultstate="collapsed" desc="requestNativeAd">

            val requestNativeAd = ((second as FeedBannerProviderLoader).sdkBannerProviderFactory.create(
                third as Context, creative.adnAdLoadData
            )
                .timeout(5000, TimeUnit.MILLISECONDS)
                    .observeOn(AndroidSchedulers.mainThread()))

            //</editor-fold>

            val successCallback = SdkBannerSuccessCallback(second, first as NativeAd, emitter)
            val errorCallback = SdkBannerErrorCallback(second, first, emitter)


            // The load errors if no provider arrives within 5000 ms, and both callbacks then run
            // on the Android main thread.
            requestNativeAd.subscribe(successCallback, errorCallback)
        }
    }

    /**
     * Here first is a MessageParser, second a Tag, and third and it are both cast to String; a
     * null it throws on that cast.
     */
    override fun accept(it: Any?) {
        MessageParser.setTagAttribute(first as MessageParser, second as MessageParser.Tag, third as String, it as String)
    }
}
