/*
 * Shows a thumbnail image and an optional shadow overlay above the video, driven entirely by store
 * states. Each newState sets the image's visibility from the video's started and finished flags.
 * It loads the thumbnail URL through Picasso only when the URL changed or nothing is shown, and
 * toggles the shadow from the config. loadedUrl remembers the last requested URL so that repeated
 * states don't reload the same image.
 */
package com.zenvitec.buzzvideo.components.thumbnail

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import com.zenvitec.buzzvideo.R
import com.zenvitec.buzzvideo.components.UiComponent
import com.zenvitec.buzzvideo.redux.BuzzVideoAppStateContainer
import com.zenvitec.buzzvideo.redux.Store
import com.zenvitec.buzzvideo.redux.StoreSubscriber
import com.zenvitec.lib.BuzzLog
import com.squareup.picasso.Callback
import com.squareup.picasso.Picasso

internal class ThumbnailComponent<T : BuzzVideoAppStateContainer>(
    container: ViewGroup,
    private val store: Store<T>
) : UiComponent, StoreSubscriber<T> {

    companion object {
        private const val TAG = "ThumbnailComponent"
    }

    private val uiView = LayoutInflater.from(container.context)
        .inflate(R.layout.bz_video_thumbnail, container, false)
    private val thumbnailView: ImageView = uiView.findViewById(R.id.thumbnailView)
    private val shadowView: View = uiView.findViewById(R.id.shadowView)

    /**
     * Empty means nothing is loaded; it is cleared on removal and on a failed load, so the next
     * state retries.
     */
    private var loadedUrl = ""

    init {
        container.addView(uiView)
    }

    override val containerId: Int
        get() = uiView.id

    override fun newState(state: T) {
        val buzzVideoState = state.buzzVideoState()

        val videoState = buzzVideoState.videoState
        val thumbnailState = buzzVideoState.thumbnailState

        // Before playback the thumbnail covers the video; once started it hides, and after
        // finishing it returns only when shownAfterFinish is set. For example, started and not
        // finished gives GONE, while finished with shownAfterFinish gives VISIBLE.
        if (videoState.isStarted || videoState.isFinished) {
            if (thumbnailState.shownAfterFinish && videoState.isFinished) {
                thumbnailView.visibility = View.VISIBLE
            } else {
                thumbnailView.visibility = View.GONE
            }
        } else {
            thumbnailView.visibility = View.VISIBLE
        }

        val url = thumbnailState.thumbnailUrl
        if (url.isEmpty()) {
            // remove thumbnail
            thumbnailView.setImageDrawable(null)
            loadedUrl = ""
        } else if (thumbnailView.drawable == null || url != loadedUrl) {
            Picasso.get().load(url).into(thumbnailView, object : Callback {
                override fun onSuccess() {
                }

                override fun onError(e: Exception) {
                    BuzzLog.d(TAG, "Thumbnail Load is failure. $e")
                    loadedUrl = ""
                }
            })
            loadedUrl = url
        }

        val configState = buzzVideoState.configState

        if (configState.shadowEnabled) {
            shadowView.visibility = View.VISIBLE
        } else {
            shadowView.visibility = View.GONE
        }
    }

    override fun registerStore() {
        store.subscribe(this)
    }

    override fun releaseStore() {
        store.unsubscribe(this)
    }
}
