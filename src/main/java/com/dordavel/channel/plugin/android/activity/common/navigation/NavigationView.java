/*
 * A horizontal top bar with a back button and a title. The title's initial text comes from the
 * android:text attribute, which is used as a string key for ResUtils. While the bar is attached to
 * a window, it is bound to the plugin selector, which tints the title and back icon with the
 * plugin's text colour. Pressing back calls onBackPressed on the hosting activity.
 */
package com.dordavel.channel.plugin.android.activity.common.navigation;

import android.app.Activity;
import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.dordavel.channel.plugin.android.bind.Binder;
import com.dordavel.channel.plugin.android.model.rest.Plugin;
import com.dordavel.channel.plugin.android.selector.PluginSelector;
import com.dordavel.channel.plugin.android.util.ResUtils;

/**
 * A screen's top bar: a back button that closes the screen, and the title (android:text, a text
 * key), tinted with the plugin's text colour.
 */
public class NavigationView extends LinearLayout {
    private ImageButton backButton;
    private TextView titleView;
    /**
     * This is only set while the bar is attached. It is created in onAttachedToWindow and released
     * in onDetachedFromWindow.
     */
    private Binder pluginBinder;

    public NavigationView(Context context) {
        super(context);
        init(context, null);
    }

    public NavigationView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context, attrs);
    }

    public NavigationView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context, attrs);
    }

    private void init(Context context, AttributeSet attrs) {
        setOrientation(HORIZONTAL);
        setGravity(Gravity.CENTER_VERTICAL);
        backButton = new ImageButton(context);
        backButton.setImageResource(android.R.drawable.ic_menu_revert);
        backButton.setBackground(null);
        backButton.setOnClickListener(v -> onClick(this, v));
        addView(backButton);
        titleView = new TextView(context);
        if (attrs != null) {
            // The attribute value is a key, not the shown text, so it is looked up through
            // ResUtils. setTitle can later replace the title with plain text.
            TypedArray array = context.obtainStyledAttributes(attrs, new int[]{android.R.attr.text});
            String key = array.getString(0);
            // A TypedArray must be recycled after use. The key is read out first, so recycling
            // does not lose it.
            array.recycle();
            if (key != null) {
                titleView.setText(ResUtils.getString(context, key));
            }
        }
        addView(titleView);
    }

    public void setTitle(String title) {
        titleView.setText(title);
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        // Binding on attach and unbinding on detach keeps plugin updates from reaching a bar that
        // is off screen.
        pluginBinder = PluginSelector.bindPlugin(plugin -> {
            if (plugin != null) {
                applyTintColor(this, plugin.getTextColor());
            }
        });
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        if (pluginBinder != null) {
            // Setting the field to null after unbinding means a later detach will not unbind the
            // same binder again.
            pluginBinder.unbind();
            pluginBinder = null;
        }
    }

    /** The back button closes the screen the bar is on. */
    public static void onClick(NavigationView navigation, View view) {
        Context context = navigation.getContext();
        // Only a context that is itself an Activity is closed. With any other context, the back
        // button does nothing.
        if (context instanceof Activity) {
            ((Activity) context).onBackPressed();
        }
    }

    /** Tints the bar with the colour. */
    public static void applyTintColor(NavigationView navigation, Integer color) {
        // A null colour leaves the current tint. setColorFilter tints the back icon with the same
        // colour as the title.
        if (color != null) {
            navigation.titleView.setTextColor(color);
            navigation.backButton.setColorFilter(color);
        }
    }
}
