package com.fennera.sdk;

import android.graphics.drawable.Drawable;

import com.imgmodule.load.DataSource;
import com.imgmodule.load.engine.ImageModuleException;
import com.imgmodule.request.RequestListener;
import com.imgmodule.request.target.Target;

/**
 * Listener that does nothing. Both callbacks return false, so the request's result handling stays
 * as it would be without it.
 */
public final class NoOpImageRequestListener implements RequestListener {
    @Override
    public final boolean onLoadFailed(ImageModuleException e, Object target, Target target1, boolean isFirstResource) {
        return false;
    }

    @Override
    public final boolean onResourceReady(Object resource, Object target, Target target1, DataSource dataSource, boolean isFirstResource) {
        Drawable drawable = (Drawable) resource;
        return false;
    }
}
