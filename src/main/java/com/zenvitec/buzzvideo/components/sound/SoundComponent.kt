/*
 * Inflates a sound toggle into the container and ties it to the store: a click dispatches
 * SoundAction.SoundClick, and each new state reapplies the configured background and marks the
 * view selected when volume is non-zero. The component only receives states between registerStore
 * and releaseStore.
 */
package com.zenvitec.buzzvideo.components.sound

import android.view.LayoutInflater
import android.view.ViewGroup
import com.zenvitec.buzzvideo.R
import com.zenvitec.buzzvideo.components.UiComponent
import com.zenvitec.buzzvideo.redux.BuzzVideoAppStateContainer
import com.zenvitec.buzzvideo.redux.Store
import com.zenvitec.buzzvideo.redux.StoreSubscriber

class SoundComponent<T : BuzzVideoAppStateContainer>(
    container: ViewGroup,
    val store: Store<T>
) : UiComponent, StoreSubscriber<T> {

    private val soundView = LayoutInflater.from(container.context)
        .inflate(R.layout.bz_video_sound, container, false)

    init {
        soundView.setOnClickListener { _ ->
            store.dispatch(SoundAction.SoundClick)
        }
        container.addView(soundView)
    }

    override fun newState(state: T) {
        state.buzzVideoState().let {
            soundView.setBackgroundResource(it.uiResourceState.videoUiConfig.soundVolumeSelectorResId)
            // Selected means audible: a volume of 0f gives false, 0.5f gives true.
            soundView.isSelected = it.videoState.volume != 0f
        }
    }

    override val containerId: Int get() = soundView.id

    override fun registerStore() {
        store.subscribe(this)
    }

    override fun releaseStore() {
        store.unsubscribe(this)
    }
}
