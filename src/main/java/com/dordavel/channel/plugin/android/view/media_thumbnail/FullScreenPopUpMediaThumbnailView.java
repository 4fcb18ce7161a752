/*
 * Adds two behaviours to the popup's media view. A tap on the image is forwarded to the listener
 * the owner sets. A web page with a video id gets a YouTube player stacked over the image. The
 * player is created on the first such page and reused for later ones, and it is hidden for pages
 * without a video id. clear() releases and removes it, so the next video page builds a fresh one.
 */
package com.dordavel.channel.plugin.android.view.media_thumbnail;

import android.content.Context;
import android.util.AttributeSet;

import com.dordavel.channel.plugin.android.model.rest.WebPage;
import com.dordavel.channel.plugin.android.view.video_player.FullScreenPopUpYouTubeVideoPlayerView;
import com.dordavel.channel.plugin.android.view.video_player.OnFullScreenPopUpClickListener;

/**
 * The media of a full-screen popup; a YouTube page plays in place instead of showing its preview.
 */
public class FullScreenPopUpMediaThumbnailView extends AbsPopUpMediaThumbnailView {
    private OnFullScreenPopUpClickListener onFullScreenPopUpClickListener;
    private FullScreenPopUpYouTubeVideoPlayerView youTubePlayerView;

    public FullScreenPopUpMediaThumbnailView(Context context) {
        super(context);
        init();
    }

    public FullScreenPopUpMediaThumbnailView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public FullScreenPopUpMediaThumbnailView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    private void init() {
        // The listener is read at tap time, so one set after construction still takes effect; with
        // none set the tap is ignored.
        imageView.setOnClickListener(v -> {
            if (onFullScreenPopUpClickListener != null) {
                onFullScreenPopUpClickListener.onFullScreenPopUpClick();
            }
        });
    }

    public void setOnFullScreenPopUpClickListener(OnFullScreenPopUpClickListener listener) {
        this.onFullScreenPopUpClickListener = listener;
    }

    @Override
    public void setWebPage(String messageId, WebPage webPage) {
        // The parent shows the preview first; the player is added to the frame after the image, so
        // it draws on top of it.
        super.setWebPage(messageId, webPage);
        if (webPage != null && webPage.getVideoId() != null) {
            if (youTubePlayerView == null) {
                youTubePlayerView = new FullScreenPopUpYouTubeVideoPlayerView(getContext());
                addView(youTubePlayerView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
            }
            youTubePlayerView.setVisibility(VISIBLE);
            youTubePlayerView.setVideoId(webPage.getVideoId());
        } else if (youTubePlayerView != null) {
            // Hidden rather than removed, so the same player can be shown again for the next video
            // page.
            youTubePlayerView.setVisibility(GONE);
        }
    }

    @Override
    public void clear() {
        super.clear();
        if (youTubePlayerView != null) {
            // Release runs while the player is still in the layout; nulling the field afterwards
            // makes setWebPage create a new player next time.
            youTubePlayerView.release();
            removeView(youTubePlayerView);
            youTubePlayerView = null;
        }
    }
}
