/*
 * Holds a configurable set of Android resource IDs for the benefit UI's colors, icons,
 * call-to-action styling and toolbar height, starting from the library's defaults. Callers
 * customise a theme with chained setters that return the subclass type T, or copy a whole
 * configuration from another theme with apply. Stored IDs become real colors or pixel sizes only
 * when a Context is passed in. The toolbar height is the one value with a fallback path: while
 * unset, it is read from the current Android theme.
 */
package com.zenvitec.buzzad.benefit.presentation.theme;

import android.content.Context;
import android.content.res.TypedArray;

import androidx.core.content.ContextCompat;

import com.zenvitec.buzzad.benefit.base.R;

import java.io.Serializable;

/**
 * The self-referential bound lets a subclass declared as Foo extends ZenvitecTheme<Foo> chain base
 * setters and still get Foo back; the cast in each setter is unchecked, so a mismatched T fails
 * only where the caller uses the result.
 */
public class ZenvitecTheme<T extends ZenvitecTheme<?>> implements Serializable {

    /**
     * Every field stores a resource ID, not a resolved value, so the object needs no Context until
     * a value is resolved and serializes as plain ints.
     */
    private int colorPrimary;
    private int colorPrimaryDark;
    private int colorPrimaryLight;
    private int colorPrimaryLighter;
    private int colorPrimaryLightest;
    private int rewardIcon;
    private int participatedIcon;
    private int ctaBackgroundSelector;
    private int ctaTextColorSelector;
    private int ctaTextSize;
    private int toolbarHeight;

    public ZenvitecTheme() {
        colorPrimary = R.color.bz_primary_base;
        colorPrimaryDark = R.color.bz_primary_dark;
        colorPrimaryLight = R.color.bz_primary_light;
        colorPrimaryLighter = R.color.bz_primary_lighter;
        colorPrimaryLightest = R.color.bz_primary_lightest;
        rewardIcon = R.drawable.bz_ic_reward;
        participatedIcon = R.drawable.bz_ic_checked_circle;
        ctaBackgroundSelector = R.drawable.bzv_bg_default_cta;
        ctaTextColorSelector = R.color.bzv_default_cta_text;
        ctaTextSize = R.dimen.bzv_default_cta_text_size;
        // -1 marks the toolbar height as unset; getToolbarHeight treats any value of zero or less
        // the same way.
        toolbarHeight = -1;
    }

    /**
     * Copies all eleven fields from the given theme, overwriting anything set before; a null
     * argument throws NullPointerException.
     */
    public void apply(ZenvitecTheme zenvitecTheme) {
        colorPrimary = zenvitecTheme.colorPrimary;
        colorPrimaryDark = zenvitecTheme.colorPrimaryDark;
        colorPrimaryLight = zenvitecTheme.colorPrimaryLight;
        colorPrimaryLighter = zenvitecTheme.colorPrimaryLighter;
        colorPrimaryLightest = zenvitecTheme.colorPrimaryLightest;
        rewardIcon = zenvitecTheme.rewardIcon;
        participatedIcon = zenvitecTheme.participatedIcon;
        ctaBackgroundSelector = zenvitecTheme.ctaBackgroundSelector;
        ctaTextColorSelector = zenvitecTheme.ctaTextColorSelector;
        ctaTextSize = zenvitecTheme.ctaTextSize;
        toolbarHeight = zenvitecTheme.toolbarHeight;
    }

    /**
     * Resolves the stored resource ID to a color int through the given context, whereas
     * getColorPrimary and the other plain getters return the raw ID.
     */
    public int colorPrimary(Context context) {
        return ContextCompat.getColor(context, colorPrimary);
    }

    public int colorPrimaryDark(Context context) {
        return ContextCompat.getColor(context, colorPrimaryDark);
    }

    public int colorPrimaryLight(Context context) {
        return ContextCompat.getColor(context, colorPrimaryLight);
    }

    public int colorPrimaryLighter(Context context) {
        return ContextCompat.getColor(context, colorPrimaryLighter);
    }

    public int colorPrimaryLightest(Context context) {
        return ContextCompat.getColor(context, colorPrimaryLightest);
    }

    /**
     * Example: after toolbarHeight(R.dimen.some_height) this returns that dimension in pixels;
     * with the default -1, or with 0, it reads the theme's actionBarSize attribute and, if the
     * theme lacks it, uses bzv_default_toolbar_size.
     */
    public int getToolbarHeight(Context context) {
        if (toolbarHeight <= 0) {
            TypedArray styledAttributes = context.obtainStyledAttributes(new int[]{R.attr.actionBarSize});
            int toolbarSize = styledAttributes.getDimensionPixelSize(0, context.getResources().getDimensionPixelSize(R.dimen.bzv_default_toolbar_size));
            // The TypedArray is recycled before returning so the platform can reuse it.
            styledAttributes.recycle();
            return toolbarSize;
        }
        return context.getResources().getDimensionPixelSize(toolbarHeight);
    }

    /**
     * Expects a color resource ID, not a color value, because colorPrimary(Context) passes it to
     * ContextCompat.getColor.
     */
    public T colorPrimary(int color) {
        colorPrimary = color;
        return (T) this;
    }

    public T colorPrimaryDark(int color) {
        colorPrimaryDark = color;
        return (T) this;
    }

    public T colorPrimaryLight(int color) {
        colorPrimaryLight = color;
        return (T) this;
    }

    public T colorPrimaryLighter(int color) {
        colorPrimaryLighter = color;
        return (T) this;
    }

    public T colorPrimaryLightest(int color) {
        colorPrimaryLightest = color;
        return (T) this;
    }

    public T ctaBackgroundSelector(int ctaBackgroundSelector) {
        this.ctaBackgroundSelector = ctaBackgroundSelector;
        return (T) this;
    }

    public T ctaTextColorSelector(int ctaTextColorSelector) {
        this.ctaTextColorSelector = ctaTextColorSelector;
        return (T) this;
    }

    public T ctaTextSize(int size) {
        this.ctaTextSize = size;
        return (T) this;
    }

    public int getColorPrimary() {
        return colorPrimary;
    }

    public int getColorPrimaryDark() {
        return colorPrimaryDark;
    }

    public int getColorPrimaryLight() {
        return colorPrimaryLight;
    }

    public int getColorPrimaryLighter() {
        return colorPrimaryLighter;
    }

    public int getColorPrimaryLightest() {
        return colorPrimaryLightest;
    }

    public int getCtaBackgroundSelector() {
        return ctaBackgroundSelector;
    }

    public int getCtaTextColorSelector() {
        return ctaTextColorSelector;
    }

    public int getCtaTextSize() {
        return ctaTextSize;
    }

    public int getParticipatedIcon() {
        return participatedIcon;
    }

    public int getRewardIcon() {
        return rewardIcon;
    }

    public T participatedIcon(int participatedIcon) {
        this.participatedIcon = participatedIcon;
        return (T) this;
    }

    public T rewardIcon(int rewardIcon) {
        this.rewardIcon = rewardIcon;
        return (T) this;
    }

    /**
     * A positive value is later read as a dimension resource ID; zero or a negative value restores
     * the theme-based fallback.
     */
    public T toolbarHeight(int toolbarHeight) {
        this.toolbarHeight = toolbarHeight;
        return (T) this;
    }
}
