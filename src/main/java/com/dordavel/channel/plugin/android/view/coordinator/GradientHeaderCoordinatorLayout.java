/*
 * Paints a colour gradient behind a header and keeps scrolling content laid out below that header.
 * Each child passed to addView is sorted: the first AppBarLayout becomes the transparent header,
 * and a layout listener watches its height. The first NestedScrollView, and any other child (after
 * being wrapped), gets its top padding set to that height. Any change in header height goes
 * through refreshHeaderHeight, which rebuilds the paint, re-pads the content and redraws. Colours
 * come from the plugin bound while attached to a window. When fullscreen is supported, the top
 * system inset is stored and added both to this view's own top padding and to the painted height.
 */
package com.dordavel.channel.plugin.android.view.coordinator;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.LinearGradient;
import android.graphics.Paint;
import android.graphics.Shader;
import android.util.AttributeSet;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.core.view.OnApplyWindowInsetsListener;
import androidx.core.view.ViewCompat;
import androidx.core.view.WindowInsetsCompat;
import androidx.core.widget.NestedScrollView;

import com.google.android.material.appbar.AppBarLayout;
import com.dordavel.channel.plugin.android.R;
import com.dordavel.channel.plugin.android.bind.Binder;
import com.dordavel.channel.plugin.android.extension.Views;
import com.dordavel.channel.plugin.android.model.rest.Plugin;
import com.dordavel.channel.plugin.android.selector.PluginSelector;
import com.dordavel.channel.plugin.android.util.Initializer;

import java.util.ArrayList;
import java.util.List;

public class GradientHeaderCoordinatorLayout extends FrameLayout {
    public static final String TAG = "GradientHeader";

    /**
     * Black and white are used until a plugin supplies colours through refreshColor.
     */
    private int themeColor = Color.BLACK;
    private int gradientColor = Color.WHITE;
    private Context context;
    /**
     * Stays null until the first insets arrive; while null, getBackgroundHeight and setPadding add
     * nothing for the status bar.
     */
    private WindowInsetsCompat mLastInsets;
    private androidx.core.view.OnApplyWindowInsetsListener mApplyWindowInsetsListener;
    private AppBarLayout appBarLayout;
    public OnNestedScrollChangeListener onNestedScrollChangeListener;
    private NestedScrollView nestedScrollView;
    private Paint backgroundPaint;
    /**
     * Views whose top padding is kept equal to headerHeight; their other padding sides are left
     * untouched.
     */
    private List<View> paddingEffectiveViews = new ArrayList<>();

    /**
     * Stays 0 until the app bar is laid out; applyPaint ignores heights of 0 or less, so nothing
     * is drawn until then.
     */
    private int headerHeight = 0;

    private Binder binder;

    public GradientHeaderCoordinatorLayout(Context context) {
        super(context);
        init(context);
    }

    public GradientHeaderCoordinatorLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public GradientHeaderCoordinatorLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context);
    }

    /**
     * The insets are stored and then returned unconsumed.
     */
    private WindowInsetsCompat onApplyWindowInsets(View v, WindowInsetsCompat insets) {
        applyInsets(insets);
        return insets;
    }

    /**
     * Static forwarders give outside callers a way to reach the private inset and scroll handlers.
     */
    public static WindowInsetsCompat handleApplyWindowInsets(GradientHeaderCoordinatorLayout layout, View v, WindowInsetsCompat insets) {
        return layout.onApplyWindowInsets(v, insets);
    }

    public static void handleScrollChange(GradientHeaderCoordinatorLayout layout, NestedScrollView v, int scrollX, int scrollY, int oldScrollX, int oldScrollY) {
        layout.onNestedScrollChanged(v, scrollX, scrollY, oldScrollX, oldScrollY);
    }

    /**
     * Padding is applied at once, so a view added after the header height is known still starts
     * below the header.
     */
    private void appendPaddingEffectiveViews(View view) {
        paddingEffectiveViews.add(view);
        applyContentPadding();
    }

    // Pushes content views below the header
    private void applyContentPadding() {
        // Only the top side is replaced: with headerHeight 150, any earlier top padding becomes
        // 150.
        for (View view : paddingEffectiveViews) {
            view.setPadding(view.getPaddingLeft(), headerHeight, view.getPaddingRight(), view.getPaddingBottom());
        }
    }

    private void applyInsets(WindowInsetsCompat insets) {
        mLastInsets = insets;
        // Zero is passed on purpose: the overridden setPadding adds mLastInsets.getSystemWindowInsetTop() to the top, so
        // that value becomes the whole top padding.
        setPadding(0, 0,0, 0);
        // The painted height depends on the stored inset, so a redraw is needed.
        invalidate();
    }

    private void applyPaint() {
        applyPaint(getBackgroundHeight());
    }

    /**
     * For heights of 0 or less, the previous paint stays as it is, or stays null if none was
     * built. The gradient runs from the top-left corner to (measured width, height), so colours
     * change along both axes, and CLAMP holds the end colours past that point.
     */
    public void applyPaint(int height) {
        if (height > 0) {
            LinearGradient backgroundGradient = new LinearGradient(0, 0, getMeasuredWidth(), height, themeColor, gradientColor, Shader.TileMode.CLAMP);

            // The paint is created once and reused; only its shader is replaced.
            if (backgroundPaint == null) {
                backgroundPaint = new Paint();
            }

            backgroundPaint.clearShadowLayer();
            backgroundPaint.setShader(backgroundGradient);
        }
    }

    @Initializer
    private void init(Context context) {
        // This must be set before inflating, because inflated children pass through the overridden
        // addView, and its wrapping branch builds a FrameLayout from this field.
        this.context = context;
        // The gradient is painted in onDraw, which a FrameLayout without a background skips.
        setWillNotDraw(false);

        LayoutInflater.from(context).inflate(R.layout.ch_plugin_layout_gradient_header_coordinator, this, true);

        // Without fullscreen support, no inset listener is installed, so mLastInsets stays null
        // and insets add nothing.
        if (Views.isFullscreenSupporting()) {
            setFitsSystemWindows(true);
            setupForInsets();
        }
    }

    private void applyPlugin(Plugin plugin) {
        // A null plugin keeps the current colours.
        if (plugin == null) return;

        refreshColor(plugin.getBackgroundColor(), plugin.getGradientColor());
        invalidate();
    }

    public void setOnNestedScrollChangeListener(OnNestedScrollChangeListener onNestedScrollChangeListener) {
        this.onNestedScrollChangeListener = onNestedScrollChangeListener;
    }

    private void onNestedScrollChanged(NestedScrollView v, int scrollX, int scrollY, int oldScrollX, int oldScrollY) {
        // Listeners get only the vertical offset and the current header height.
        if (onNestedScrollChangeListener != null) onNestedScrollChangeListener.onScrollChange(scrollY, headerHeight);
    }

    private void refreshColor(int themeColor, int gradientColor) {
        this.themeColor = themeColor;
        this.gradientColor = gradientColor;
        applyPaint();
        invalidate();
    }

    /**
     * Paint, padding and redraw are all refreshed together, so the gradient, the content offset
     * and the screen agree on the new height.
     */
    private void refreshHeaderHeight(int headerHeight) {
        this.headerHeight = headerHeight;
        applyPaint();
        applyContentPadding();
        invalidate();
    }

    private void setupForInsets() {
        // init sets fitsSystemWindows just before calling this, so that path takes the first
        // branch. These flags lay the view out under the status bar, and the inset then comes back
        // as top padding.
        if (ViewCompat.getFitsSystemWindows(this)) {
            if (mApplyWindowInsetsListener == null) {
                mApplyWindowInsetsListener = this::onApplyWindowInsets;
            }
            ViewCompat.setOnApplyWindowInsetsListener(this, mApplyWindowInsetsListener);
            setSystemUiVisibility(SYSTEM_UI_FLAG_LAYOUT_STABLE | SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN);
        } else {
            ViewCompat.setOnApplyWindowInsetsListener(this, null);
        }
    }

    @Override
    public void addView(View child, int index, ViewGroup.LayoutParams params) {
        // Null children are ignored.
        if (child == null) return;

        if (child.getId() == R.id.ch_rootGradientHeaderCoordinator) {
            super.addView(child, index, params);
        } else if (child instanceof AppBarLayout) {
            // Only the first AppBarLayout is accepted; a later one is logged and never added.
            if (appBarLayout == null) {
                appBarLayout = (AppBarLayout) child;
                // The app bar is made transparent so the gradient drawn by this layout shows
                // through it, and it is kept from fitting system windows itself.
                appBarLayout.setBackgroundColor(Color.TRANSPARENT);
                appBarLayout.setFitsSystemWindows(false);
                appBarLayout.getViewTreeObserver().addOnGlobalLayoutListener(() -> {
                    // This runs on every layout pass but acts only when the app bar height differs
                    // from headerHeight. It then reports the current scroll again, so the listener
                    // can recompute with the new header height.
                    if (this.appBarLayout != null && appBarLayout.getHeight() != headerHeight) {
                        refreshHeaderHeight(appBarLayout.getHeight());
                        if (this.nestedScrollView != null
                            && this.onNestedScrollChangeListener != null) {
                            onNestedScrollChangeListener.onScrollChange(this.nestedScrollView.getScrollY(), appBarLayout.getHeight());
                        }
                    }
                });
                super.addView(child, index, params);
                invalidate();
            } else {
                Log.e(TAG, "AppBarLayout can handle only one");
            }
        } else if (child instanceof NestedScrollView) {
            // Only the first NestedScrollView is kept. It reports scrolling through
            // onNestedScrollChanged and is padded directly instead of being wrapped.
            if (nestedScrollView == null) {
                nestedScrollView = (NestedScrollView) child;
                nestedScrollView.setOnScrollChangeListener(this::onNestedScrollChanged);
                super.addView(child, index, params);
                appendPaddingEffectiveViews(child);
            } else {
                Log.e(TAG, "NestedScrollView can handle only one");
            }
        } else if (child instanceof OverlayView) {
            // Overlay views are neither wrapped nor padded, so they can cover the header area.
            super.addView(child, index, params);
        } else {
            // Other children are wrapped so they can be padded below the header
            FrameLayout layout = new FrameLayout(context);
            layout.addView(child, params);
            // The child keeps its own layout params inside the wrapper, and the wrapper fills this
            // layout and takes the header padding.
            super.addView(layout, index, new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT));

            appendPaddingEffectiveViews(layout);
        }
    }

    public void drawBackground(Canvas canvas) {
        // Nothing is drawn until applyPaint has built a paint; the rectangle spans the full width
        // down to getBackgroundHeight().
        if (backgroundPaint != null) {
            canvas.drawRect(0, 0, getWidth(), getBackgroundHeight(), backgroundPaint);
        }
    }

    @Override
    public void onAttachedToWindow() {
        super.onAttachedToWindow();

        // A plugin is bound on every attach, and the binder is kept so that onDetachedFromWindow
        // can unbind it.
        binder = PluginSelector.bindPlugin(this::applyPlugin);
    }

    @Override
    public void onDetachedFromWindow() {
        super.onDetachedFromWindow();

        if (binder != null) {
            binder.unbind();
            binder = null;
        }
    }

    @Override
    public void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // The gradient is drawn after the layout's own drawing; children are drawn later in
        // dispatchDraw, so they appear above it.
        drawBackground(canvas);
    }

    @Override
    public void setPadding(int left, int top, int right, int bottom) {
        // Once insets are stored, mLastInsets.getSystemWindowInsetTop() is always added to the requested top. For
        // example, setPadding(0, 10, 0, 0) with a top inset of 24 gives a top padding of 34.
        if (mLastInsets != null) {
            super.setPadding(left, top + mLastInsets.getSystemWindowInsetTop(), right, bottom);
        } else {
            super.setPadding(left, top, right, bottom);
        }
    }

    public int getBackgroundHeight() {
        // The painted height is the header plus mLastInsets.getSystemWindowInsetTop(). For example, a 150 header with
        // a top inset of 24 gives 174.
        if (mLastInsets != null) {
            return headerHeight + mLastInsets.getSystemWindowInsetTop();
        } else {
            return headerHeight;
        }
    }

}
