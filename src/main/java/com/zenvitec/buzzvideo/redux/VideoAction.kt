/*
 * Sealed set of playback actions covering loading by tag or URL, play control, view binding,
 * release, replay and volume. Commands without data are singletons, so matching them uses
 * identity.
 */
package com.zenvitec.buzzvideo.redux

import android.view.TextureView

sealed class VideoAction : BuzzVideoAction {

  data class LoadFromTag(val vastTag: String) : VideoAction()
  data class LoadFromUrl(val url: String) : VideoAction()

  object AutoPlay : VideoAction()

  object FetchVideoItemAndPlay : VideoAction()
  object Play : VideoAction()
  object Pause : VideoAction()
  object Stop : VideoAction()
  object Finish : VideoAction()

  object Init : VideoAction()

  data class SetVideoView(val textureView: TextureView) : VideoAction()

  object Release : VideoAction()
  /**
   * callbackNeeded defaults to true, so a bare Replay() requests the callback.
   */
  data class Replay(val callbackNeeded: Boolean = true) : VideoAction()

  data class SetVolume(val volume: Float) : VideoAction()
}
