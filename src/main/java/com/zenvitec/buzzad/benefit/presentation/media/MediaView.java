/*
 * Picks one child view per creative and keeps it as the only child, since every render except for
 * SDK creatives first removes what was shown. setNativeAd stores the ad and its view before
 * setting the creative, and render uses them to tell a native ad's own VAST creative, which gets a
 * player from VideoViewFactory, from one set on its own, which gets its thumbnail. onMeasure then
 * sizes that player when the parent leaves the height open. The video event listener is only
 * stored and handed back here.
 */
package com.zenvitec.buzzad.benefit.presentation.media;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.FrameLayout;
import android.widget.ImageView;

import androidx.annotation.Nullable;

import com.bumptech.glide.Glide;
import com.zenvitec.buzzad.benefit.core.models.Creative;
import com.zenvitec.buzzad.benefit.core.models.CreativeSdk;
import com.zenvitec.buzzad.benefit.core.models.CreativeVastVideo;
import com.zenvitec.buzzad.benefit.core.models.CreativeVideo;
import com.zenvitec.buzzad.benefit.core.models.CreativeWeb;
import com.zenvitec.buzzad.benefit.presentation.nativead.NativeAd;
import com.zenvitec.buzzad.benefit.presentation.nativead.NativeAdView;
import com.zenvitec.buzzad.benefit.presentation.video.VideoEventListener;
import com.zenvitec.buzzad.benefit.presentation.video.VideoViewFactory;
import com.zenvitec.buzzvideo.BuzzVideoView;

/**
 * Shows the media of a creative: the html of a web creative, the player of a native ad's VAST video,
 * the thumbnail of another video creative, and the image of any other creative, but for a network SDK's
 * creative, which that SDK's renderer shows here. Setting a new creative replaces what was shown.
 */
public class MediaView extends FrameLayout {
    @Nullable
    private Creative creative;
    @Nullable
    private VideoEventListener videoEventListener;
    @Nullable
    private NativeAd nativeAd;
    @Nullable
    private NativeAdView nativeAdView;

    public MediaView(Context context) {
        this(context, null);
    }

    public MediaView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public MediaView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    /** A video's player has no height of its own: it takes the 16:9 frame of the width. */
    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // Only applies when the child is a player and the parent does not fix the height: a width
        // of 1080 px gives 1080 * 9 / 16 = 607 px with integer division, which is then measured as
        // an exact height.
        if (getChildAt(0) instanceof BuzzVideoView && MeasureSpec.getMode(heightMeasureSpec) != MeasureSpec.EXACTLY) {
            heightMeasureSpec = MeasureSpec.makeMeasureSpec(MeasureSpec.getSize(widthMeasureSpec) * 9 / 16, MeasureSpec.EXACTLY);
        }
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
    }

    @Nullable
    public Creative getCreative() {
        return creative;
    }

    public void setCreative(@Nullable Creative creative) {
        this.creative = creative;
        render(creative);
    }

    /** Shows the ad's creative in the ad's view, which a video's clicks go through. */
    public void setNativeAd(NativeAd nativeAd, NativeAdView nativeAdView) {
        // Both are stored before setCreative, because render compares the creative against this
        // ad's to decide on the player.
        this.nativeAd = nativeAd;
        this.nativeAdView = nativeAdView;
        setCreative(nativeAd.getAd().getCreative());
    }

    @Nullable
    public VideoEventListener getVideoEventListener() {
        return videoEventListener;
    }

    public void setVideoEventListener(@Nullable VideoEventListener listener) {
        this.videoEventListener = listener;
    }

    private void render(@Nullable Creative creative) {
        // Returns before removeAllViews, so whatever the SDK's renderer placed in this view stays.
        if (creative instanceof CreativeSdk) {
            return;
        }
        removeAllViews();
        // A null creative leaves the view empty.
        if (creative == null) {
            return;
        }
        if (creative instanceof CreativeWeb) {
            WebView webView = new WebView(getContext());
            webView.getSettings().setJavaScriptEnabled(true);
            String html = ((CreativeWeb) creative).html;
            // A null html is loaded as an empty page rather than passed on.
            webView.loadDataWithBaseURL(null, html == null ? "" : html, "text/html", "utf-8", null);
            addView(webView, new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        } else if (creative instanceof CreativeVastVideo && nativeAd != null && nativeAd.getAd().getCreative() == creative) {
            addView(VideoViewFactory.create(getContext(), nativeAd, nativeAdView),
                    new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        } else if (creative instanceof CreativeVastVideo) {
            showImage(((CreativeVastVideo) creative).getThumbnailUrl());
        } else if (creative instanceof CreativeVideo) {
            showImage(((CreativeVideo) creative).getThumbnailUrl());
        } else {
            showImage(creative.getImageUrl());
        }
    }

    private void showImage(@Nullable String url) {
        ImageView imageView = new ImageView(getContext());
        imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
        imageView.setAdjustViewBounds(true);
        // The height wraps the image, and adjustViewBounds lets it follow the picture's aspect
        // ratio; onMeasure leaves non-player children to the frame.
        addView(imageView, new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        // A null or empty URL leaves the image view blank instead of starting a Glide load.
        if (!TextUtils.isEmpty(url)) {
            Glide.with(imageView).load(url).into(imageView);
        }
    }
}
