/*
 * Runs a background notification job under WorkManager, with its RxJava work built from a
 * RoutingListener that is handed this worker. Collaborators come either through the primary
 * constructor or from the BuzzAdBenefitBase singleton in the secondary one. The nested listeners
 * adapt Picasso image loads and feed preloads into SingleEmitter<Boolean> results. An icon that
 * fails to load still counts as success. A feed ad that fails to preload, or that fails
 * isValidNativeAd, becomes an error. Stored remote push settings are read through pushRepository.
 */
package com.zenvitec.buzzad.benefit.presentation.notification

import android.content.Context
import android.graphics.Bitmap
import android.graphics.drawable.Drawable
import androidx.work.ListenableWorker
import androidx.work.RxWorker
import androidx.work.WorkerParameters
import com.zenvitec.buzzad.benefit.BuzzAdBenefitBase
import com.zenvitec.buzzad.benefit.core.ad.AdError
import com.zenvitec.buzzad.benefit.core.ad.data.source.remote.RoutingListener
import com.zenvitec.buzzad.benefit.core.auth.AuthManager
import com.zenvitec.buzzad.benefit.core.io.PreferenceStore
import com.zenvitec.buzzad.benefit.core.models.PushRemoteConfig
import com.zenvitec.buzzad.benefit.presentation.feed.FeedHandler
import com.zenvitec.buzzad.benefit.presentation.nativead.NativeAd
import com.zenvitec.buzzad.benefit.presentation.notification.domain.NotificationInfo
import com.zenvitec.lib.BuzzLog
import com.squareup.picasso.Picasso
import com.squareup.picasso.Target
import io.reactivex.Single
import io.reactivex.SingleEmitter

/**
 * The primary constructor takes every collaborator, so callers can pass their own auth manager,
 * updater, repository and config.
 */
class NotificationWorker(
        val context: Context,
        workerParams: WorkerParameters,
        val authManager: AuthManager,
        val notificationUpdater: NotificationUpdater,
        private val pushRepository: PushRepository,
        internal val pushConfig: PushConfig) : RxWorker(context, workerParams) {
    internal val logTag = "NotificationWorker"
    // Names the merged callbacks (UserContextCallbackDispatcher, ResultConsumer) use.
    internal val tag get() = logTag
    /**
     * Gives internal callers the repository under another name. It is the same instance that
     * loadPushRemoteConfig reads.
     */
    internal val notificationState get() = pushRepository
    internal val notificationConfig get() = pushConfig

    /**
     * This two-argument form matches the signature WorkManager's default factory instantiates
     * reflectively. It needs BuzzAdBenefitBase to be initialized, with a PushConfig set, before
     * the work runs; otherwise it throws IllegalStateException.
     */
    constructor(context: Context, workerParams: WorkerParameters) : this(context,
            workerParams,
            BuzzAdBenefitBase.getInstance().core.authManager,
            DefaultNotificationUpdater(),
            PushRepository(
                PreferenceStore(context, BuzzAdBenefitBase.getInstance().core.appId),
                PushHourParser(context)),
            BuzzAdBenefitBase.getInstance().config.pushConfig as PushConfig? ?: throw IllegalStateException("PushConfig is not set")
    )

    /**
     * The Single is created with a RoutingListener given this worker and 2. Its emission is
     * returned to WorkManager as the work result.
     */
    override fun createWork(): Single<ListenableWorker.Result> {
        return Single.create(RoutingListener(this, 2)) as Single<ListenableWorker.Result>
    }

    /**
     * Picasso Target that forwards load outcomes to an ImageLoadListener. A failure is logged
     * under the worker's tag before onError is called.
     */
    private class FetchBitmapTarget(private val worker: NotificationWorker, private val listener: ImageLoadListener) : Target {
        override fun onPrepareLoad(placeHolderDrawable: Drawable?) {

        }

        override fun onBitmapFailed(e: Exception?, errorDrawable: Drawable?) {
            BuzzLog.e(worker.logTag, "Failed to fetch bitmap.")
            listener.onError()
        }

        override fun onBitmapLoaded(bitmap: Bitmap, from: Picasso.LoadedFrom) {
            listener.onSuccess(bitmap)
        }
    }

    interface ImageLoadListener {
        fun onSuccess(bitmap: Bitmap)
        fun onError()
    }

    fun loadPushRemoteConfig(): PushRemoteConfig? {
        return pushRepository.getPushRemoteConfig()
    }

    /**
     * Both outcomes emit true, so a missing icon never fails the chain. On success the bitmap is
     * stored on the NotificationInfo first. Checking isDisposed skips emitting once the subscriber
     * has gone.
     */
    internal class IconBitmapListener(private val info: NotificationInfo,
                                      private val emitter: SingleEmitter<Boolean>,
                                      private val worker: NotificationWorker) : ImageLoadListener {
        override fun onSuccess(bitmap: Bitmap) {
            info.iconBitmap = bitmap
            if (!emitter.isDisposed) {
                emitter.onSuccess(true)
            }
        }

        override fun onError() {
            BuzzLog.d(worker.logTag, "PushRemoteConfigEntry does not have icon.")
            if (!emitter.isDisposed) {
                emitter.onSuccess(true)
            }
        }
    }

    /**
     * Turns a feed preload into a Single outcome. A preload that finishes with an invalid first ad
     * is reported as an error, like a preload failure. onError replaces the AdError with a generic
     * IllegalStateException.
     */
    internal open class FirstFeedAdPreloadListener(private val worker: NotificationWorker,
                                             private val feedHandler: FeedHandler,
                                             private val emitter: SingleEmitter<Boolean>) : FeedHandler.FeedPreloadListener {
        override fun onPreloaded() {
            if (worker.isValidNativeAd(feedHandler.firstNativeAd)) {
                if (!emitter.isDisposed) {
                    emitter.onSuccess(true)
                }
            } else {
                if (!emitter.isDisposed) {
                    emitter.onError(IllegalStateException("BuzzAdPush onPreloaded Invalid NativeAd"))
                }
            }
        }

        override fun onError(error: AdError) {
            if (!emitter.isDisposed) {
                emitter.onError(IllegalStateException("BuzzAdPush preloadNativeAd onError"))
            }
        }
    }

    /**
     * An ad is usable only when it is non-null and has a non-empty title, description, creative
     * clickUrl and call to action, and a reward above zero. A null creative makes clickUrl null,
     * so the ad is rejected. For example, a complete ad with reward 0 returns false.
     */
    internal fun isValidNativeAd(ad: NativeAd?): Boolean {
        return (ad != null && !ad.ad.title.isNullOrEmpty() && !ad.ad.description.isNullOrEmpty()
                && !ad.ad.creative?.clickUrl.isNullOrEmpty()
                && !ad.ad.callToAction.isNullOrEmpty()
                && ad.ad.reward > 0)
    }

    companion object

}
