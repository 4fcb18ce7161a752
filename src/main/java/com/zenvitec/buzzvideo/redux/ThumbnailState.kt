/*
 * Mutable data holding a thumbnail URL and a flag for showing after finish.
 */
package com.zenvitec.buzzvideo.redux

data class ThumbnailState(
  var thumbnailUrl: String = "",
  var shownAfterFinish: Boolean = false,
)
