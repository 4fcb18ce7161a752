/*
 * Wraps an ExoPlayer instance so it plays a local progressive video with IMA ads layered over it,
 * and reports everything that happens as PlayerEvents on one replaying subject. The call order is
 * init, then loadVideoFromTag, then play. init builds the player and its listeners, and
 * loadVideoFromTag builds a new ads loader and AdsMediaSource. play prepares that source on
 * demand. Listener callbacks pass through the private handle* methods, which share the started and
 * finished flags. A 100 ms ticker publishes position and duration, and its last values let
 * onTracksChanged publish a closing progress event.
 */
package com.zenvitec.buzzvideo.player.exo

import android.content.Context
import android.net.Uri
import android.view.TextureView
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout

import com.zenvitec.buzzvideo.model.PlayerError
import com.zenvitec.buzzvideo.player.VideoPlayer
import com.zenvitec.buzzvideo.redux.PlayerEvents
import com.zenvitec.lib.BuzzLog
import com.google.android.exoplayer2.DefaultLoadControl
import com.google.android.exoplayer2.ExoPlaybackException
import com.google.android.exoplayer2.Player
import com.google.android.exoplayer2.SimpleExoPlayer
import com.google.android.exoplayer2.ext.ima.ImaAdsLoader
import com.google.android.exoplayer2.source.MediaSource
import com.google.android.exoplayer2.source.ProgressiveMediaSource
import com.google.android.exoplayer2.source.TrackGroupArray
import com.google.android.exoplayer2.source.ads.AdsLoader
import com.google.android.exoplayer2.source.ads.AdsMediaSource
import com.google.android.exoplayer2.trackselection.TrackSelectionArray
import com.google.android.exoplayer2.upstream.DataSource
import com.google.android.exoplayer2.upstream.DataSpec
import com.google.android.exoplayer2.source.DefaultMediaSourceFactory
import com.google.android.exoplayer2.ui.AdOverlayInfo
import com.google.android.exoplayer2.upstream.DefaultBandwidthMeter
import com.google.android.exoplayer2.upstream.DefaultDataSourceFactory
import com.google.android.exoplayer2.util.Util
import com.google.android.exoplayer2.video.VideoListener

import io.reactivex.Observable
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.Disposable
import io.reactivex.schedulers.Schedulers
import io.reactivex.subjects.ReplaySubject
import io.reactivex.subjects.Subject

import java.io.File
import java.util.concurrent.TimeUnit

/**
 * The constructor's TAG only seeds the tag used in log lines. When adViewProvider is null, ads
 * render into a detached FrameLayout and get no overlay views.
 */
class ExoVideoPlayer(private val context: Context, TAG: String = ExoVideoPlayer.TAG, private val adViewProvider: AdViewProvider? = null): VideoPlayer {
    val tag: String = TAG

    /**
     * This is null before init and after release. Every call on it uses a safe call, so methods
     * invoked outside that window do nothing.
     */
    var exoPlayer: SimpleExoPlayer? = null
    private var adsLoader: ImaAdsLoader? = null
    /**
     * This records whether StartedStateChanged(true) has been sent, so the first READY with
     * playWhenReady reports a start and later ones report Resumed.
     */
    private var started = false
    private var finished = false
    /**
     * loadVideoFromTag builds this value; prepareIfNotLoaded and replay hand it to the player.
     */
    private var mediaSource: MediaSource? = null
    /**
     * This is the ads response last passed to loadVideoFromTag. replay needs it to rebuild a fresh
     * ads loader and media source.
     */
    private var currentTag: String? = null
    private var progressSubscription: Disposable? = null

    /**
     * These hold the last values the ticker published, with -1 meaning nothing since the last
     * reset. onTracksChanged reads them to decide whether to publish a final progress event.
     */
    var lastPublishedProgressPosition = -1L
    var lastPublishedProgressTotalDuration = -1L

    /**
     * ReplaySubject.create() keeps every event, so a subscriber that arrives late receives the
     * whole history. Neither init nor release replaces this subject, so events from all player
     * lifetimes land on it.
     */
    @JvmField
    val playerEvents: Subject<PlayerEvents> = ReplaySubject.create()

    override fun getPlayerEvents(): Subject<PlayerEvents> = playerEvents

    override fun getPlayerView(): View? = null

    override fun loadVideoFromUrl(url: String) {
        throw NotImplementedError()
    }

    /**
     * The player is prepared only if it is idle. Setting playWhenReady then starts playback once
     * it reaches READY.
     */
    override fun play() {
        prepareIfNotLoaded()
        exoPlayer?.playWhenReady = true
    }

    override fun pause() {
        exoPlayer?.playWhenReady = false
    }

    /**
     * stop(true) resets the player to idle and drops the old source. The ads loader and source are
     * rebuilt from currentTag, because loadVideoFromTag releases the previous loader. Nothing
     * happens before init or before any tag has been loaded.
     */
    override fun replay(callbackNeeded: Boolean) {
        if (exoPlayer != null && currentTag != null) {
            exoPlayer?.stop(true)
            loadVideoFromTag(currentTag!!)
            exoPlayer?.prepare(mediaSource!!)
            exoPlayer?.playWhenReady = true

            if (callbackNeeded) {
                playerEvents.onNext(PlayerEvents.Replayed)
            }
        }
    }

    /**
     * This publishes FinishedStateChanged(true) without the player reaching ENDED, so the progress
     * ticker is not disposed here.
     */
    override fun finish() {
        pause()
        handleFinishedStateChanged(Player.STATE_ENDED)
    }

    override fun setVolume(volume: Float) {
        exoPlayer?.volume = volume
    }

    /**
     * Calling release first also clears the ads loader, media source and currentTag, so
     * loadVideoFromTag must follow init. In DefaultLoadControl, 5000 ms is both the minimum buffer
     * and the buffer needed after a rebuffer, and 10000 ms is the maximum.
     */
    override fun init() {
        if (exoPlayer != null) {
            release()
        }
        // 2500 ms must be buffered before playback starts
        val exo = SimpleExoPlayer.Builder(context)
            .setLoadControl(
                DefaultLoadControl.Builder()
                    .setBufferDurationsMs(MIN_BUFFER_MS, MAX_BUFFER_MS, 2500, MIN_BUFFER_MS)
                    .createDefaultLoadControl()
            )
            .build()

        // The handlers run in this fixed order. On a single state change, subscribers therefore
        // see PlayerReady before StartedStateChanged, Resumed or Paused.
        exo.addListener(object : Player.EventListener {
            override fun onPlayerStateChanged(playWhenReady: Boolean, playbackState: Int) {
                BuzzLog.d("$tag[${hashCode()}][$exoPlayer]", "onPlayerStateChanged(playWhenReady[$playWhenReady], playbackState[$playbackState])")

                handlePlayerReady(playbackState)
                handleProgressChangedEvent(playWhenReady, playbackState)
                handleFinishedStateChanged(playbackState)
                handlePlaybackEvents(playWhenReady, playbackState)
            }

            // Each known error type maps to a PlayerError. Any other type emits nothing.
            override fun onPlayerError(error: ExoPlaybackException) {
                when (error.type) {
                    ExoPlaybackException.TYPE_RENDERER -> playerEvents.onNext(PlayerEvents.Error(PlayerError.RENDERER, error))
                    ExoPlaybackException.TYPE_SOURCE -> playerEvents.onNext(PlayerEvents.Error(PlayerError.SOURCE, error))
                    ExoPlaybackException.TYPE_REMOTE -> playerEvents.onNext(PlayerEvents.Error(PlayerError.REMOTE, error))
                    ExoPlaybackException.TYPE_UNEXPECTED -> playerEvents.onNext(PlayerEvents.Error(PlayerError.UNEXPECTED, error))
                    TYPE_OUT_OF_MEMORY -> playerEvents.onNext(PlayerEvents.Error(PlayerError.OUT_OF_MEMORY, error))
                }
            }

            override fun onTracksChanged(trackGroups: TrackGroupArray, trackSelections: TrackSelectionArray) {
                BuzzLog.d(tag, "onTracksChanged(trackGroup: $trackGroups)")
                BuzzLog.d(tag, "onTracksChanged(trackSelections: $trackSelections)")
                BuzzLog.d(tag, "onTracksChanged(lastPublishedProgressPosition: $lastPublishedProgressPosition)")
                BuzzLog.d(tag, "onTracksChanged(lastPublishedProgressTotalDuration: $lastPublishedProgressTotalDuration)")

                // The check fires only when the last tick stopped short of the end by less than
                // 500 ms. For example, position 9700 with duration 10000 leaves 300, so
                // ProgressChanged(10000, 10000) is sent. Position 9400 leaves 600, so nothing is
                // sent.
                if (lastPublishedProgressPosition > 0 && lastPublishedProgressTotalDuration > 0 && lastPublishedProgressPosition < lastPublishedProgressTotalDuration &&
                        lastPublishedProgressTotalDuration - lastPublishedProgressPosition < FINAL_PROGRESS_THRESHOLD_MS) {
                    playerEvents.onNext(PlayerEvents.ProgressChanged(lastPublishedProgressTotalDuration, lastPublishedProgressTotalDuration))
                }

                // The reset means the next item's check only considers ticks published after this
                // track change.
                lastPublishedProgressPosition = -1
                lastPublishedProgressTotalDuration = -1
            }

            override fun onIsPlayingChanged(isPlaying: Boolean) {
                BuzzLog.d(tag, "onIsPlayingChanged($isPlaying)")
                playerEvents.onNext(PlayerEvents.Playing(isPlaying))
            }

            override fun onLoadingChanged(isLoading: Boolean) {
                BuzzLog.d(tag, "onLoadingChanged($isLoading)")
                playerEvents.onNext(PlayerEvents.Loading(isLoading))
            }
        })

        // This listener emits RenderedFirstFrame each time the player reports a first rendered
        // frame.
        val rendererListener = object: VideoListener {
            override fun onRenderedFirstFrame() {
                BuzzLog.d(tag, "onRenderedFirstFrame()")
                playerEvents.onNext(PlayerEvents.RenderedFirstFrame)
            }
        }
        exo.addVideoListener(rendererListener)
        exoPlayer = exo
    }

    override fun setVideoView(textureView: TextureView) {
        exoPlayer?.setVideoTextureView(textureView)
    }

    /**
     * The tag argument is passed to buildForAdsResponse as the ads response. The new loader is
     * attached to whatever exoPlayer is current, so init must come first. The content is a
     * progressive file source wrapped by AdsMediaSource, and ad media loads through the
     * cache-backed factory. Nothing is prepared here.
     */
    override fun loadVideoFromTag(tag: String) {
        val dataSourceFactory: DataSource.Factory = DefaultDataSourceFactory(
            context,
            Util.getUserAgent(context, context.packageName), DefaultBandwidthMeter.Builder(context)
                .build()
        )

        // The old loader is detached from the player before it is released.
        adsLoader?.setPlayer(null)
        adsLoader?.release()

        val imaAdsLoader = ImaAdsLoader.Builder(context).buildForAdsResponse(tag)

        BuzzLog.d(this.tag, "imaAdsLoader.build. player[$exoPlayer]")

        imaAdsLoader.setPlayer(exoPlayer)

        adsLoader = imaAdsLoader

        val exoVideoSource = ProgressiveMediaSource.Factory(dataSourceFactory)
            .createMediaSource(Uri.fromFile(File("//android_asset/buzz-exoplayer-videos/buzz-vast-fadeout.mp4")))

        mediaSource = AdsMediaSource(
            exoVideoSource,
            DataSpec(Uri.EMPTY), tag,
            DefaultMediaSourceFactory(VideoCacheUtils.makeCacheDataSourceFactory(context)),
            imaAdsLoader,
            object : com.google.android.exoplayer2.ui.AdViewProvider {
                override fun getAdViewGroup(): ViewGroup = adViewProvider?.getAdViewGroup() ?: FrameLayout(context)

                // Each overlay view from the provider is registered with PURPOSE_OTHER. Without a
                // provider the list is empty.
                override fun getAdOverlayInfos(): List<AdOverlayInfo> = (adViewProvider?.getAdOverlayViews() ?: arrayOf()).map { AdOverlayInfo(it, AdOverlayInfo.PURPOSE_OTHER) }
            }
        )

        currentTag = tag
    }

    override fun stop() {
        // Resetting leaves the player idle, so the next play prepares the source again through
        // prepareIfNotLoaded.
        exoPlayer?.stop(true)
    }

    /**
     * The ticker is disposed first, then the player and ads loader are released. Every
     * per-playback field returns to its initial value, while playerEvents and its subscribers are
     * kept.
     */
    override fun release() {
        progressSubscription?.dispose()
        progressSubscription = null

        exoPlayer?.also { player ->
            player.release()
        }
        exoPlayer = null
        adsLoader?.also { ads ->
            ads.setPlayer(null)
            ads.release()
        }
        adsLoader = null
        started = false
        finished = false
        mediaSource = null
        currentTag = null
        lastPublishedProgressPosition = -1
        lastPublishedProgressTotalDuration = -1
    }

    /**
     * This returns -1 before init. Otherwise it returns ExoPlayer's duration, which is negative
     * while the duration is unknown.
     */
    override fun getDurationInMs(): Long = exoPlayer?.duration ?: -1

    /**
     * Preparing only in STATE_IDLE keeps repeated play calls from restarting a source that is
     * already loaded. With no media source loaded, this does nothing.
     */
    override fun prepareIfNotLoaded() {
        exoPlayer?.also { player ->
            if (player.playbackState == Player.STATE_IDLE) {
                mediaSource?.also {
                    player.prepare(it)
                }
            }
        }
    }

    /**
     * true is sent on every ENDED, even a repeated one. false is sent once, on the first non-ENDED
     * state after a finish.
     */
    private fun handleFinishedStateChanged(playbackState: Int) {
        if (playbackState == Player.STATE_ENDED) {
            finished = true
            playerEvents.onNext(PlayerEvents.FinishedStateChanged(finished))
        } else if (finished){
            finished = false
            playerEvents.onNext(PlayerEvents.FinishedStateChanged(finished))
        }
    }

    /**
     * BUFFERING and ENDED emit nothing here. READY with playWhenReady false emits Paused,
     * including the first time buffering completes while paused. IDLE after a start resets
     * started, so the next start is reported again.
     */
    private fun handlePlaybackEvents(playWhenReady: Boolean, playbackState: Int) {
        when (playbackState) {
            Player.STATE_READY -> {
                if (playWhenReady) {
                    if (!started) {
                        started = true
                        playerEvents.onNext(PlayerEvents.StartedStateChanged(started))
                    } else {
                        playerEvents.onNext(PlayerEvents.Resumed)
                    }
                } else {
                    playerEvents.onNext(PlayerEvents.Paused)
                }
            }
            Player.STATE_IDLE -> {
                if (started) {
                    started = false
                    playerEvents.onNext(PlayerEvents.StartedStateChanged(started))
                }
            }
        }
    }

    /**
     * The ticker starts on READY with playWhenReady when none is alive, and it stops only on
     * ENDED. Pausing or buffering leaves it running, but distinctUntilChanged drops ticks whose
     * position and duration have not moved.
     */
    private fun handleProgressChangedEvent(playWhenReady: Boolean, playbackState: Int) {
        val shouldStart = playbackState == Player.STATE_READY && playWhenReady
        val shouldEnd = playbackState == Player.STATE_ENDED

        if (shouldStart) {
            if (progressSubscription == null || progressSubscription?.isDisposed == true) {
                // Ticks are generated on the computation scheduler but observed on the main
                // thread, where the player is read. The duration filter skips ticks while the
                // duration is unknown. An error is only logged, and it ends the subscription.
                progressSubscription = Observable.interval(PROGRESS_TICK_INTERVAL_MS,  PROGRESS_TICK_INTERVAL_MS, TimeUnit.MILLISECONDS, Schedulers.computation())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribeOn(AndroidSchedulers.mainThread())
                    .filter { exoPlayer != null }
                    .filter { (exoPlayer?.duration ?: -1L) > 0 }
                    .map { Pair(exoPlayer?.currentPosition ?: 0L, exoPlayer?.duration ?: 0L) }
                    .distinctUntilChanged()
                    .subscribe({ (currentPosition, duration) ->
                        lastPublishedProgressPosition = currentPosition
                        lastPublishedProgressTotalDuration = duration

                        playerEvents.onNext(PlayerEvents.ProgressChanged(currentPosition, duration))
                    }, { error ->
                        BuzzLog.d(tag, "onProgressError($error)")
                    })

            }
        } else if (shouldEnd) {
            progressSubscription?.dispose()
            progressSubscription = null
        }
    }

    /**
     * PlayerReady is emitted on every READY report, including after rebuffering and after
     * playWhenReady toggles.
     */
    private fun handlePlayerReady(playbackState: Int) {
        when(playbackState) {
            Player.STATE_READY -> playerEvents.onNext(PlayerEvents.PlayerReady)
        }
    }

    companion object {
        const val TAG = "ExoVideoPlayer"

        const val MIN_BUFFER_MS = 5_000
        const val MAX_BUFFER_MS = 10_000

        /**
         * This is the period of the progress ticker in handleProgressChangedEvent.
         */
        const val PROGRESS_TICK_INTERVAL_MS = 100L

        /**
         * This is the largest gap before the end that onTracksChanged still rounds up to a
         * completed progress event.
         */
        const val FINAL_PROGRESS_THRESHOLD_MS = 500L

        /** The error type ExoPlayer 2.11 gave out-of-memory failures; newer versions report them as TYPE_UNEXPECTED. */
        const val TYPE_OUT_OF_MEMORY = 4
    }

    /**
     * This interface supplies the container that ads render into and the views that sit over the
     * ad.
     */
    interface AdViewProvider {
        fun getAdViewGroup(): ViewGroup
        fun getAdOverlayViews(): Array<View>
    }
}
