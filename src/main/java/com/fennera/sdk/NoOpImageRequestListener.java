/*
 * A Glide request listener that leaves both outcomes to Glide: each method returns false, so Glide
 * sets the loaded image, or its error handling, on the target as usual. showAdData attaches it to
 * the full-screen image load.
 */
package com.fennera.sdk;

import android.graphics.drawable.Drawable;

import com.bumptech.glide.load.DataSource;
import com.bumptech.glide.load.engine.GlideException;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.target.Target;

/**
 * Raw RequestListener, so it can be attached to a load of any resource type.
 */
public final class NoOpImageRequestListener implements RequestListener {
    @Override
    public final boolean onLoadFailed(GlideException e, Object target, Target target1, boolean isFirstResource) {
        return false;
    }

    @Override
    public final boolean onResourceReady(Object resource, Object target, Target target1, DataSource dataSource, boolean isFirstResource) {
        Drawable drawable = (Drawable) resource;
        return false;
    }
}
