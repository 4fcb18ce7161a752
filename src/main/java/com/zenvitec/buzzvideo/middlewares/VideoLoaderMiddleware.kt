/*
 * Turns FetchVideoItemAndPlay into either a fetch followed by play or an immediate play. When the
 * campaign has no video item yet, it shows loading and asks the use case to register the click and
 * fetch the item. It then stores the result and dispatches Play. On failure it only clears
 * loading. When an item is already present, Play is dispatched only while the video is visible.
 * When not logged in, every action is dropped here, including Stop and Release.
 */
package com.zenvitec.buzzvideo.middlewares

import android.content.Context
import com.zenvitec.buzzvideo.auth.VideoAuthManager
import com.zenvitec.buzzvideo.domain.RequestClickAndFetchVideoItemUsecase
import com.zenvitec.buzzvideo.redux.Action
import com.zenvitec.buzzvideo.redux.BuzzVideoAppStateContainer
import com.zenvitec.buzzvideo.redux.CampaignAction
import com.zenvitec.buzzvideo.redux.DispatchFunction
import com.zenvitec.buzzvideo.redux.Middleware
import com.zenvitec.buzzvideo.redux.PlayerEvents
import com.zenvitec.buzzvideo.redux.Store
import com.zenvitec.buzzvideo.redux.VideoAction
import com.zenvitec.buzzvideo.util.Utils

class VideoLoaderMiddleware<T : BuzzVideoAppStateContainer>(
    private val context: Context,
    private val requestClickAndFetchVideoItemUsecase: RequestClickAndFetchVideoItemUsecase,
    private val videoAuthManager: VideoAuthManager,
) : Middleware<T> {
    override fun invoke(
        store: Store<T>,
        action: Action,
        next: DispatchFunction,
    ) {
        // Returning here skips next.dispatch, so no later middleware or reducer sees the action.
        if (!videoAuthManager.isLogin) {
            return
        }
        when (action) {
            is VideoAction.FetchVideoItemAndPlay -> {
                val info = store.state.buzzVideoState().campaignState
                // A null item means no fetch result is stored yet. The failure path stores
                // nothing, so a later FetchVideoItemAndPlay fetches again.
                if (info.videoItem == null) {
                    // This file dispatches Loading(false) only on failure. On success it
                    // dispatches UpdateVideoItem and Play instead.
                    store.dispatch(PlayerEvents.Loading(true))
                    requestClickAndFetchVideoItemUsecase
                        .requestClickAndFetchVideoItem(
                            info.id,
                            info.rawClickUrl,
                            info.getExtraByJsonString(),
                            info.payload,
                        ).subscribe(
                            successed = { store.dispatch(CampaignAction.UpdateVideoItem(it)); store.dispatch(VideoAction.Play) },
                            failure = { store.dispatch(PlayerEvents.Loading(false)) },
                        )
                } else {
                    // Visibility is checked only on this branch. After a successful fetch, Play is
                    // dispatched without checking it.
                    if (store.state.buzzVideoState().visible) {
                        store.dispatch(VideoAction.Play)
                    }
                }
            }

            else -> {
            }
        }
        next.dispatch(action)
    }

    val isNetworkConnected: Boolean
        get() = Utils.isNetworkConnected(context)
}
