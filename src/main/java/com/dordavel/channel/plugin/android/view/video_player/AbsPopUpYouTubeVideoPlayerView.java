package com.dordavel.channel.plugin.android.view.video_player;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;

import com.dordavel.channel.plugin.android.view.youtube.player.util.YouTubePlayerUtils;
import com.pierfrancescosoffritti.androidyoutubeplayer.core.player.YouTubePlayer;
import com.pierfrancescosoffritti.androidyoutubeplayer.core.player.listeners.AbstractYouTubePlayerListener;
import com.pierfrancescosoffritti.androidyoutubeplayer.core.player.views.LegacyYouTubePlayerView;

/**
 * A YouTube video inside a popup, played by the YouTube player under the subclass's controls
 * (its layout goes over the player). Popups play muted until the user turns the sound on.
 */
public abstract class AbsPopUpYouTubeVideoPlayerView extends FrameLayout {
    protected YouTubePlayer youTubePlayer;
    private LegacyYouTubePlayerView playerView;
    private String videoId;
    private boolean volumeOn = false;

    public AbsPopUpYouTubeVideoPlayerView(Context context) {
        super(context);
        initPlayer(context);
    }

    public AbsPopUpYouTubeVideoPlayerView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initPlayer(context);
    }

    public AbsPopUpYouTubeVideoPlayerView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initPlayer(context);
    }

    public abstract int getLayoutId();

    private void initPlayer(Context context) {
        playerView = new LegacyYouTubePlayerView(context);
        addView(playerView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        LayoutInflater.from(context).inflate(getLayoutId(), this, true);
        playerView.initialize(new AbstractYouTubePlayerListener() {
            @Override
            public void onReady(@NonNull YouTubePlayer player) {
                youTubePlayer = player;
                applyVolume();
                if (videoId != null) {
                    YouTubePlayerUtils.loadOrCueVideo(player, isShown(), videoId, 0f);
                }
            }
        });
    }

    /** Plays the video once the player is ready, or at once when it is. */
    public void setVideoId(String videoId) {
        this.videoId = videoId;
        if (youTubePlayer != null && videoId != null) {
            YouTubePlayerUtils.loadOrCueVideo(youTubePlayer, isShown(), videoId, 0f);
        }
    }

    /** Records whether the sound is on, and applies it to the player when there is one. */
    protected void changeVideoVolumeState(boolean volumeOn) {
        this.volumeOn = volumeOn;
        applyVolume();
    }

    private void applyVolume() {
        if (youTubePlayer != null) {
            if (volumeOn) {
                youTubePlayer.unMute();
            } else {
                youTubePlayer.mute();
            }
        }
    }

    public boolean isVolumeOn() {
        return volumeOn;
    }

    public void release() {
        playerView.release();
        youTubePlayer = null;
    }
}
