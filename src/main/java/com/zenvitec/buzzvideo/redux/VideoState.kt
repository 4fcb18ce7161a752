/*
 * Mutable playback snapshot whose volume starts at 1.0f, with positions at zero and every flag
 * false.
 */
package com.zenvitec.buzzvideo.redux

data class VideoState(
  var currentPosition: Long = 0L, // 현재 재생한 비디오의 position
  var totalDuration: Long = 0L,
  var volume: Float = 1.0f,
  var isLoading: Boolean = false,
  var isPlaying: Boolean = false,
  var isStarted: Boolean = false,
  var isFinished: Boolean = false,
  var isPlayerReady: Boolean = false,
)
