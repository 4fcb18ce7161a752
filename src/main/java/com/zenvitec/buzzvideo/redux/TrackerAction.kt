/*
 * Sealed action family with a single data-free singleton, TrackClickBeacons.
 */
package com.zenvitec.buzzvideo.redux

sealed class TrackerAction : BuzzVideoAction {
  object TrackClickBeacons : TrackerAction()
}
