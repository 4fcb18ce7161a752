/*
 * Extends the header background by 115 dp and fades its bottom 100 dp from transparent to grey, on
 * top of the inherited gradient. The base class's applyPaint() and drawBackground both call
 * getBackgroundHeight, which resolves to the override here, so the base gradient spans the
 * extended height too.
 */
package com.dordavel.channel.plugin.android.view.coordinator;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.LinearGradient;
import android.graphics.Paint;
import android.graphics.Shader;
import android.util.AttributeSet;

import androidx.core.content.ContextCompat;

import com.dordavel.channel.plugin.android.R;
import com.dordavel.channel.plugin.android.util.Utils;

public class LoungeCoordinatorLayout extends GradientHeaderCoordinatorLayout {
    private Paint overlayPaint;

    public LoungeCoordinatorLayout(Context context) {
        super(context);
    }

    public LoungeCoordinatorLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public LoungeCoordinatorLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    public void applyPaint(int height) {
        // For example, with a header of 150 px, an inset of 24 and dpToPx giving 115 and 100, the
        // background height is 289 and the fade runs from 189 to 289.
        int visibleBackgroundHeight = getBackgroundHeight() - (int) Utils.dpToPx(100f);

        LinearGradient gradient =
            new LinearGradient(0, visibleBackgroundHeight, 0, getBackgroundHeight(), ContextCompat.getColor(getContext(), R.color.ch_transparent), ContextCompat.getColor(getContext(), R.color.ch_grey100), Shader.TileMode.CLAMP);

        // The overlay is rebuilt even when height is 0 or less, unlike the base paint.
        if (overlayPaint == null) {
            overlayPaint = new Paint();
        }

        overlayPaint.clearShadowLayer();
        overlayPaint.setShader(gradient);
        super.applyPaint(height);
    }

    @Override
    public void drawBackground(Canvas canvas) {
        super.drawBackground(canvas);
        // Drawn after the base gradient, so the fade lies over it.
        if (overlayPaint != null) {
            int visibleBackgroundHeight = getBackgroundHeight() - (int) Utils.dpToPx(100f);
            canvas.drawRect(0, visibleBackgroundHeight, getWidth(), getBackgroundHeight(), overlayPaint);
        }
    }

    @Override
    public int getBackgroundHeight() {
        return super.getBackgroundHeight() + (int) Utils.dpToPx(115f);
    }
}
